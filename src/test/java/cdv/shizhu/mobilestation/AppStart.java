/*
 * Starts every launcher activity of the app against the servers StubServers sets up, each through
 * a full setup as the launcher would, and prints its title. A screen with the menu grid waits
 * until the grid has an adapter, then prints each button's name and the version. Any other screen
 * waits until the order count shows, then prints the profile fields.
 */
package cdv.shizhu.mobilestation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app here: the servers of StubServers, the stored first user, then each launcher
 * activity as the launcher starts it, printing what it shows. Run: mvn -B test -Dtest=AppStart
 */
public class AppStart extends StubServers {

	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Each launcher entry gets its own intent, with the launcher action and category and an
		// explicit class.
		for (ResolveInfo launcher : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
			Intent intent = new Intent(main).setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
			Activity ui = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class),
					intent).setup().get();
			System.out.println("== " + launcher.activityInfo.name + ", title: " + ui.getTitle());
			if (ui.findViewById(R.id.more_girdview) != null) {
				GridView grid = (GridView) ui.findViewById(R.id.more_girdview);
				// Waits until the screen gives the grid an adapter, running the main looper
				// meanwhile.
				await(() -> grid.getAdapter() != null);
				for (int i = 0; i < grid.getAdapter().getCount(); i++) {
					System.out.println("  [" + ((TextView) grid.getAdapter().getView(i, null, grid)).getText() + "]");
				}
				print(ui, R.id.versionName);
			} else {
				await(() -> ((TextView) ui.findViewById(R.id.oder_number)).length() > 0);
				for (int id : new int[] {R.id.user_name, R.id.profile_gender, R.id.oder_number, R.id.add_number}) {
					print(ui, id);
				}
			}
		}
	}

	private static void print(Activity ui, int id) {
		// Prints the view's resource name with its text, e.g. user_name followed by the name
		// shown.
		System.out.println("  " + ui.getResources().getResourceEntryName(id) + ": " + ((TextView) ui.findViewById(id)).getText());
	}
}

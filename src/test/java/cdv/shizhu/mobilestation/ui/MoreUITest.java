/*
 * Robolectric tests of MoreUI, a screen started with a "name" extra that fills a grid from the
 * menu answer of the server held by StubServers. Each test builds a fresh screen through start()
 * and waits for the asynchronous answer. It then checks one of three things: the grid and version
 * label, the error toast after the server is stopped, or the screen and extras each grid item
 * starts.
 */
package cdv.shizhu.mobilestation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import cdv.shizhu.mobilestation.MyActivityManager;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.StubServers;
import cdv.shizhu.mobilestation.view.NoScrollGridView;

import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MoreUITest extends StubServers {

	private MoreUI start() {
		return Robolectric.buildActivity(MoreUI.class, new Intent().putExtra("name", "更多")).setup().get();
	}

	@Test
	public void loadsTheMenuOfClient43() throws Exception {
		MoreUI ui = start();
		NoScrollGridView grid = (NoScrollGridView) ui.findViewById(R.id.more_girdview);
		// The grid gets its adapter only when the menu answer arrives, so every check waits for it
		// first.
		await(() -> grid.getAdapter() != null);
		assertEquals("更多", ui.getTitle());
		assertEquals(10, grid.getAdapter().getCount());
		assertEquals("节目单", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
		assertEquals("小游戏", ((TextView) grid.getAdapter().getView(9, null, grid)).getText().toString());
		assertEquals("版本号 ：1.0.0", ((TextView) ui.findViewById(R.id.versionName)).getText().toString());
		assertTrue(MyActivityManager.getInstance().activityStack.contains(ui));
	}

	@Test
	public void failedCallToastsTheError() throws Exception {
		// Stopping the server before the screen is built makes the menu call fail; the version
		// label then stays empty, so it is filled only from a successful answer.
		server.stop();
		MoreUI ui = start();
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("错误"));
		assertEquals("", ((TextView) ui.findViewById(R.id.versionName)).getText().toString());
	}

	@Test
	public void eachButtonTypeOpensItsScreen() throws Exception {
		MoreUI ui = start();
		NoScrollGridView grid = (NoScrollGridView) ui.findViewById(R.id.more_girdview);
		await(() -> grid.getAdapter() != null);
		// Each entry is the started class with ".ui." removed, then its extras as key=value sorted
		// by key. For example, position 3 gives "LiveListUI catid=12 name=生活服务 type=life". Only
		// positions 0 to 8 are listed.
		String[] expected = {"HomeActivity id=1 name=节目单", "LiveListUI name=直播 type=live",
				"ShiXunActivity name=新闻", "LiveListUI catid=12 name=生活服务 type=life",
				"StoreMainActivty id=1 name=重庆特卖", "StoreMainActivty id=2 name=开县特产",
				"WebActivity key:cntent_name=关于我们 key:load_url=" + server.url() + "/home/about",
				"DownLoadActivity name=下载客户端", "FeedbackUI name=意见反馈"};
		for (int i = 0; i < expected.length; i++) {
			grid.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// intent of its own click.
			Intent intent = shadowOf(ui).getNextStartedActivity();
			TreeSet<String> extras = new TreeSet<String>();
			for (String key : intent.getExtras().keySet()) {
				extras.add(key + "=" + intent.getStringExtra(key));
			}
			String screen = intent.getComponent().getShortClassName().replace(".ui.", "");
			assertEquals(expected[i], screen + " " + String.join(" ", extras));
			// Building the started activity from the same intent checks that it accepts those
			// extras and takes its title from name, or from key:cntent_name for WebActivity.
			Activity opened = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			String name = intent.hasExtra("name") ? intent.getStringExtra("name") : intent.getStringExtra("key:cntent_name");
			assertEquals(name, opened.getTitle());
			if (opened instanceof WebActivity) {
				// WebActivity's content root holds the WebView as its first child, and that
				// WebView must have loaded key:load_url.
				assertEquals(intent.getStringExtra("key:load_url"), shadowOf((WebView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
			}
		}
		// Position 9 (小游戏) starts nothing; every earlier intent was consumed, so null means this
		// click started none.
		grid.performItemClick(null, 9, 9);
		assertNull(shadowOf(ui).getNextStartedActivity());
	}
}

/*
 * Checks the profile screen MineUI against the local servers and the first stored user: loading
 * the counts and profile, editing name and gender through MineProfileEditUI, uploading a cropped
 * avatar over FTP, logging out and opening the linked screens. Helpers start the screen and wait
 * for its server answer, feed the editor and crop results back into MineUI, and tap action-bar
 * texts by their words. Failures are produced by stopping a server or by storing a user the server
 * refuses.
 */
package cdv.shizhu.mobilestation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.StubServers;
import cdv.shizhu.mobilestation.data.User;
import cdv.shizhu.mobilestation.util.Preference;

import com.google.gson.Gson;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MineUITest extends StubServers {

	@Test
	public void showsProfileFromServer() throws Exception {
		MineUI ui = start().get();
		// The counts come from the data file's first user and are shown in brackets.
		assertEquals("(8)", text(ui, R.id.oder_number));
		assertEquals("(2)", text(ui, R.id.add_number));
		assertProfile(ui, "张三", "男", R.drawable.boy);
	}

	@Test
	public void noUserSendsNothingAndFailedLoadToasts() throws Exception {
		// With the server down, every request fails, so each request sent ends in one toast.
		server.stop();
		// An empty key:user is the logged-out state; this screen must send nothing.
		pref().put("key:user", "");
		MineUI none = Robolectric.buildActivity(MineUI.class).setup().get();
		pref().put("key:user", new Gson().toJson(firstUser));
		Robolectric.buildActivity(MineUI.class).setup();
		await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		// Waits past the first toast so that a second, late failure would also be counted.
		Thread.sleep(300);
		idle();
		// Exactly one toast shows that the logged-out screen sent no request.
		assertEquals(1, ShadowToast.shownToastCount());
		// The logged-out screen keeps both fields empty.
		assertEquals("", text(none, R.id.user_name) + text(none, R.id.oder_number));
	}

	@Test
	public void editsNameAndGender() throws Exception {
		ActivityController<MineUI> c = start();
		MineUI ui = c.get();
		// The name row opens the editor with type 0, the current name and the title 昵称.
		MineProfileEditUI ed = editor(ui, R.id.profile_name_frame, 0, "张三", "昵称");
		EditText value = (EditText) ed.findViewById(R.id.edit_value);
		assertEquals("张三", value.getText().toString());
		value.setText("李雷");
		save(ui, ed, 0, "李雷");
		// Both name views of MineUI show the edited name.
		assertEquals("李雷李雷", text(ui, R.id.profile_name) + text(ui, R.id.user_name));
		// The gender row passes type 1 and the value 1 for male.
		ed = editor(ui, R.id.profile_gender_frame, 1, "1", "性别");
		RadioGroup group = (RadioGroup) ed.findViewById(R.id.gender_group);
		assertEquals(R.id.radio_male, group.getCheckedRadioButtonId());
		group.check(R.id.radio_female);
		// Picking female returns the value 2.
		save(ui, ed, 1, "2");
		assertProfile(ui, "李雷", "女", R.drawable.girl);
		User stored = new Gson().fromJson(pref().getString("key:user"), User.class);
		assertEquals("李雷 2", stored.name + " " + stored.sex);
		TextView count = (TextView) ui.findViewById(R.id.oder_number);
		// Clearing the count and then pausing and resuming makes MineUI load again; the profile
		// shown afterwards shows the server kept both edits.
		count.setText("");
		c.pause().resume();
		await(() -> count.length() > 0);
		assertProfile(ui, "李雷", "女", R.drawable.girl);
	}

	@Test
	public void refusedSaveToastsAndStays() throws Exception {
		MineProfileEditUI ed = editor(start().get(), R.id.profile_name_frame, 0, "张三", "昵称");
		// Swapped in after the editor opened; the editor reads the user at save time, sends uid
		// 99, and the server refuses it.
		pref().put("key:user", "{\"uid\":99,\"name\":\"x\",\"sex\":1}");
		more(ed, "保存");
		await(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save keeps the editor open.
		assertFalse(ed.isFinishing());
	}

	@Test
	public void uploadsCroppedAvatar() throws Exception {
		crop();
		await(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
		String head = new Gson().fromJson(pref().getString("key:user"), User.class).head_picture;
		// The path holds the first user's uid, 1, under the image folder.
		assertTrue(head, head.startsWith("/upload/image/1/") && head.endsWith(".png"));
		// The file exists under the FTP home, since that folder is the FTP user's root.
		assertTrue(new File(ftpHome, head).isFile());
		// Asks the server directly, so the test shows the new picture reached the server and not
		// only the preferences.
		HttpURLConnection http = (HttpURLConnection) new URL(server.url() + "/user/center").openConnection();
		http.setDoOutput(true);
		http.getOutputStream().write("uid=1".getBytes());
		assertTrue(new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains(head));
	}

	@Test
	public void failedUploadToasts() throws Exception {
		// With no FTP server running, the upload fails.
		ftp.stop();
		crop();
		await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logsOutOnConfirmOnly() throws Exception {
		String user = pref().getString("key:user");
		MineUI ui = start().get();
		// Cancel keeps both the screen and the stored user.
		logout(ui, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(ui.isFinishing());
		assertEquals(user, pref().getString("key:user"));
		logout(ui, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ui.isFinishing());
		// Confirm clears the stored user to an empty string and closes the screen.
		assertEquals("", pref().getString("key:user"));
	}

	@Test
	public void opensOrdersAddressAndService() throws Exception {
		MineUI ui = start().get();
		int[] rows = {R.id.mine_order, R.id.mine_address, R.id.service};
		Class<?>[] screens = {MineOrderUI.class, MineAddressActivity.class, Service_MessageUI.class};
		for (int i = 0; i < rows.length; i++) {
			ui.findViewById(rows[i]).performClick();
			// Each row starts its own screen, in the order of the two arrays.
			assertEquals(screens[i].getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
		}
	}

	private static ActivityController<MineUI> start() throws Exception {
		ActivityController<MineUI> c = Robolectric.buildActivity(MineUI.class).setup();
		// Waits until the order count shows, which every test here takes as a loaded screen.
		await(() -> text(c.get(), R.id.oder_number).length() > 0);
		return c;
	}

	/** Taps a profile row, checks the editor request and opens the editor with it. */
	private static MineProfileEditUI editor(MineUI ui, int row, int type, String value, String title) {
		ui.findViewById(row).performClick();
		IntentForResult r = shadowOf(ui).getNextStartedActivityForResult();
		// 1001 is the request code for profile edits.
		assertEquals(1001, r.requestCode);
		assertEquals(MineProfileEditUI.class.getName(), r.intent.getComponent().getClassName());
		// One concatenation checks all three extras at once, e.g. 0张三昵称.
		assertEquals(type + value + title, r.intent.getIntExtra("key:type", -1) + r.intent.getStringExtra("key:value")
				+ r.intent.getStringExtra("key:title"));
		MineProfileEditUI ed = Robolectric.buildActivity(MineProfileEditUI.class, r.intent).setup().get();
		assertEquals(title, ed.getTitle());
		return ed;
	}

	/** Saves from the editor's action bar and hands its result back to MineUI. */
	private static void save(MineUI ui, MineProfileEditUI ed, int type, String value) throws Exception {
		more(ed, "保存");
		// The editor finishes only after the server accepts, so waiting for finishing waits for
		// the answer.
		await(ed::isFinishing);
		Intent data = shadowOf(ed).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(ed).getResultCode());
		assertEquals(type + value, data.getIntExtra("key:type", -1) + data.getStringExtra("key:value"));
		// Hands the editor's result back to MineUI as the framework would deliver it.
		shadowOf(ui).receiveResult(ed.getIntent(), Activity.RESULT_OK, data);
	}

	/** Picks an image and answers the crop with a small bitmap. */
	private static MineUI crop() throws Exception {
		MineUI ui = start().get();
		ui.findViewById(R.id.profile_head).performClick();
		IntentForResult pick = shadowOf(ui).getNextStartedActivityForResult();
		// Tapping the avatar asks to pick an image with request code 1002.
		assertEquals(Intent.ACTION_PICK + 1002, pick.intent.getAction() + pick.requestCode);
		Uri image = Uri.parse("content://media/external/images/media/7");
		shadowOf(ui).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		IntentForResult crop = shadowOf(ui).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP" + 1003 + image, crop.intent.getAction() + crop.requestCode + crop.intent.getData());
		// The crop width scales 100 pixels of a 720-wide screen, e.g. a 1080-wide screen gives
		// 150.
		assertEquals(ui.getScreenWidth() * 100 / 720, crop.intent.getIntExtra("outputX", -1));
		// The crop answer carries a 4 by 4 bitmap under data, which MineUI then uploads.
		shadowOf(ui).receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		return ui;
	}

	private static void logout(MineUI ui, int button) {
		more(ui, "注销");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Runs the posted work so the dialog's choice takes effect before the checks.
		idle();
	}

	/** Taps the action-bar text. */
	private static void more(Activity a, String words) {
		ArrayList<View> found = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
		// Exactly one view may carry the words, so the tap cannot land on another view.
		assertEquals(1, found.size());
		found.get(0).performClick();
	}

	private static void assertProfile(MineUI ui, String name, String gender, int sexIcon) {
		assertEquals(name + name + gender, text(ui, R.id.user_name) + text(ui, R.id.profile_name) + text(ui, R.id.profile_gender));
		// The sex icon is checked by the drawable resource it was created from.
		assertEquals(sexIcon, shadowOf(((ImageView) ui.findViewById(R.id.iv_sex)).getDrawable()).getCreatedFromResId());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Preference pref() {
		return Preference.newInstance(RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Shows and edits the signed-in user's profile. onResume parses the user JSON stored under
 * key:user into mUser and calls usercenter, whose response fills the two counts, the avatar, the
 * name and the gender views. Name and gender taps open MineProfileEditUI with request 1001, and
 * the returned value updates mUser and the views. An avatar tap starts a chain of results: gallery
 * pick, then crop, then a background FTP upload, whose outcome reaches a main-thread Handler
 * before changeuser posts the profile and, on success, writes mUser back to storage. The more
 * button logs out by clearing the stored user.
 */
package cdv.shizhu.mobilestation.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cdv.shizhu.mobilestation.MyConfiguration;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.GbApi;
import cdv.shizhu.mobilestation.data.User;
import cdv.shizhu.mobilestation.data.Userdata;
import cdv.shizhu.mobilestation.upload.FTPUpload;
import cdv.shizhu.mobilestation.upload.FTPUpload.Type;
import cdv.shizhu.mobilestation.view.RoundedImageView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MineUI extends AbsActionUI implements OnClickListener {
	@Bind(R.id.profile_name)
	TextView profile_name;
	@Bind(R.id.profile_gender)
	TextView profile_gender;
	@Bind(R.id.profile_head)
	RoundedImageView iv_profile_head;
	@Bind(R.id.user_img)
	RoundedImageView iv_user_img;
	@Bind(R.id.iv_sex)
	ImageView iv_sex;
	@Bind(R.id.profile_name_frame)
	LinearLayout ll_profile_name_frame;
	@Bind(R.id.profile_gender_frame)
	LinearLayout ll_profile_gender_frame;
	@Bind(R.id.mine_order)
	LinearLayout ll_mine_order;
	@Bind(R.id.user_frame)
	RelativeLayout rl_user_frame;
	@Bind(R.id.oder_number)
	TextView oder_number;
	@Bind(R.id.add_number)
	TextView add_number;
	@Bind(R.id.service)
	LinearLayout ll_service;
	@Bind(R.id.mine_address)
	LinearLayout ll_mine_address;
	@Bind(R.id.user_name)
	TextView user_name;

	/**
	 * Shared by click handling, result handling, the upload Handler and changeuser. It stays null
	 * until onResume parses the stored JSON.
	 */
	User mUser;
	/**
	 * Request codes for the gallery pick and the crop. They must differ from each other and from
	 * 1001, which onActivityResult uses for profile edits.
	 */
	public int FROM_ALBUM = 1002;
	public int FROM_CROP = 1003;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user);
		ButterKnife.bind(this);
		setTitle("个人资料");
		setMoreText("注销");
		setViewWH(rl_user_frame, -1, 550);
		usercenter();
		iv_profile_head.setOnClickListener(this);
		ll_profile_name_frame.setOnClickListener(this);
		ll_profile_gender_frame.setOnClickListener(this);
		ll_mine_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this, MineOrderUI.class));
			}
		});
		ll_mine_address.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this, MineAddressActivity.class));
			}
		});
		ll_service.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MineUI.this, Service_MessageUI.class));
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		mUser = new Gson().fromJson(getPreference().getString("key:user"),
				User.class);
		usercenter();
	}

	@Override
	public void onMore() {
		super.onMore();
		new AlertDialog.Builder(this)
				.setTitle("账号管理")
				.setMessage("你确定退出登录吗?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// finish only schedules the end of the activity, so clearUser on
								// the next line still runs and empties the stored user.
								finish();
								clearUser();
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();

	}

	public void clearUser() {
		getPreference().put("key:user", "");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, MineProfileEditUI.class);
		// The name and gender cases fill key:type (0 for name, 1 for gender), key:value and
		// key:title for the edit screen. The avatar case starts its own gallery pick and returns
		// before the edit screen is launched.
		switch (v.getId()) {
		case R.id.profile_name_frame:
			intent.putExtra("key:type", 0);
			intent.putExtra("key:value", mUser.name);
			intent.putExtra("key:title", "昵称");
			break;
		case R.id.profile_gender_frame:
			intent.putExtra("key:type", 1);
			intent.putExtra("key:value", mUser.sex + "");
			intent.putExtra("key:title", "性别");
			break;
		case R.id.profile_head:
			Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
			pickIntent.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(pickIntent, FROM_ALBUM);

			return;
		default:
			break;
		}
		startActivityForResult(intent, 1001);
	}

	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// The crop edge scales with screen width against a 720 px base: 720 gives 100, and 1080
		// gives 1080*100/720 = 150. Multiplying before dividing limits integer truncation; 480
		// gives 66.
		intent.putExtra("outputX", getScreenWidth() * 100 / 720);
		intent.putExtra("outputY", getScreenWidth() * 100 / 720);
		// Asks the crop activity to return the bitmap in the result's data extra, which the
		// FROM_CROP branch reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, FROM_CROP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == 1001) {
				final int type = data.getIntExtra("key:type", 0);
				final String value = data.getStringExtra("key:value");
				switch (type) {
				case 0:
					// Edits are applied only to mUser and the views here. In this class they reach
					// the server and storage only when changeuser runs after an avatar upload,
					// because that call sends name and sex too.
					mUser.name = value;
					profile_name.setText(mUser.name);
					user_name.setText(mUser.name);
					break;
				case 1:
					mUser.sex = Integer.parseInt(value);
					// Only 1 shows the male label and the boy icon. Any other number, such as 0 or
					// 2, shows the female label and the girl icon, and usercenter applies the same
					// rule.
					profile_gender.setText(mUser.sex == 1 ? "男" : "女");
					if (mUser.sex == 1) {
						iv_sex.setImageResource(R.drawable.boy);
					} else {
						iv_sex.setImageResource(R.drawable.girl);
					}

					break;
				}
			} else if (requestCode == FROM_ALBUM) {
				startPhotoZoom(data.getData());
			} else if (requestCode == FROM_CROP) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					final Bitmap photo = extras.getParcelable("data");
					// The upload runs off the main thread, and its result goes back through
					// handler instead of touching views here.
					new Thread(new Runnable() {

						@Override
						public void run() {
							String url = null;
							Message msg = handler.obtainMessage();
							try {
								url = FTPUpload.ftpUpload(mUser.uid + "",
										Type.IMAGE, bitmap2Stream(photo));
							} catch (Exception e) {
							}
							// A null or empty URL, which includes any exception thrown by the
							// upload, is sent as what 0 and shown as a failure. Otherwise what 1
							// carries the returned path in obj.
							if (TextUtils.isEmpty(url)) {
								msg.what = 0;
							} else {
								msg.what = 1;
								msg.obj = url;
							}
							handler.sendMessage(msg);
						}

					}).start();
				}
			}
		}
	}

	/**
	 * Created during construction on the main thread with no Looper argument, so it is bound to
	 * that thread's looper and handleMessage may update views.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				// The returned path is relative. It is prefixed with APP_SERVER for display, while
				// mUser keeps the bare path that changeuser sends.
				mUser.head_picture = msg.obj + "";
				Picasso.with(MineUI.this)
						.load(MyConfiguration.APP_SERVER + mUser.head_picture)
						.placeholder(R.drawable.video_default)
						.into(iv_profile_head);
				Picasso.with(MineUI.this)
						.load(MyConfiguration.APP_SERVER + mUser.head_picture)
						.placeholder(R.drawable.video_default)
						.into(iv_user_img);
				changeuser(mUser.uid, mUser.name, mUser.sex,
						mUser.head_picture);

			} else {
				Toast.makeText(MineUI.this, "上传失败", 3000).show();
			}
		}
	};

	private InputStream bitmap2Stream(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so Android ignores the quality value of 70. The whole encoded image is
		// held in memory before it is wrapped as a stream.
		bm.compress(Bitmap.CompressFormat.PNG, 70, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}

	public void changeuser(int uid, String name, int sex, String head_pic) {
		GbApi.getGbApi().userprofile(uid, name, sex, head_pic,
				new Callback<Abs>() {

					@Override
					public void success(Abs result, Response response) {
						// Only a status string equal to "true" counts as success, and only then is
						// mUser saved, so a rejected post leaves the stored copy unchanged.
						if (result.status.equals("true")) {
							Toast.makeText(MineUI.this, "修改成功",
									3000).show();
							getPreference().put("key:user",
									new Gson().toJson(mUser));
						} else {
							Toast.makeText(MineUI.this, "修改失败",
									3000).show();
						}
					}

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(MineUI.this, "网络异常", 3000)
								.show();
					}
				});
	}

	public void usercenter() {
		// Skipped while no user is loaded. mUser is first assigned in onResume, which runs after
		// onCreate, so the fetch that fills the views comes from there.
		if (mUser != null) {
			GbApi.getGbApi().usercenter(mUser.uid, new Callback<Userdata>() {

				@Override
				public void success(Userdata result, Response response) {
					// Status 1 means success for this response. The counts are shown in
					// parentheses, so an ordercount of 3 becomes (3).
					if (result.status == 1) {
						oder_number.setText("(" + result.data.ordercount + ")");
						add_number.setText("(" + result.data.adcount + ")");
						Picasso.with(MineUI.this)
							.load(MyConfiguration.APP_SERVER + result.data.head_picture)
							.placeholder(R.drawable.video_default)
							.into(iv_profile_head);
						Picasso.with(MineUI.this)
							.load(MyConfiguration.APP_SERVER + result.data.head_picture)
							.placeholder(R.drawable.video_default)
							.into(iv_user_img);
						user_name.setText(result.data.name);
						profile_name.setText(result.data.name);
						profile_gender.setText(result.data.sex == 1 ? "男" : "女");
						if (result.data.sex == 1) {
							iv_sex.setImageResource(R.drawable.boy);
						} else {
							iv_sex.setImageResource(R.drawable.girl);
						}

					} else {
						Toast.makeText(MineUI.this, "erro", 3000)
								.show();
					}

				}

				@Override
				public void failure(RetrofitError error) {
					Toast.makeText(MineUI.this, "网络异常", 3000)
							.show();
				}
			});
		}
	}
}

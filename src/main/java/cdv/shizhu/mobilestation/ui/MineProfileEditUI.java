/*
 * Edits one profile field chosen by key:type, showing either the text box or the gender choice.
 * Saving reads the stored user afresh, changes that one field and sends all fields to the server.
 * Only when the answer's status is the string true does it store the user and finish with the
 * result; otherwise it toasts and stays open.
 */
package cdv.shizhu.mobilestation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import cdv.shizhu.mobilestation.MyApplication;
import cdv.shizhu.mobilestation.R;
import cdv.shizhu.mobilestation.api.Abs;
import cdv.shizhu.mobilestation.api.GbApi;
import cdv.shizhu.mobilestation.data.User;

import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Edits the user's name (key:type 0) or gender (key:type 1), saves it on the server and returns
 * key:type and key:value; the gender comes back as "1" (男) or "2" (女).
 */
public class MineProfileEditUI extends AbsActionUI {

	private int mType;
	private EditText mValue;
	private RadioGroup mGender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit);
		mValue = (EditText) findViewById(R.id.edit_value);
		mGender = (RadioGroup) findViewById(R.id.gender_group);
		// A missing type defaults to 0, the name editor.
		mType = getIntent().getIntExtra("key:type", 0);
		String value = getIntent().getStringExtra("key:value");
		setTitle(getIntent().getStringExtra("key:title"));
		setMoreText("保存");
		if (mType == 0) {
			mValue.setText(value);
			mGender.setVisibility(View.GONE);
		} else {
			mValue.setVisibility(View.GONE);
			// Only the value 1 checks male; any other value, null included, checks female.
			mGender.check("1".equals(value) ? R.id.radio_male : R.id.radio_female);
		}
	}

	@Override
	public void onMore() {
		// Read from the preferences at save time, not at create time, so the user stored now is
		// the one changed and sent.
		final User user = MyApplication.getUser_2();
		if (mType == 0) {
			user.name = mValue.getText().toString();
		} else {
			// Male gives 1 and anything else gives 2, e.g. picking female sends sex 2.
			user.sex = mGender.getCheckedRadioButtonId() == R.id.radio_male ? 1 : 2;
		}
		GbApi.getGbApi().userprofile(user.uid, user.name, user.sex, user.head_picture, new Callback<Abs>() {

			@Override
			public void success(Abs result, Response response) {
				if ("true".equals(result.status)) {
					getPreference().put("key:user", new Gson().toJson(user));
					Intent data = new Intent();
					data.putExtra("key:type", mType);
					// The value goes back as text, so sex 2 returns "2".
					data.putExtra("key:value", mType == 0 ? user.name : user.sex + "");
					setResult(RESULT_OK, data);
					finish();
				} else {
					makeToast("修改失败");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				makeToast("网络异常");
			}
		});
	}
}

/*
 * Cannot be cancelled, so the back key leaves it shown; the caller must dismiss it.
 */
package cdv.shizhu.mobilestation.view;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("加载中...");
		setCancelable(false);
	}
}

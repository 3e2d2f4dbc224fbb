/*
 * Shows one page in a WebView built in code; the title and the page both come from the intent
 * extras, read once at create time.
 */
package cdv.shizhu.mobilestation.ui;

import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows a web page: key:cntent_name is the title, key:load_url the page.
 */
public class WebActivity extends AbsActionUI {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("key:cntent_name"));
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("key:load_url"));
	}
}

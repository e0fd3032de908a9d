/*
 * A subclass passes a title resource and an address to the constructor, and onCreate loads that
 * address into the webview under that title. The chrome client feeds load progress into the bar,
 * and the back key steps through the page history before it leaves the screen. Both fields are
 * fixed at construction, so each subclass shows exactly one starting page.
 */
package com.fensabex.railways.pnr;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import vector.media.livetrainstatus.app.R;

/**
 * An information screen set up as RailBudget is: a titled toolbar and a public page in the
 * webview layout, with the progress bar following the load.
 */
public abstract class WebPageActivity extends BaseActivity {
	private final int titleRes;
	private final String url;
	/**
	 * Assigned in onCreate, which onBackPressed needs to have run first.
	 */
	WebView webView;

	protected WebPageActivity(int titleRes, String url) {
		this.titleRes = titleRes;
		this.url = url;
	}

	@Override
	public void onBackPressed() {
		// Back first walks the page history; only when there is no earlier page does the activity
		// close.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		setupToolbar(titleRes);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		webView = (WebView) findViewById(R.id.webView1);
		final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressBar.setMax(100);
		// Progress arrives as 0 to 100, which matches the setMax(100) above, so the value is
		// passed through unscaled.
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
			}
		});
		// Overview mode together with a wide viewport fits the page's full width to the screen
		// when it first loads.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
	}
}

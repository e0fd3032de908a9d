/*
 * Shows a remote refund-rules PDF in a WebView through an embedded document-viewer URL. A loading
 * indicator stays visible from loadUrl until the page finishes. The back key goes back through the
 * WebView's history first, then returns RESULT_OK to the caller and finishes.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wang.avi.AVLoadingIndicatorView;

import vector.media.livetrainstatus.app.R;

public class RefundBookTicket extends BaseActivity {
	  WebView webView;
	  AVLoadingIndicatorView progressIndicator;
	
	   @Override
	    public void onBackPressed() {
	        if (webView.canGoBack()) {
	            webView.goBack();
	        } else{
	    
	        	
	        		// -1 is the value of Activity.RESULT_OK, so a caller waiting for a result sees
	        		// success.
	        		setResult(-1);
	    			finish();

	        }
	    }
		   @SuppressLint("WrongConstant")
		@Override
		    public void onCreate(final Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);

		        setContentView(R.layout.webview);
		        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			     setSupportActionBar(toolbar);
			     //Get a support ActionBar corresponding to this toolbar
			     android.support.v7.app.ActionBar ab = getSupportActionBar();
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle(getResources().getString(R.string.refund_rules1));
			try{
		        webView = (WebView) findViewById(R.id.webView1);
		        progressIndicator=(AVLoadingIndicatorView) findViewById(R.id.progressBar1);
		        webView.setWebViewClient(new RefundPageClient());
		        // The initial zoom is 279 percent.
		        webView.setInitialScale(279);
		      // Zoom out the best fit zoom
		        webView.getSettings().setLoadWithOverviewMode(true);
		        webView.getSettings().setUseWideViewPort(true);
		       //Remove the scrollbar space
		        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		        webView.setScrollbarFadingEnabled(false);
		        //enable zoom
		     
		     
		        webView.getSettings().setSupportZoom(true);
		        webView.getSettings().setBuiltInZoomControls(true);

		        // JavaScript is on because the embedded viewer renders the PDF with scripts.
		        webView.getSettings().setJavaScriptEnabled(true);
		        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://contents.irctc.co.in/en/REFUND%20RULES%20wef%2012-Nov-15.pdf");
		        // Shown after loadUrl and hidden by RefundPageClient once the page has finished.
		        progressIndicator.setVisibility(View.VISIBLE);
			}
			catch(Exception e){
				
			}
		    }
	
	
	@Override
    protected void onDestroy()
    {
	super.onDestroy();
	
    }
	
	@Override
	protected void onStart()
	{super.onStart();
}
	@Override
	protected void onStop()
	{super.onStop();
}
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	public void onResume()
{
super.onResume();
}
	/**
	 * Hides the loading indicator when a page finishes. onPageFinished can fire more than once,
	 * and setting GONE again changes nothing.
	 */
	private class RefundPageClient extends WebViewClient {

      
        /**
         * Overrides WebViewClient.onPageFinished by its matching signature, even without the
         * annotation.
         */
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            progressIndicator.setVisibility(View.GONE);
        }
    }

}

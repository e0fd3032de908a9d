/*
 * Shows a remote PDF inside a WebView through an embedded document-viewer URL. The WebView's
 * chrome client reports the load progress to a horizontal ProgressBar. The back key steps back
 * through the WebView's page history before it leaves the screen.
 */
package com.fensabex.railways.pnr;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import vector.media.livetrainstatus.app.R;

public class RailBudget extends BaseActivity {
	  WebView webView;
	    private ProgressBar progressBar;
		/**
		 * Receives values from 0 to 100 from ProgressChromeClient, which matches setMax(100) in
		 * onCreate.
		 */
		public void updateProgress(final int progressValue) {
	        progressBar.setProgress(progressValue);
	 
	    }

		   @Override
		    public void onBackPressed() {
		        // Pages opened inside the viewer are unwound one at a time; only when there is no
		        // history left does back close the activity.
		        if (webView.canGoBack()) {
		            webView.goBack();
		        } else {
		            super.onBackPressed();
		        }
		    }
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
			getSupportActionBar().setTitle(getResources().getString(R.string.rail_budget1));
			try{
		        webView = (WebView) findViewById(R.id.webView1);
		        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		        progressBar.setMax(100);
		        // Must be set before loadUrl so the first progress callbacks reach the bar.
		        webView.setWebChromeClient(new ProgressChromeClient());
		      // Zoom out the best fit zoom
		        webView.getSettings().setLoadWithOverviewMode(true);
		        webView.getSettings().setUseWideViewPort(true);
		        
		        //Remove the scrollbar space
		        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		        webView.setScrollbarFadingEnabled(false);
		        //enable zoom
		     
		     
		        webView.getSettings().setSupportZoom(true);
		        webView.getSettings().setBuiltInZoomControls(true);

		        // JavaScript is on because the embedded viewer page renders the PDF with scripts.
		        webView.getSettings().setJavaScriptEnabled(true);
		        webView.loadUrl("https://docs.google.com/gview?embedded=true&url=http://www.indianrailways.gov.in/railwayboard/uploads/directorate/finance_budget/Budget_2016-17/RailBudgetSpeech_2016-17_Hinglights_Eng.pdf");
		        // Reset after loadUrl; later onProgressChanged calls then move the bar up to 100.
		        progressBar.setProgress(0);
			}
			catch(Exception e){
				
			}
		    }
	
 
    /**
     * Forwards each progress change to updateProgress, then lets the base class handle it as
     * usual.
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            RailBudget.this.updateProgress(newProgress);
            super.onProgressChanged(view, newProgress);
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

}

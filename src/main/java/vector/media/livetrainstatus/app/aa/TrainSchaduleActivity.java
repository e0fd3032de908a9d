/*
 * Shows a train's route and schedule, either replayed from a cached response or downloaded by a
 * FetchRouteTask through the shared PageFetcher. showRoute parses the JSON into the stations list,
 * swaps in the schedule layout, starts both ad loads, binds the list through StationAdapter, fills
 * the header views and finally caches the response under a "number- name" key. Any parse failure
 * opens a dialog whose Retry runs a fresh task with trainQuery and whose Cancel finishes the
 * activity. Cancelling the task's progress dialog also cancels the task and finishes the activity.
 */
package vector.media.livetrainstatus.app.aa;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import vector.media.livetrainstatus.app.R;

public class TrainSchaduleActivity extends android.support.v7.app.AppCompatActivity {
	

	/**
	 * Preference key under which the '^'-joined list of history keys is stored in the "TSA"
	 * preferences; its value comes from SchaduleActivity.
	 */
	private String historyKey = SchaduleActivity.HISTORY_KEY;
	/**
	 * One fetcher serves every task of this activity; the cancel listener reaches it through the
	 * activity.
	 */
	PageFetcher fetcher = new PageFetcher();
	/**
	 * Latest task; replaced on each retry and read by the cancel listener.
	 */
	FetchRouteTask routeTask;
	/**
	 * Backing list for StationAdapter, which wraps this same list object; showRoute clears and
	 * refills it.
	 */
	private List<Station> stations = new ArrayList<Station>();
	/**
	 * Value sent as the train number on retry; for a history key only the part before "-" is kept.
	 */
	private String trainQuery = "";
	private InterstitialAd interstitialAd;
	/**
	 * Shown while the interstitial loads; dismissed by the ad load, an ad error after 2 s, a 5 s
	 * timer or onDestroy.
	 */
	private ProgressDialog loadingDialog;
	
	/**
	 * Raw AsyncTask, so parameters arrive as Object[] and the result as Object and are cast below.
	 * onPreExecute shows the dialog, doInBackground goes through runDownload and downloadRoute to
	 * fetchPage, and onPostExecute goes through handleResult and showResult to the activity's
	 * showRoute.
	 */
	public class FetchRouteTask extends AsyncTask{

		public ProgressDialog progressDialog;
		TrainSchaduleActivity activity;
		public FetchRouteTask(TrainSchaduleActivity a){
			// The dialog is built on the enclosing activity while the activity field is the
			// argument; every shown construction passes that same activity.
			progressDialog = new ProgressDialog(TrainSchaduleActivity.this);
			this.activity = a;
		}
		class CancelListener implements DialogInterface.OnCancelListener{

			final FetchRouteTask task;
			CancelListener(FetchRouteTask t){
				task=t;
			}
			@Override
			public void onCancel(DialogInterface dialogInterface) {
				// cancel(true) interrupts the background thread and keeps onPostExecute from
				// running, so no route is shown and the activity is finished instead of left
				// empty.
				task.activity.routeTask.cancel(true);
				task.activity.fetcher.close();
				task.activity.finish();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			progressDialog.setMessage("Loading ...");
			progressDialog.setOnCancelListener(new CancelListener(this));
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Object[] params) {
			// The cast holds because every execute call passes a String[] whose element 0 is the
			// train number.
			return runDownload((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// The result is whatever fetchPage returned: the page body, "Done" or an exception's
			// text; anything that is not the expected JSON ends in the server-busy dialog.
			handleResult((String)result);
		}
		
		protected void handleResult(String result)
		{
			super.onPostExecute(result);
			showResult(result);
		}

		protected void showResult(String result) {
			// Dismissed before showRoute so a server-busy dialog it may open is not covered.
			progressDialog.dismiss();
			activity.showRoute(result);
		}

		protected String runDownload(String[] params) {
			return downloadRoute(params);
		}

		protected String downloadRoute(String[] params) {
			// The train number is appended as given, so "12345" requests
			// ...route.php?trainno=12345.
			String url = "https://railenquiry.in/enquiry/route.php?trainno=";
			String referer="http://railenquiry.in";
			// A non-empty referer makes fetchPage send it as the Referer header.
			return activity.fetcher.fetchPage(url+params[0],referer);
		}
	}
	
	/**
	 * When a unified native ad arrives, a small ad view is inflated, filled and put into the
	 * container in place of its previous children, so repeated loads leave one ad.
	 */
	private void loadNativeAd(final LinearLayout nativeAdContainer){
		
		com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, getString(R.string.admob_native_advance));
		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
			@Override
			public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

				// Inflated without a parent; it is attached to the container two lines below.
				UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
				// This method sets the text, images and the native ad, etc into the ad
				// view.
				populateNativeAd(unifiedNativeAd, adView);
				nativeAdContainer.removeAllViews();
				nativeAdContainer.addView(adView);
			}
		});

		VideoOptions videoOptions = new VideoOptions.Builder()
				.build();
		com.google.android.gms.ads.formats.NativeAdOptions adOptions = new com.google.android.gms.ads.formats.NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		builder.withNativeAdOptions(adOptions);

		// Both callbacks do nothing beyond the base class, so a failed load leaves the container
		// as the layout defines it.
		com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
			}
		};
		
		com.google.android.gms.ads.AdLoader adLoader = builder.withAdListener(adListener).build();
		adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
	}
	
	private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
		// Whether this controller has video content decides between the media view and the image
		// view below.
		com.google.android.gms.ads.VideoController vc = nativeAd.getVideoController();
		vc.setVideoLifecycleCallbacks(new com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});
		
		MediaView mediaView = (MediaView)adView.findViewById(R.id.ad_media);
		ImageView mainImageView = (ImageView)adView.findViewById(R.id.ad_image);
		// Show either the media view or the first image of the ad
		if (vc.hasVideoContent()) {
			adView.setMediaView(mediaView);
			mainImageView.setVisibility(View.GONE);
		} else {
			adView.setImageView(mainImageView);
			mediaView.setVisibility(View.GONE);

			List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAd.getImages();
			mainImageView.setImageDrawable(images.get(0).getDrawable());
		}
		
		// Asset views are registered first so the getters used below return them.
		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// A missing icon is hidden with GONE and frees its space, while a missing price, store,
		// rating or advertiser uses INVISIBLE and keeps it.
		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(
					nativeAd.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.INVISIBLE);
		} else {
			adView.getPriceView().setVisibility(View.VISIBLE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.INVISIBLE);
		} else {
			adView.getStoreView().setVisibility(View.VISIBLE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView())
					.setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Assign native ad object to the native view.
		adView.setNativeAd(nativeAd);
	}
	
	/**
	 * Binds one schedule row per station, reading each row's data from the activity's list by
	 * position.
	 */
	class StationAdapter extends ArrayAdapter<Station>{
		
		final TrainSchaduleActivity activity;
		public StationAdapter(TrainSchaduleActivity a){
			// The adapter wraps the activity's list itself, not a copy, so rows match the list's
			// current contents.
			super(a,R.layout.tsd,a.stations);
			activity = a;
		}
		/**
		 * Rows are recycled. Odd positions get the shaded background and even ones none, and the
		 * serial column is 1-based, so position 0 shows "1".
		 */
		public View getView(int i, View view,ViewGroup group){
			if(view==null){
				view= activity.getLayoutInflater().inflate(R.layout.tsd, group, false);
			}
			// Position 1, the second row, is shaded; positions 0 and 2 are transparent.
			if(i%2!=0){
				view.setBackgroundColor(Color.rgb(243, 234, 243));
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
			Station s = activity.stations.get(i);
			((TextView)view.findViewById(R.id.tvSr)).setText((i+1)+"");
			((TextView)view.findViewById(R.id.tvStnName)).setText(s.getStationName());
			((TextView)view.findViewById(R.id.tvStnCode)).setText(s.getStationCode());
			((TextView)view.findViewById(R.id.tvArr)).setText(s.getArrival());
			((TextView)view.findViewById(R.id.tvDep)).setText(s.getDeparture());
			((TextView)view.findViewById(R.id.tvDay)).setText(s.getDayNo().toString());
			((TextView)view.findViewById(R.id.tvDistance)).setText(s.getDistance().toString());
			
			return view;
		}
		
	}
	
	private void setupStationList(){
		ListView listView = (ListView)findViewById(R.id.stn_list);
		StationAdapter adapter = new StationAdapter(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * Shows the interstitial as soon as it loads, closing loadingDialog first; on an error it logs
	 * the code and message and closes the dialog 2 s later.
	 */
	private void loadInterstitialAd(){
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
		
		interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
			@Override
			public void onAdLoaded(com.facebook.ads.Ad ad) {
				// The check guards against a callback arriving after the ad object was destroyed
				// in onDestroy.
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					loadingDialog.dismiss();
					interstitialAd.show();
				}
			}

			@Override
			public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
				
			}

			@Override
			public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
				
			}

			@Override
			public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
				Log.i("hr","onError:n "+adError.getErrorCode()+ " "+adError.getErrorMessage());
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadingDialog.dismiss();
					}
				}, 2000);
			}

			@Override
			public void onAdClicked(com.facebook.ads.Ad ad) {

			}

			@Override
			public void onLoggingImpression(com.facebook.ads.Ad ad) {
			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * The outer catch covers a response that is not a JSON object; the inner one covers missing
	 * keys, wrong types and unparsable numbers; both open the same retry dialog.
	 */
	public void showRoute(String result) {
		JSONObject rt;
		try {
			rt = new JSONObject(result);
			try{
				// A retry after a failed parse starts from an empty list.
				stations.clear();
				JSONArray stsArray = rt.getJSONArray("stations");
				for(int i=0;i<stsArray.length();i++){
					JSONObject sObject = stsArray.getJSONObject(i);
					// dayno and distance go through toString before parseInt, so both 2 and "2" in
					// the JSON give 2; a non-numeric value throws into the inner catch.
					stations.add(new Station(sObject.get("stcode").toString(),
							sObject.get("stname").toString(), sObject.get("arrival").toString(),
							sObject.get("departure").toString(), Integer.parseInt(sObject.get("dayno").toString()),
							Integer.parseInt(sObject.get("distance").toString())));
				}
				// The layout is swapped only after every station parsed; a header key missing
				// further down still reaches the catch after the swap.
				setContentView(R.layout.activity_train_schadule);
				
				loadingDialog = new ProgressDialog(this,R.style.FbAdDialogStyle);
				loadingDialog.setMessage("Loading Ads..");
				loadingDialog.show();
				// Upper bound for the ad dialog when the interstitial neither loads nor fails.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						loadingDialog.dismiss();
					}
				}, 5000);
				loadInterstitialAd();
				loadNativeAd((LinearLayout)findViewById(R.id.native_ad_container));
				
				setupStationList();
				((TextView)findViewById(R.id.tvtnum)).setText(rt.get("trainno").toString());
				((TextView)findViewById(R.id.tvtname)).setText(rt.get("trainname").toString());
				// For trainno 12345 and trainname "X Exp" the key is "12345- X Exp"; its "-" is
				// what onCreate uses to recognise a history item.
				String key = rt.get("trainno")+"- "+rt.get("trainname").toString();
				((TextView)findViewById(R.id.tvtsrc)).setText(rt.get("fromname").toString()+"- "+rt.get("fromcode"));
				((TextView)findViewById(R.id.tvtdstn)).setText(rt.get("toname").toString()+"- "+rt.get("tocode"));
				JSONObject otherObject = rt.getJSONObject("traininfo");
				((TextView)findViewById(R.id.tvttype)).setText(otherObject.get("traintype").toString().toUpperCase());
				// Each flag is compared as the string "1"; with mon=1 and fri=1 only, the text is
				// "Mon Fri ".
				String days = "";
				if(otherObject.get("mon").toString().equals("1")) days+="Mon ";
				if(otherObject.get("tue").toString().equals("1")) days+="Tu ";
				if(otherObject.get("wed").toString().equals("1")) days+="Wen ";
				if(otherObject.get("thr").toString().equals("1")) days+="Th ";
				if(otherObject.get("fri").toString().equals("1")) days+="Fri ";
				if(otherObject.get("sat").toString().equals("1")) days+="Sat ";
				if(otherObject.get("sun").toString().equals("1")) days+="Sun";
				((TextView)findViewById(R.id.tvtdor)).setText(days);
				// Caching runs last, so only a response whose every field above was read is
				// stored.
				cacheRoute(result,key);
						
			}catch(Exception ee){
				showServerBusyDialog();
				ee.toString();
			}
			
			
			
		} catch (Exception e) {
			showServerBusyDialog();
			e.toString();
		}				
		
	}
	
	/**
	 * Keeps history keys newest first, joined by '^': stored "A" plus new key "B" becomes "B^A",
	 * while a key already present is neither moved nor added again. The response is saved under
	 * key+"_data", replacing any earlier one, and commit writes synchronously.
	 */
	public void cacheRoute(String rt,String key){
		String tMatch = getSharedPreferences("TSA",Context.MODE_PRIVATE).getString(historyKey, null);
		if(tMatch==null)tMatch = key;
		else{
			if(!tMatch.contains(key)) tMatch = key+"^"+tMatch;
		}
		SharedPreferences.Editor editor = getSharedPreferences("TSA",Context.MODE_PRIVATE).edit();
		editor.putString(historyKey, tMatch);
		editor.putString(key+"_data", rt);
		editor.commit();
		
	}
	
	/**
	 * Cancel button of the server-busy dialog: shows a toast and finishes the activity.
	 */
	class ExitListener implements DialogInterface.OnClickListener{

		final TrainSchaduleActivity activity;
		ExitListener(TrainSchaduleActivity a){
			activity = a;
		}
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			Toast.makeText(activity,"Try again after some time :(",Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
	
	/**
	 * Retry button: builds a new task each time, since an AsyncTask instance can be executed only
	 * once.
	 */
	class RetryListener implements DialogInterface.OnClickListener{

		final TrainSchaduleActivity activity;
		RetryListener(TrainSchaduleActivity a){
			activity = a;
		}
		@Override
		public void onClick(DialogInterface dialogInterface, int i) {
			activity.routeTask = new FetchRouteTask(activity);
			activity.routeTask.execute(new String[]{activity.trainQuery});
		}
	}
	
	public void showServerBusyDialog(){
		new android.support.v7.app.AlertDialog.Builder(this)
		.setTitle("Attention").setMessage("Server Busy. Please retry after some time")
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setPositiveButton("Retry", new RetryListener(this)).setNegativeButton("Cancel",new ExitListener(this))
		.show();
	
	}
	
	@Override
	protected void onDestroy() {
		// The delayed dismissals then find the dialog already closed, and a load still under way
		// shows no interstitial over a closed screen.
		if (loadingDialog != null) loadingDialog.dismiss();
		// Releases the interstitial so its listener no longer shows an ad or touches the dialog.
		if (interstitialAd != null) interstitialAd.destroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
		finish();
			
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra is either a bare train number or a history key such as "12345- X Exp".
		String q = getIntent().getStringExtra("mess");
		trainQuery = q;
		if(trainQuery.contains("-")){
			// history item; Retry downloads its train number, the key's part before "-"
			String data = getSharedPreferences("TSA",Context.MODE_PRIVATE).getString(trainQuery+"_data",null);
			// "12345- X Exp" gives "12345", the number a later Retry downloads.
			trainQuery = q.substring(0, q.indexOf("-"));
			// Cached data goes through the same parse path as a download and is cached again; the
			// history list stays as it is because the key is already in it.
			if(data!=null) showRoute(data);
			return;
		}
		
		// A bare train number is downloaded; the result reaches showRoute through the task.
		routeTask = new FetchRouteTask(this);
		routeTask.execute(new String[]{q});
		
	}
}

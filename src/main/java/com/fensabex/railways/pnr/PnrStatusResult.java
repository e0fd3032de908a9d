/*
 * Shows the reservation status for the PNR passed in the launching intent's "pnr" extra. onCreate
 * binds the views and then calls loadPnrStatus. If there is no connection, a dialog offers to
 * retry or close; otherwise PnrStatusTask fetches JSON on a background thread into the activity's
 * String fields. showStatus then runs on the UI thread: it shows a retry dialog or fills the
 * TextViews, builds the share text and wires the live-status, route, refund and share rows. The
 * fields are shared between threads: doInBackground writes them and onPostExecute reads them, in
 * that order.
 */
package com.fensabex.railways.pnr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import helper.PnrHelper;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vector.media.livetrainstatus.app.R;

public class PnrStatusResult extends BaseActivity {
	
	/**
	 * Fields filled from the PNR status response
	 */
	String boardingPoint=null;
	String boardingStation=null;
	String bookingStatus=null;
	String chartPrepared=null;
	String travelClass=null;
	String coachPosition=null;
	String currentStatus=null;
	String dateOfJourney=null;
	String pnrNumber=null;
	String reservationUpto=null;
	String reservationUptoName=null;
	String trainName=null;
	String trainNumber=null;

	
	
	TextView trainNameView;
	TextView fromView;
	TextView toView;
	TextView dateView;
	TextView classView;
	TextView currentView;
	TextView bookingView;
	
	TextView coachView;
	
	TextView chartView;
	
	AVLoadingIndicatorView progressIndicator;
	
	LinearLayout liveStatusLayout;
	
	LinearLayout routeLayout;
	
	LinearLayout shareLayout;
	LinearLayout refundLayout;
	
	LinearLayout optionLayout;
	
	
	
	/**
	 * Built in showStatus from the text the views show at that moment, and joined in order by the
	 * share row's handler.
	 */
	String shareText;
	String bookingSummary;
	String chartSummary;
	
	LinearLayout mainLayout;
	
	SimpleDateFormat dateFormat;
	
	SimpleDateFormat displayDateFormat;
	
	/**
	 * The Route row writes "traincode" here before it opens RouteResult.
	 */
	SharedPreferences prefs;
	
	PnrHelper pnrHelper;
	
	/**
	 * Counts only the mobile and Wi-Fi networks: any other network type reports false. A null
	 * context or a missing connectivity service also gives false.
	 */
	public static final boolean isNetworkAvailable(Context context) {
	    if (context == null)
	        return false;

	    ConnectivityManager
	            connectivity =
	            (ConnectivityManager) context.getSystemService(
	                    Context.CONNECTIVITY_SERVICE);
	    if (connectivity == null)
	        return false;

	    NetworkInfo infoMobile = connectivity.getNetworkInfo(
	            ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo infoWifi = connectivity.getNetworkInfo(
	            ConnectivityManager.TYPE_WIFI);

	    boolean isMobileConnected = false, isWifiConnected = false;

	    isMobileConnected = infoMobile != null ? infoMobile.isConnected()
	            : false;
	    isWifiConnected = infoWifi != null ? infoWifi.isConnected() : false;

	    return isMobileConnected || isWifiConnected;
	}
	
	public void loadPnrStatus(){
		// From API 11, executeOnExecutor with the thread pool runs this task in parallel instead
		// of on the default serial executor; the String array is never read by fetchStatus.
		if(isNetworkAvailable(PnrStatusResult.this)==true){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				new PnrStatusTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{""});
		}
		else{
			new PnrStatusTask().execute(new String[0]);
		}																																
	
		}
		else{
		// The dialog is not cancelable, so the user must choose: "Yes" calls loadPnrStatus again,
		// which rechecks the network and may show this dialog again; "No" closes the screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Unable to reach network\n\nplease connect your device to internet?")
						.setCancelable(false)
		               .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		            	   public void onClick(DialogInterface dialog, int id) {
		            		   loadPnrStatus();
		                   }
		               })
		               .setNegativeButton("No", new DialogInterface.OnClickListener() {
		                   public void onClick(DialogInterface dialog, int id) {
		                       finish();
		                   }
		               });
		        AlertDialog alert = builder.create();
		        alert.show();
			}
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pnrstatusresult);
		 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	     setSupportActionBar(toolbar);
	     //Get a support ActionBar corresponding to this toolbar
	     android.support.v7.app.ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowHomeEnabled(true);
		getSupportActionBar().setTitle(getResources().getString(R.string.pnr_status1_details));
		mainLayout=(LinearLayout) findViewById(R.id.main);
		trainNameView=(TextView) findViewById(R.id.trainname);
		fromView=(TextView) findViewById(R.id.from);
		toView=(TextView) findViewById(R.id.to);
		dateView=(TextView) findViewById(R.id.date);
		classView=(TextView) findViewById(R.id.cl);
		bookingView=(TextView) findViewById(R.id.booking);
		currentView=(TextView) findViewById(R.id.current);
		coachView=(TextView) findViewById(R.id.coach);
		chartView=(TextView) findViewById(R.id.chart);
		// Made visible in onPreExecute and hidden again at the end of showStatus.
		progressIndicator=(AVLoadingIndicatorView) findViewById(R.id.progressBar1);
		dateFormat=new SimpleDateFormat("dd-MM-yyyy",Locale.US);
		displayDateFormat=new SimpleDateFormat("E dd MMM, yyyy",Locale.US);
		prefs=getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
		pnrHelper=new PnrHelper(this);
		 pnrHelper.initialize();
		 pnrHelper.start();
		// Runs last, so progressIndicator and the TextViews are bound before the task's callbacks
		// touch them.
		loadPnrStatus();
	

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
 * Raw AsyncTask: doInBackground and onPostExecute cast their values and hand them to the typed
 * methods fetchStatus and showStatus.
 */
public class PnrStatusTask extends AsyncTask{

	/**
	 * Belongs to one task instance; every load or retry creates a new PnrStatusTask, so each
	 * attempt starts with false.
	 */
	boolean hasError=false;

	protected String fetchStatus(String... params) {
        
        try{
        	// The PNR from the intent is appended to the path as it is; if the extra is absent,
        	// getStringExtra returns null and the path ends in "null".
        	String url="https://api.confirmtkt.com/api/pnr/status/"+getIntent().getStringExtra("pnr");
            PnrStatusFetcher liveStatusFetcher=new PnrStatusFetcher();
            String result=liveStatusFetcher.fetch(url);
            // A null response is treated the same as unparseable JSON: hasError is set and no
            // field is assigned.
            if(result!=null){
            JSONObject resultObject=new JSONObject(result);
            // getJSONArray and getString throw JSONException for a missing key. Fields assigned
            // before the failing key keep their new values, and the rest keep their old ones.
            JSONArray  passengerStatusArray=resultObject.getJSONArray("PassengerStatus");    
            trainName=resultObject.getString("TrainName");
             trainNumber=resultObject.getString("TrainNo");
             dateOfJourney=resultObject.getString("Doj");
            
             travelClass=resultObject.getString("Class");
             boardingStation=resultObject.getString("BoardingStationName");
             boardingPoint=resultObject.getString("BoardingPoint");
             reservationUptoName=resultObject.getString("ReservationUptoName");
             reservationUpto=resultObject.getString("ReservationUpto");
             chartPrepared=resultObject.getString("ChartPrepared");
             // Only the first passenger is read, so an empty PassengerStatus array throws
             // JSONException and sets hasError.
             bookingStatus=passengerStatusArray.getJSONObject(0).getString("BookingStatus");
             currentStatus=passengerStatusArray.getJSONObject(0).getString("CurrentStatus");
             coachPosition=passengerStatusArray.getJSONObject(0).getString("CoachPosition");
           
            
        }
        else{
            	hasError=true;
            }
        }
        catch (JSONException e) {
			hasError=true;
		}
        
        
        
        
        // Always returns null; showStatus works from hasError and the fields, not from its
        // argument.
        return null;
        
    
}
	protected void showStatus(String result) {
		
		
		
		try{
			// On failure the dialog offers "Cancel", which finishes the activity, and "Retry",
			// which goes back through loadPnrStatus and its network check.
			if(hasError==true){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(PnrStatusResult.this);
				 alertDialog.setTitle(getResources().getString(R.string.server_error));
			     alertDialog.setMessage(getResources().getString(R.string.msg_server_error));
			     alertDialog.setIcon(R.drawable.alert_logo);
			     
			   
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							PnrStatusResult.this.finish();
						}
					});
				
			    alertDialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			        public void onClick(DialogInterface dialog, int which) {
			        	loadPnrStatus();
			            	
			        }
			        
			    });
			    alertDialog.create().show();  
			
			
			}
			else{
				
			// Example: trainName "Express" and trainNumber "12345" are shown as "Express (12345)".
			trainNameView.setText(trainName+" ("+trainNumber+")");
			fromView.setText(boardingPoint+" ("+boardingStation+")");
			toView.setText(reservationUpto+" ("+reservationUptoName+")");
			classView.setText(travelClass);
			dateView.setText(dateOfJourney);
			currentView.setText(currentStatus);
			bookingView.setText(bookingStatus);
			coachView.setText(coachPosition);
			// Exact string match: only "true" shows the prepared text; "false", "True" or any
			// other value shows the not-prepared text.
			if(chartPrepared.equals("true")){
				chartView.setText(getResources().getString(R.string.text_chart_prepared));
		}
			else{
				chartView.setText(getResources().getString(R.string.text_chart_not_prepared));
		}
		}
		}
		catch(Exception exception){
				
		}
		try{
			
			// Outside the first try, so the indicator is hidden on both the error path and the
			// success path.
			progressIndicator.setVisibility(View.GONE);	
			shareText="Hello,\nPlease Find PNR Details:\n "+trainNameView.getText().toString()+" from "+fromView.getText().toString()+" To "+toView.getText().toString()+" on "+dateView.getText().toString();
	bookingSummary="\n \nBooking: \n"+bookingView.getText().toString()+"\n \nCurrent: \n"+currentView.getText().toString();
	chartSummary="\n \n"+chartView.getText().toString();
	
	optionLayout=(LinearLayout) findViewById(R.id.option);
	// trainNumber stays null when TrainNo was never parsed. The option row is then hidden, and
	// INVISIBLE keeps its space in the layout.
	if(trainNumber==null){
		optionLayout.setVisibility(View.INVISIBLE);	
}
	
	
	else{
		optionLayout.setVisibility(View.VISIBLE);
}

liveStatusLayout=(LinearLayout) findViewById(R.id.Live_Status);

liveStatusLayout.setOnClickListener(new android.view.View.OnClickListener() {
	
	public void onClick(View v) {
		Intent intent=new Intent(PnrStatusResult.this,LiveStatusResult.class);
 		 try{
 			 
 			 // Any "*" is removed from the train number before it is passed as "src"; for example,
 			 // "12345*" becomes "12345".
 			 intent.putExtra("src",trainNumber.replace("*", "").trim());
 			 
 		 }
 		    catch(Exception e){
 		    	 intent.putExtra("src",trainNumber.trim());
 		    	
 		    }
 			startActivity(intent);
 			
		
	}
});

routeLayout=(LinearLayout) findViewById(R.id.Route);

routeLayout.setOnClickListener(new android.view.View.OnClickListener() {
	
	public void onClick(View v) {
		
			System.out.println("Train number:::::::::"+trainName+"-"+trainNumber);
			Intent intent=new Intent(PnrStatusResult.this,RouteResult.class);
	 		 
			try{
				// Stores "name-number" with "*" removed, such as "Express-12345". commit() writes
				// synchronously, so the value is saved before RouteResult starts.
				prefs.edit().putString("traincode", trainName.trim()+"-"+trainNumber.replace("*", "").trim()).commit();
			}
			catch(Exception exception){
				prefs.edit().putString("traincode", trainName.trim()+"-"+trainNumber.trim()).commit();
				
				}
				 
					
				
		
		startActivity(intent);		
		
	}

});


refundLayout=(LinearLayout) findViewById(R.id.Refund);

refundLayout.setOnClickListener(new android.view.View.OnClickListener() {
	
	public void onClick(View v) {
		
			
			Intent intent=new Intent(PnrStatusResult.this,RefundBookTicket.class);
	 		 
				
			startActivity(intent);		
		
	}
});

shareLayout=(LinearLayout) findViewById(R.id.share);

shareLayout.setOnClickListener(new android.view.View.OnClickListener() {
	
	public void onClick(View v) {
		
		// A plain-text ACTION_SEND wrapped in a chooser, so the user picks the target app each
		// time.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	

        emailIntent.setType("text/plain");
    

        // Body order: route line, then booking and current status, then chart state, then a fixed
        // footer.
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText+"\n"+bookingSummary+"\n"+chartSummary+"\nSend from:Railway App\ndownload http://play.google.com/store/apps/details?id=com.fensabex.railways.pnr");

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                "Indain railways  App");

        startActivity(Intent.createChooser(emailIntent,
                "Send PNR status"));
		
				
		
	}
});

	}
	catch(Exception e){
		
	}
	}

	@Override
	protected Object doInBackground(Object... params) {
		
		// The cast succeeds because both execute calls pass a String[] as the varargs array
		// itself.
		return fetchStatus((String[]) params);
	}
	@Override
	protected void onPostExecute(Object result) {
		
		showStatus((String) result);
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		// Runs on the UI thread before doInBackground starts.
		progressIndicator.setVisibility(View.VISIBLE);
	}
	
}
}

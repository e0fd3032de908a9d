/*
 * Fetches today's list of cancelled trains from the railway enquiry service and shows it as a
 * list. onCreateView formats today's date and calls checkNetworkAndLoad, which either starts
 * loadCancelledTrains or asks the user to connect first. loadCancelledTrains posts a Volley form
 * request; its response is parsed with Jsoup into the shared rows list of string maps, which
 * CancelledTrainAdapter then renders. A parse failure and a network error each show a dialog whose
 * Retry goes back through checkNetworkAndLoad, and the network-error path also flips a stored
 * "url1" preference. Tapping a row's route area saves the train under "traincode" in preferences
 * and opens RouteResult.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.wang.avi.AVLoadingIndicatorView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import vector.media.livetrainstatus.app.R;

public class CancelledTrainsFragment extends Fragment {
    /**
     * Today's date as dd-MMM-yyyy, set in onCreateView and read by getParams, so it must be set
     * before loadCancelledTrains sends a request.
     */
    String date;
    /**
     * Scratch values for the row being parsed; pageTitle keeps the first table row's text for the
     * title view.
     */
    String pageTitle, trainNo, source, destination, startTime;
    TextView titleView;
    SharedPreferences prefs;
    /**
     * Parsed rows, one map per train with keys trainno, source, dest and starttime; the adapter is
     * handed this same list, and each response clears it before refilling.
     */
    List<HashMap<String, String>> rows;
   /**
    * Reassigned by the adapter's getView for every row it draws, so it holds only the last bound
    * row's route area.
    */
   LinearLayout routeLayout;
   ListView  listView;
    AVLoadingIndicatorView progressView;
/**
 * Counts network-error responses; only the error listener increments it.
 */
int retryCount=0;

    /**
     * Returns true only when the mobile or the Wi-Fi network reports connected; a null context or
     * missing ConnectivityManager gives false, and other network types are not checked.
     */
    public static final boolean isNetworkAvailable(Context context) {
        if (context == null)
            return false;
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (conMgr == null) {
            return false;
        } else {

            NetworkInfo conMobile = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo conWifi = conMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean is3g = false;
            boolean isWifi = false;
            if (conMobile != null) {
                is3g = conMobile
                        .isConnected();
            }
            if (conWifi != null) {
                isWifi = conWifi
                        .isConnected();
            }
            if (is3g || isWifi) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.list_without_toolbar, container, false);
        // The month abbreviation is English, as the site reads it. The same
        // string is sent as both excpDate and excpDateType.
        date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());


        progressView = (AVLoadingIndicatorView) rootView.findViewById(R.id.progressBar1);
        titleView = (TextView) rootView.findViewById(R.id.title);
        listView = (ListView)rootView.findViewById(R.id.list);


        // Same preferences file the adapter writes "traincode" into.
        prefs = getActivity().getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);


        // rows must exist before the load starts, since the response handler clears and fills it.
        rows = new ArrayList<>();
        checkNetworkAndLoad();
        return rootView;
    }
    @SuppressLint("NewApi")
    public void checkNetworkAndLoad()
    {
        if (isNetworkAvailable(getActivity())) {
            loadCancelledTrains();
        } else {
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    getActivity());
            alert.setMessage("Unable to reach network"
                            + "\n\n"
                            + "please connect your device to internet?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {

                                    // Re-checks from scratch, so if the device is still offline a
                                    // new dialog appears and the user loops until connected or
                                    // choosing No.
                                    checkNetworkAndLoad();

                                }


                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(final DialogInterface dialog, final int id) {

                                   getActivity().finish();

                                }
                            });
            AlertDialog dialog = alert.create();
            dialog.show();

        }
    }
    public void loadCancelledTrains() {
        // Stays visible until the response is parsed or an error dialog is shown.
        progressView.setVisibility(View.VISIBLE);
        // Volley delivers both listeners on the main thread, so the handlers below can touch views
        // directly.
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=EC",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // A retry after a failed parse starts from an empty list.
                        rows.clear();
                        try {
                            int table = 0, row = 0;
                            // Takes the first table carrying all three CSS classes; if none exists
                            // get(0) throws and the catch below shows the error dialog instead of
                            // a list.
                            Iterator<Element> iterator = Jsoup.parse(response)
                                    .select("table.table-bordered.table-condensed.table-striped").get(table).select("tr").iterator();

                            // first row holds the page title, second row is skipped
                            while (iterator.hasNext()) {
                                Element tr = iterator.next();
                                Iterator<Element> td = tr.select("td").iterator();
                                // Row 0 supplies the page title and row 1 is a header; only rows
                                // from index 2 on become list entries.
                                if (row == 0) {
                                    pageTitle = tr.text();
                                } else if (row == 1) {
                                    row++;
                                } else {
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    int col = 0;
                                    trainNo = source = destination = startTime = "";


                                    while (td.hasNext()) {
                                        Element td1 = td.next();
                                        if (col == 0) {
                                            // Builds "span text (link text)", e.g. span "12345"
                                            // and link "EXPRESS" give "12345 (EXPRESS)"; getView's
                                            // click handler later splits this at the first space.
                                            trainNo = td1.select("span").get(0).text() + " (" + td1.select("a").get(0).text() + ")";
                                            // third font element reads "source-destination"
                                            String[] route = td1.select("font").get(2).text().split("-");
                                            source = route[0];
                                            // A route text with no hyphen has no second part, so
                                            // this throws and sends the whole response to the
                                            // error dialog; with extra hyphens only the first two
                                            // parts are kept.
                                            destination = route[1];

                                        } else if (col == 2) {
                                            startTime = td1.text();
                                        }
                                    col++; }
                                  // trainNo, source, destination and startTime are emptied for
                                  // each row, so a row without column 0 or 2 shows them empty.
                                  map.put("trainno", trainNo);
                                    map.put("source", source);
                                    map.put("dest", destination);
                                    map.put("starttime", startTime);
                                    rows.add(map);
                                }
                                row++;
                            }
                            // Runs only after every row parsed, so a failure part way shows no
                            // partial list.
                            titleView.setText(pageTitle);
                            // A new adapter is set on each successful load; it inflates rows with
                            // the application context rather than the activity.
                            CancelledTrainAdapter adapter = new CancelledTrainAdapter(getActivity()
                                    .getApplicationContext(), rows);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            progressView.setVisibility(View.GONE);

                        } catch (Exception e1) {
                            System.out.println("HAHAHA--: catch1:::::::::::::::::::::::::::" + e1.getMessage());
                            // Any failure while building or showing the dialog, such as a null
                            // activity after the fragment is detached, is swallowed, and the
                            // progress indicator is then left as it was.
                            try {
                                AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity())
                                        .setTitle("Server Error Catched")
                                        .setMessage("Server is not responding. Please try again later.")
                                        .setIcon(R.drawable.alert_logo)
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                getActivity().finish();
                                            }
                                        })
                                        .setPositiveButton("Retry", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(final DialogInterface dialog, final int which) {
                                                // Goes back through the network check rather than
                                                // straight to the request.
                                                checkNetworkAndLoad();
                                            }
                                        });

                                AlertDialog alertDialog = alertDialog1.create();
                                alertDialog.show();
                                progressView.setVisibility(View.GONE);
                            } catch (Exception e2) {

                            }
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

				// If the dialog cannot be built, the exception skips the counter and preference
				// update as well.
				try {
					AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(getActivity())

							.setTitle("Server Error Response")
							.setMessage("Server is not responding. Please try again later.")
							.setIcon(R.drawable.alert_logo)
							.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									getActivity().finish(); }}).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(final DialogInterface dialog, final int which) {
									checkNetworkAndLoad();
								}

							});
					AlertDialog alertDialog = alertDialog1.create();
					alertDialog.show();
					progressView.setVisibility(View.GONE);

					 retryCount++;
					// Each failure switches the stored "url1" between the q and the enquiry address;
					// the default counts as the enquiry address.
					if (prefs.getString("url1", "http://enquiry.indianrail.gov.in/mntes/enquiry?opt=MainMenu&subOpt=excep&excpType=EC").equals("http://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=EC"))
						prefs.edit().putString("url1", "http://enquiry.indianrail.gov.in/mntes/enquiry?opt=MainMenu&subOpt=excep&excpType=EC").commit();
					else
						prefs.edit().putString("url1", "http://enquiry.indianrail.gov.in/mntes/q?opt=MainMenu&subOpt=excep&excpType=EC").commit();


				} catch (Exception e) {
				}


			}
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("cancelType", "EC");
                params.put("excpDate", date);
                params.put("excpDateType", date);
                params.put("excpType", "EC");
                return params;
            }
        };

        // Queued on the app-wide Volley queue under a tag that identifies this request.
        AppController.getInstance().addToRequestQueue(request, "cancelled_obj_req");
    }

    /**
     * Draws one cancelled train per row from the fragment's rows list and lets the route area open
     * that train's route.
     */
    public class CancelledTrainAdapter extends BaseAdapter {
        LayoutInflater inflater;
        List<HashMap<String, String>> rows;
        SharedPreferences prefs;
        Context context;

        public CancelledTrainAdapter(Context context, List<HashMap<String, String>> rows) {
            try {
                this.rows = rows;
                this.context = context;
                inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                prefs = this.context.getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Reads the live list, so it reflects whatever rows holds at draw time.
            return rows.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the row map; callers needing data use rows
            // directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            // Inflates only when no recycled row is offered; a recycled view is rebound below.
            if (view == null) {
                try {
                    view = inflater.inflate(R.layout.cancelled_row, null);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }


            TextView trainNumber = (TextView) view.findViewById(R.id.trainNumber);
            TextView source = (TextView) view.findViewById(R.id.Source);
            TextView dest = (TextView) view.findViewById(R.id.Destination);
            TextView startTime = (TextView) view.findViewById(R.id.starttime);
            routeLayout = (LinearLayout) view.findViewById(R.id.route);
            // The listener captures this row's position, and a recycled view gets a new listener
            // each time it is rebound.
            routeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), RouteResult.class);
                    // The part before the first space is the number; for "12345 (EXPRESS)" this
                    // gives "12345", and the next line drops the parentheses to get "EXPRESS".
                    String trainNo = rows.get(position).get("trainno").substring(0, rows.get(position).get("trainno").indexOf(" ")).trim();
                    String trainName = rows.get(position).get("trainno").substring(rows.get(position).get("trainno").indexOf(" ") + 1, rows.get(position).get("trainno").length()).replace("(", "").replace(")", "");
                    // Stored as "name - number", e.g. "EXPRESS - 12345", before RouteResult
                    // starts.
                    prefs.edit().putString("traincode", trainName + " - " + trainNo).commit();
                    System.out.println("tranin;;;;;;;;;;;;;;" + trainName + " - " + trainNo);
                    startActivity(intent);
                }
            });
            trainNumber.setText(rows.get(position).get("trainno"));
            source.setText(rows.get(position).get("source"));
            dest.setText(rows.get(position).get("dest"));
            startTime.setText(rows.get(position).get("starttime"));
            return view;
        }
    }

}

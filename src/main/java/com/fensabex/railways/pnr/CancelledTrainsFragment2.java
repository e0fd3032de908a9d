/*
 * Fetches today's list of exceptional (cancelled) trains by POSTing a form to the railway enquiry
 * page, scraping its first bordered table with Jsoup, and showing one row per train through the
 * inner adapter. onCreateView formats the date, binds the views and calls checkNetwork, which
 * either starts loadCancelledTrains or shows a dialog that loops back to itself. The Volley
 * response listener refills the shared trains list, sets the title and attaches a new adapter. Any
 * failure shows a Retry/Cancel dialog whose Retry goes back through checkNetwork. Tapping a row's
 * route area stores the train in the "traincode" preference and opens RouteResult.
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

public class CancelledTrainsFragment2 extends Fragment {
    ListView listView;
    TextView titleView;
    AVLoadingIndicatorView progressBar;
    String date;
    /**
     * Scratch fields for the row being parsed, reused for every table row, so they are reset to
     * empty before each row's columns are read.
     */
    String trainNumber, source, destination, startTime, fromStation, toStation;
    /**
     * Created once in onCreateView, then cleared and refilled by each response; the adapter gets
     * this same list object rather than a copy.
     */
    List<HashMap<String, String>> trains;
    String headerTitle;
    SharedPreferences prefs;
    /**
     * Incremented on every Volley error in onErrorResponse.
     */
    int retryCount = 0;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Returns true when either the mobile or the Wi-Fi NetworkInfo reports connected. A null
     * context or ConnectivityManager gives false, and a missing entry for a radio counts as not
     * connected. No other network types are queried.
     */
    public static final boolean isNetworkAvailable(Context appContext) {
        if (appContext == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager) appContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wiConnected = false;
        boolean niConnected = false;
        if (ni != null)
            niConnected = ni.isConnected();
        if (wi != null)
            wiConnected = wi.isConnected();
        if (niConnected || wiConnected)
            return true;
        else
            return false;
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
        final View rootView = inflater.inflate(R.layout.list_without_toolbar, container, false);

        // The month abbreviation is English, as the site reads it. The same string is sent as
        // both excpDate and excpDateType in getParams().
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // Computed once per view creation, so a Retry in the same view sends the same date. The
        // pattern gives a two-digit day, an English month abbreviation and a four-digit year,
        // joined by hyphens.
        date = dateFormat.format(new Date());
        System.out.println("Date: " + date);

        progressBar = (AVLoadingIndicatorView) rootView.findViewById(R.id.progressBar1);
        titleView = (TextView) rootView.findViewById(R.id.title);
        listView = (ListView) rootView.findViewById(R.id.list);
        // Opens the same preferences file by name as the adapter, which writes "traincode" into
        // it.
        prefs = getActivity().getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
        trains = new ArrayList<HashMap<String, String>>();

        // Only starts the check. The request completes asynchronously, so the view is returned
        // with the progress indicator showing and an empty list.
        checkNetwork();

        return rootView;
    }

    /**
     * Re-entrant: the dialog's Yes button calls this method again, so with no connection the
     * dialog keeps reappearing until the user chooses No, which finishes the host activity. The
     * dialog cannot be dismissed with the back button.
     */
    @SuppressLint("NewApi")
    public void checkNetwork() {
        if (isNetworkAvailable(getActivity())) {
            loadCancelledTrains();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(
                    "Unable to reach network\n" + "\nplease connect your device to internet?")
                    .setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    checkNetwork();
                }
            }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    getActivity().finish();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    public void loadCancelledTrains() {
        // Stays visible until the response is parsed or a failure dialog is shown.
        progressBar.setVisibility(View.VISIBLE);

        String tag_string_req = "cancelled_obj_req";
        String url = "https://enquiry.indianrail.gov.in/mntes/q?opt=ExcpTrains&subOpt=show";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A retry after a failed parse starts from an empty list.
                trains.clear();
                try {
                    Element root = Jsoup.parse(response);

                    // get(0) throws when no table matches those three classes, which lands in the
                    // catch below and shows the Server Error dialog instead of a list.
                    Element trainsTable = root.select("table.table-bordered.table-condensed.table-striped").get(0);

                    Iterator<Element> rows = trainsTable.select("tr").iterator();
                    // Index of the current row: row 0 gives the title, rows 1 and 2 are skipped,
                    // and from row 3 on each row becomes one train.
                    int rowsCount = 0;
                    // the first row holds the title, the next two rows are headers
                    while (rows.hasNext()) {
                        Element row = rows.next();
                        Iterator<Element> cols = row.select("td").iterator();
                        if (rowsCount == 0) {
                            headerTitle = row.text();

                        } else if (rowsCount <= 2) {

                            // Needed here because continue skips the increment at the end of the
                            // loop; without it the counter would stay at 1 and every later row
                            // would be skipped.
                            rowsCount++;
                            continue;
                        } else {
                            HashMap<String, String> train = new HashMap<String, String>();
                            // A chained assignment that sets all six fields to the same empty
                            // string.
                            trainNumber = source = destination = startTime = fromStation = toStation = "";

                            int colsCount = 0;
                            while (cols.hasNext()) {
                                Element col = cols.next();
                                // The post-increment makes the switch see the column index 0, 1,
                                // 2, 3 in order.
                                switch (colsCount++) {
                                    case 0:
                                        // A span reading 111 and a link reading XY give "111
                                        // (XY)". The adapter later splits this value at its first
                                        // space.
                                        trainNumber = col.select("span").get(0).text() + " (" + col.select("a").get(0).text() + ")";
                                        // "AB-CD" gives source AB and destination CD. Without a
                                        // hyphen, vals[1] throws, and the whole table is dropped
                                        // for the error dialog.
                                        String[] vals = col.select("font").get(0).text().split("-");
                                        source = vals[0];
                                        destination = vals[1];
                                        break;
                                    // The second column is read but not stored.
                                    case 1:
                                        break;
                                    case 2:
                                        startTime = col.text();
                                        break;
                                    case 3:
                                        // The fourth column must hold at least two spans; fewer
                                        // throws and sends the response to the error path.
                                        fromStation = col.select("span").get(0).text();
                                        toStation = col.select("span").get(1).text();
                                        break;
                                    // Columns after the fourth are ignored.
                                    default:
                                }

                            }

                            // These fields are emptied for each row, so a column the row lacks
                            // shows empty.
                            train.put("trainno", trainNumber);
                            train.put("source", source);
                            train.put("dest", destination);
                            train.put("starttime", startTime);
                            train.put("from", fromStation);
                            train.put("to", toStation);

                            trains.add(train);
                        }
                        rowsCount++;
                    }
                    // headerTitle comes from row 0's text; it keeps its previous value if the
                    // table has no rows.
                    titleView.setText(headerTitle);

                    // A new adapter is built for each successful response, wrapping the same
                    // trains list.
                    CancelledTrainsAdapter adapter = new CancelledTrainsAdapter(getActivity().getApplicationContext(), trains);
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {

                    // Failures while building or showing the dialog, for example once the fragment
                    // is detached and getActivity() returns null, are swallowed so the callback
                    // cannot crash.
                    try {
                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Server Error")
                                .setMessage("Server is not responding. Please try again later.")
                                .setIcon(R.drawable.alert_logo)
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        getActivity().finish();

                                    }
                                }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Retry re-runs the connectivity check before reloading,
                                        // rather than calling loadCancelledTrains directly.
                                        checkNetwork();
                                    }
                                }).create();
                        alertDialog.show();
                        progressBar.setVisibility(View.GONE);
                    } catch (Exception ex) {
                    }
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                try {
                    // Hidden before the dialog is built, so the indicator stops even if the dialog
                    // fails.
                    progressBar.setVisibility(View.GONE);
                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setTitle("Server Error")
                            .setMessage("Server is not responding. Please try again later.")
                            .setIcon(R.drawable.alert_logo)
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getActivity().finish();

                                }
                            }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    checkNetwork();
                                }
                            }).create();
                    alertDialog.show();
                    retryCount++;
                    // Toggles the stored "url2" address on each error. If it holds the "q"
                    // address, the "enquiry" address is stored. Otherwise, including when nothing
                    // is stored yet (the default is the "enquiry" address), the "q" address is
                    // stored. So the first error writes the "q" address.
                    if (prefs.getString("url2", "http://enquiry.indianrail.gov.in/mntes/enquiry?opt=ExcpTrains&subOpt=show")
                            .equals("http://enquiry.indianrail.gov.in/mntes/q?opt=ExcpTrains&subOpt=show")) {
                        // commit writes synchronously, so the new value is on disk before the
                        // callback returns.
                        prefs.edit().putString("url2", "http://enquiry.indianrail.gov.in/mntes/enquiry?opt=ExcpTrains&subOpt=show")
                                .commit();
                    } else {
                        prefs.edit().putString("url2", "http://enquiry.indianrail.gov.in/mntes/q?opt=ExcpTrains&subOpt=show")
                                .commit();
                    }

                } catch (Exception e) {
                }
            }
        }) {

            // Volley form-encodes this map as the POST body. The same date string fills both date
            // fields, and cancelType and excpType both carry "EPC".
            @Override
            protected Map<String, String> getParams() {
                // Form parameters of the exceptional trains query
                Map<String, String> params = new HashMap<>();

                params.put("cancelType", "EPC");
                params.put("excpDate", date);
                params.put("excpDateType", date);
                params.put("excpType", "EPC");

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

    }

    /**
     * Renders each HashMap from the trains list, reading the keys written in onResponse: trainno,
     * source, dest, starttime, from and to.
     */
    public class CancelledTrainsAdapter extends BaseAdapter {
        List<HashMap<String, String>> trains;
        LayoutInflater inflater;
        Context context;
        SharedPreferences prefs;

        /**
         * Any failure here is only printed, which leaves the inflater or prefs null for later
         * calls.
         */
        public CancelledTrainsAdapter(Context context, List<HashMap<String, String>> trains)
        {
            try {

                this.trains = trains;
                this.context = context;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                prefs = this.context.getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

        public int getCount() {
            return trains.size();
        }

        /**
         * Returns the position itself, not the train map.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Reuses a recycled row view when one is given and inflates a new row only when
            // convertView is null.
            if (convertView == null)
                try {
                    vi = inflater.inflate(R.layout.traincancelled_row_partially, null);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            TextView sourceTextView = (TextView) vi.findViewById(R.id.Source);
            TextView destTextView = (TextView) vi.findViewById(R.id.Destination);
            TextView starttime = (TextView) vi.findViewById(R.id.starttime);
            TextView from = (TextView) vi.findViewById(R.id.from);
            TextView to = (TextView) vi.findViewById(R.id.to);
            TextView trainNumber = (TextView) vi.findViewById(R.id.trainNumber);
            trainNumber.setText(trains.get(position).get("trainno"));
            sourceTextView.setText(trains.get(position).get("source"));
            destTextView.setText(trains.get(position).get("dest"));
            starttime.setText(trains.get(position).get("starttime"));
            // A closing bracket is appended to both station texts; a station that was never filled
            // in shows just "]".
            from.setText(trains.get(position).get("from").concat("]"));
            to.setText(trains.get(position).get("to").concat("]"));

            LinearLayout routeButton = ((LinearLayout) vi.findViewById(R.id.route));
            // A new listener is attached on every bind, capturing this row's position, so a
            // recycled view always opens the train it currently shows.
            routeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The Intent carries no extras; the selected train is written only to the
                    // "traincode" preference.
                    Intent trainRouteIntent = new Intent(getActivity(), RouteResult.class);
                    // Splits trainno at its first space: "111 (XY)" gives src "111" and, after the
                    // parentheses are stripped, trainno "XY", so "XY - 111" is stored. A value
                    // without a space makes indexOf return -1 and substring throw.
                    String src = trains.get(position).get("trainno")
                            .substring(0, trains.get(position).get("trainno").indexOf(" ")).trim();
                    String trainno = trains.get(position).get("trainno")
                            .substring(trains.get(position).get("trainno").indexOf(" ") + 1,
                                    trains.get(position).get("trainno").length())
                            .replace("(", "").replace(")", "");

                    // commit completes synchronously, so the preference is written before
                    // startActivity runs.
                    prefs.edit().putString("traincode", trainno + " - " + src).commit();
                    System.out.println("tranin;;;;;;;;;;;;;;" + trainno + " - " + src);
                    startActivity(trainRouteIntent);
                }
            });

            return vi;
        }

    }


}

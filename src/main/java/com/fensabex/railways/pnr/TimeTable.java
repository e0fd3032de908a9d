package com.fensabex.railways.pnr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;
import vector.media.livetrainstatus.app.aa.PageFetcher;

/**
 * Stops of the train in "traincode" (also RouteResult's tabs). Also holds the helpers the search,
 * live status, seat and coach screens share: one GET through PageFetcher on an AsyncTask, inputs.
 */
public class TimeTable extends BaseActivity {
    static final String PREFS = "vector.media.livetrainstatus.app";

    interface Done { void on(JSONObject o) throws Exception; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_stops);
        setupToolbar(R.string.time_table1);
        showStops(this, findViewById(R.id.stop_list));
    }

    /** The part after the last '-', trimmed: "NAME - CODE", "NAME-12301" and "12301" all work. */
    static String tail(String s) {
        return s.substring(s.lastIndexOf('-') + 1).trim();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    static void toast(Activity a, int msg) {
        Toast.makeText(a, msg, Toast.LENGTH_SHORT).show();
    }

    /** True, with a message, when any input is empty: the screen then sends no request. */
    static boolean empty(Activity a, String... values) {
        for (String v : values) if (v.isEmpty()) { toast(a, R.string.tr_empty); return true; }
        return false;
    }

    static void show(Activity a, int... ids) {
        for (int id : ids) a.findViewById(id).setVisibility(View.VISIBLE);
    }

    /** "NAME - CODE" suggestions from the station database, as LiveStatus offers them. */
    static void stations(Activity a, int... ids) {
        List<String> names = new ArrayList<>();
        database.PnrHelper db = new database.PnrHelper(a);
        db.createDatabase();
        db.openDatabase();
        Cursor c = db.getStations();
        if (c != null) {
            do names.add(c.getString(4)); while (c.moveToNext());
            c.close();
        }
        db.close();
        for (int id : ids) {
            AutoCompleteTextView v = (AutoCompleteTextView) a.findViewById(id);
            v.setThreshold(1);
            v.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_dropdown_item_1line, names));
        }
    }

    /**
     * GETs url and hands the JSON to done on the UI thread. An error answer (PageFetcher gives
     * "Done") becomes an empty object; done throwing on missing data shows the no-data message.
     */
    static void get(final Activity a, final String url, final Done done) {
        final ProgressDialog progress = ProgressDialog.show(a, null, "Loading ...", true, true, d -> a.finish());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... v) {
                return new PageFetcher().fetchPage(url, "");
            }

            @Override
            protected void onPostExecute(String body) {
                if (a.isDestroyed()) return;
                progress.dismiss();
                if (a.isFinishing()) return;
                JSONObject o;
                try {
                    o = new JSONObject(body);
                } catch (Exception e) {
                    o = new JSONObject();
                }
                try {
                    done.on(o);
                } catch (Exception e) {
                    toast(a, R.string.text_no_data);
                }
            }
        }.execute();
    }

    /** Two-line rows ("a" over "b") in the screen's q_list. */
    static void twoLine(Activity a, List<HashMap<String, String>> rows) {
        ((ListView) a.findViewById(R.id.q_list)).setAdapter(new SimpleAdapter(a, rows, android.R.layout.simple_list_item_2,
                new String[]{"a", "b"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    static HashMap<String, String> row(String a, String b) {
        HashMap<String, String> r = new HashMap<>();
        r.put("a", a);
        r.put("b", b);
        return r;
    }

    /** Route stops as TimetableAdapter rows, plus "code" and "name" for the map. */
    static List<HashMap<String, String>> stops(JSONObject o) throws Exception {
        List<HashMap<String, String>> rows = new ArrayList<>();
        JSONArray st = o.getJSONArray("stations");
        for (int i = 0; i < st.length(); i++) {
            JSONObject s = st.getJSONObject(i);
            HashMap<String, String> r = new HashMap<>();
            r.put("name", s.getString("stname"));
            r.put("code", s.getString("stcode"));
            r.put("station", s.getString("stname") + " (" + s.getString("stcode") + ")");
            r.put("arrival", s.getString("arrival"));
            r.put("departure", s.getString("departure"));
            r.put("halt", halt(s.getString("arrival"), s.getString("departure")));
            r.put("distance", s.getString("distance") + " km");
            r.put("platform", s.getString("platform"));
            r.put("day", "Day " + s.getString("dayno"));
            rows.add(r);
        }
        return rows;
    }

    static String halt(String arr, String dep) {
        try {
            return (minutes(dep) - minutes(arr) + 1440) % 1440 + " min";
        } catch (Exception e) {
            return "-";
        }
    }

    static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /**
     * GETs the route (endpoint 4) of the train in "traincode" ("NAME-NUMBER", "NAME - NUMBER" or
     * "NUMBER") and lists its stops; on RouteResult the map tab draws them too: one GET, both tabs.
     */
    static void showStops(final Activity a, final View list) {
        String no = tail(a.getSharedPreferences(PREFS, 0).getString("traincode", ""));
        get(a, "https://railenquiry.in/enquiry/route.php?trainno=" + Uri.encode(no), o -> {
            List<HashMap<String, String>> stops = stops(o);
            ((RecyclerView) list).setAdapter(new TimetableAdapter(a, stops));
            RouteMapFragment.show(a, stops);
        });
    }
}

package com.fensabex.railways.pnr;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import database.StationDatabase;

/**
 * RouteResult's map tab: the stops the list tab fetched, drawn as an SVG polyline from the station
 * database's coordinates, in a WebView (no map service, no request of its own).
 */
public class RouteMapFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView web = new WebView(getActivity());
        web.setTag(RouteMapFragment.class);
        return web;
    }

    /** Draws stops on the map tab in a's window (TimeTable has none). */
    static void show(Activity a, List<HashMap<String, String>> stops) {
        WebView web = (WebView) a.getWindow().getDecorView().findViewWithTag(RouteMapFragment.class);
        if (web == null) return;
        StationDatabase db = new StationDatabase(a);
        db.createDatabase();
        db.openDatabase();
        HashMap<String, double[]> where = new HashMap<>();
        for (HashMap<String, String> s : db.getStations()) {
            where.put(s.get("code"), new double[]{Double.parseDouble(s.get("longitude")), Double.parseDouble(s.get("latitude"))});
        }
        db.close();
        double x0 = 180, x1 = -180, y0 = 90, y1 = -90;
        for (HashMap<String, String> s : stops) {
            double[] p = where.get(s.get("code"));
            if (p == null) continue;
            x0 = Math.min(x0, p[0]); x1 = Math.max(x1, p[0]);
            y0 = Math.min(y0, p[1]); y1 = Math.max(y1, p[1]);
        }
        // One scale for both axes keeps the shape; 300 units across the longer side, north up.
        double k = 300 / Math.max(0.01, Math.max(x1 - x0, y1 - y0));
        StringBuilder line = new StringBuilder(), marks = new StringBuilder();
        for (HashMap<String, String> s : stops) {
            double[] p = where.get(s.get("code"));
            if (p == null) continue;
            double x = 20 + (p[0] - x0) * k, y = 20 + (y1 - p[1]) * k;
            line.append(String.format(Locale.US, "%.1f,%.1f ", x, y));
            marks.append(String.format(Locale.US, "<circle cx='%1$.1f' cy='%2$.1f' r='4' fill='#d32f2f'/>"
                    + "<text x='%1$.1f' y='%2$.1f' dx='6' font-size='9'>%3$s</text>", x, y, TextUtils.htmlEncode(s.get("name"))));
        }
        if (line.length() == 0) return;
        web.loadDataWithBaseURL(null, String.format(Locale.US, "<html><body style='margin:0'><svg xmlns='http://www.w3.org/2000/svg' width='100%%'"
                + " viewBox='0 0 %.0f %.0f'><polyline points='%s' fill='none' stroke='#1565c0' stroke-width='2'/>%s</svg></body></html>",
                (x1 - x0) * k + 140, (y1 - y0) * k + 40, line.toString().trim(), marks),
                "text/html", "utf-8", null);
    }
}

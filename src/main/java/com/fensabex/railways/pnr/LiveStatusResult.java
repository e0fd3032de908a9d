/*
 * Shows today's live entries for the station or train passed as "src". The raw text goes on the
 * info line, and the part after the last dash is sent as the query. Each returned entry becomes a
 * two-line row of its name over its scheduled, expected and delay times.
 */
package com.fensabex.railways.pnr;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;

/** Today's live entries for "src": a "NAME - CODE" station (trains calling) or a train number (its stops). */
public class LiveStatusResult extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query);
        setupToolbar(R.string.live_status1);
        String src = getIntent().getStringExtra("src");
        // A missing extra becomes empty, which the empty check below stops with a toast before any
        // request.
        src = src == null ? "" : src.trim();
        TimeTable.show(this, R.id.q_info);
        ((TextView) findViewById(R.id.q_info)).setText(src);
        String key = TimeTable.tail(src);
        if (TimeTable.empty(this, key)) return;
        TimeTable.get(this, "https://api.confirmtkt.com/api/live?src=" + Uri.encode(key), o -> {
            // A missing "entries" array or entry field throws, ending in TimeTable.get's no-data
            // toast.
            JSONArray entries = o.getJSONArray("entries");
            List<HashMap<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                rows.add(TimeTable.row(e.getString("name"), getString(R.string.tr_live_row,
                        e.getString("scheduled"), e.getString("expected"), e.getString("delay"))));
            }
            if (rows.isEmpty()) TimeTable.toast(this, R.string.text_no_data);
            TimeTable.twoLine(this, rows);
        });
    }
}

/*
 * Lists the trains running between two stations, typed with station-database suggestions. A tap on
 * Go runs search, which clears the list, fetches the trains through TimeTable.get and hands the
 * rows to TrainScheduleAdapter. The intent's "flag", which defaults to true, picks the toolbar
 * title here and the screen that a tapped row opens.
 */
package com.fensabex.railways.pnr;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;

/**
 * Trains between two stations. A tap opens TimeTable, or RouteResult when the intent's "flag" is
 * false (RouteSchedule); TrainScheduleAdapter reads the flag.
 */
public class FindTrain extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query);
        setupToolbar(getIntent().getBooleanExtra("flag", true) ? R.string.search_trains1 : R.string.route_schedule1);
        TimeTable.show(this, R.id.q_from, R.id.q_to, R.id.q_go);
        TimeTable.stations(this, R.id.q_from, R.id.q_to);
        findViewById(R.id.q_go).setOnClickListener(v -> search());
    }

    void search() {
        // Only the station code after the last dash is sent, so "NEW DELHI - NDLS" queries NDLS.
        String from = TimeTable.tail(TimeTable.text(this, R.id.q_from)), to = TimeTable.tail(TimeTable.text(this, R.id.q_to));
        if (TimeTable.empty(this, from, to)) return;
        ((ListView) findViewById(R.id.q_list)).setAdapter(null);
        TimeTable.get(this, "https://railenquiry.in/enquiry/between.php?from=" + Uri.encode(from) + "&to=" + Uri.encode(to), o -> {
            // A missing "trains" array throws, which TimeTable.get turns into the no-data toast.
            JSONArray trains = o.getJSONArray("trains");
            List<HashMap<String, String>> rows = new ArrayList<>();
            for (int i = 0; i < trains.length(); i++) {
                JSONObject t = trains.getJSONObject(i);
                HashMap<String, String> r = new HashMap<>();
                r.put("stationname", t.getString("trainno") + " " + t.getString("trainname"));
                r.put("from", t.getString("from") + "  " + t.getString("departure"));
                r.put("to", t.getString("to") + "  " + t.getString("arrival"));
                rows.add(r);
            }
            // An empty array also toasts, but still sets the empty adapter.
            if (rows.isEmpty()) TimeTable.toast(this, R.string.text_no_data);
            ((ListView) findViewById(R.id.q_list)).setAdapter(new TrainScheduleAdapter(this, rows));
        });
    }
}

/*
 * Shows seat availability for the query that SeatAvailablity and the class and quota dialogs
 * stored in the shared preferences. It reads the stored values, prints them on the info line, and
 * fetches availability through TimeTable.get, listing date over status. The exact class decides
 * the mode: SeatQueryResult lists every returned day and offers a class change, while a subclass
 * lists at most the first day. The quota button always reopens QuotaDialogFragment.
 */
package com.fensabex.railways.pnr;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import vector.media.livetrainstatus.app.R;

/**
 * Availability of the stored train, stations and date for class "classopt" and quota "quata":
 * the date and the next days. CurrentSeatQueryResult shows the journey date only and offers no
 * class change. Both can ask again with another quota.
 */
public class SeatQueryResult extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query);
        // getClass compares the runtime class, so CurrentSeatQueryResult, which adds nothing, gets
        // false here.
        final boolean seat = getClass() == SeatQueryResult.class;
        setupToolbar(seat ? R.string.seat_availability1 : R.string.tr_current);
        TimeTable.show(this, R.id.q_info, R.id.q_go);
        ((Button) findViewById(R.id.q_go)).setText(R.string.tr_change_quota);
        findViewById(R.id.q_go).setOnClickListener(v -> QuotaDialogFragment.newInstance(this).show(getSupportFragmentManager(), "quota"));
        if (seat) {
            TimeTable.show(this, R.id.q_go2);
            ((Button) findViewById(R.id.q_go2)).setText(R.string.tr_change_class);
            findViewById(R.id.q_go2).setOnClickListener(v -> {
                // Without a "class_array" extra, the default labels of SeatAvailablity are
                // offered.
                ArrayList<String> c = getIntent().getStringArrayListExtra("class_array");
                SeatClassDialogFragment.newInstance(this, c != null ? c : new ArrayList<>(Arrays.asList(SeatAvailablity.CLASSES)))
                        .show(getSupportFragmentManager(), "class");
            });
        }
        SharedPreferences p = getSharedPreferences(TimeTable.PREFS, 0);
        // The date is not passed through tail, which would leave only the year of a dd-MM-yyyy
        // date.
        String train = TimeTable.tail(p.getString("seat_train", "")), from = TimeTable.tail(p.getString("seat_from", "")),
                to = TimeTable.tail(p.getString("seat_to", "")), date = p.getString("seat_date", ""),
                cls = p.getString("classopt", ""), quota = p.getString("quata", "");
        ((TextView) findViewById(R.id.q_info)).setText(getString(R.string.tr_seat_info, train, from, to, date, cls, quota));
        // The info line is set before this check, so the user sees which stored value is empty.
        if (TimeTable.empty(this, train, from, to, date, cls, quota)) return;
        TimeTable.get(this, "https://api.confirmtkt.com/api/availability?trainno=" + Uri.encode(train) + "&from="
                + Uri.encode(from) + "&to=" + Uri.encode(to) + "&date=" + Uri.encode(date) + "&class="
                + Uri.encode(cls) + "&quota=" + Uri.encode(quota), o -> {
            JSONArray days = o.getJSONArray("availability");
            List<HashMap<String, String>> rows = new ArrayList<>();
            // Six returned days give six rows in the seat mode and one in the current mode; an
            // empty array gives none in both.
            for (int i = 0; i < (seat ? days.length() : Math.min(1, days.length())); i++) {
                JSONObject d = days.getJSONObject(i);
                rows.add(TimeTable.row(d.getString("date"), d.getString("status")));
            }
            TimeTable.twoLine(this, rows);
        });
    }
}

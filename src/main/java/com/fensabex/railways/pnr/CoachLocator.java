/*
 * Takes a train number from the shared query layout, fetches that train's coach list and shows the
 * coaches in order through CoachLocationAdapter.
 */
package com.fensabex.railways.pnr;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import org.json.JSONArray;

import java.util.ArrayList;

import vector.media.livetrainstatus.app.R;

/** A train's coaches in order; an unknown train shows CoachLocationAdapter's no-data row. */
public class CoachLocator extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query);
        setupToolbar(R.string.coach_locator1);
        TimeTable.show(this, R.id.q_train, R.id.q_go);
        findViewById(R.id.q_go).setOnClickListener(v -> {
            // tail accepts a bare number or a "NAME - NUMBER" entry and keeps the part after the
            // last dash.
            String no = TimeTable.tail(TimeTable.text(this, R.id.q_train));
            if (TimeTable.empty(this, no)) return;
            TimeTable.get(this, "https://api.confirmtkt.com/api/coaches/" + Uri.encode(no), o -> {
                ArrayList<String> coaches = new ArrayList<>();
                // optJSONArray returns null for a missing key, so an unknown train gives an empty
                // list and the adapter's no-data row, not the error toast.
                JSONArray a = o.optJSONArray("coaches");
                for (int i = 0; a != null && i < a.length(); i++) coaches.add(a.getString(i));
                ((ListView) findViewById(R.id.q_list)).setAdapter(new CoachLocationAdapter(this, coaches));
            });
        });
    }
}

/*
 * Collects the train, the stations and the journey date for a seat query, prefilled from the
 * shared preferences, with today's date as the default. Either button stores the inputs and a tag
 * naming the result screen, then opens SeatClassDialogFragment with the class labels. The result
 * screen later reads the same preference keys.
 */
package com.fensabex.railways.pnr;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import vector.media.livetrainstatus.app.R;

/**
 * Train number, from, to and date. Each button stores them with its "tag" ("seat" or "current")
 * and asks for class and quota in SeatClassDialogFragment, which opens the result screen.
 */
public class SeatAvailablity extends BaseActivity {
    /** The labels SeatClassDialogFragment maps to class codes (anything else is 2S). */
    static final String[] CLASSES = {"SLEEPER CLASS", "THIRD AC", "SECOND AC", "FIRST AC", "3 AC ECONOMY",
            "AC CHAIR CAR", "FIRST CLASS", "SECOND SITTING"};
    /**
     * KEYS and FIELDS are parallel: index i stores field FIELDS[i] under KEYS[i], and index 3 is
     * the date.
     */
    static final String[] KEYS = {"seat_train", "seat_from", "seat_to", "seat_date"};
    static final int[] FIELDS = {R.id.q_train, R.id.q_from, R.id.q_to, R.id.q_date};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_query);
        setupToolbar(R.string.seat_availability1);
        TimeTable.show(this, R.id.q_train, R.id.q_from, R.id.q_to, R.id.q_date, R.id.q_go, R.id.q_go2);
        TimeTable.stations(this, R.id.q_from, R.id.q_to);
        SharedPreferences prefs = getSharedPreferences(TimeTable.PREFS, 0);
        // Used only when no date is stored yet, in dd-MM-yyyy form.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        for (int i = 0; i < KEYS.length; i++) {
            ((TextView) findViewById(FIELDS[i])).setText(prefs.getString(KEYS[i], i == 3 ? today : ""));
        }
        ((Button) findViewById(R.id.q_go)).setText(R.string.tr_seat);
        ((Button) findViewById(R.id.q_go2)).setText(R.string.tr_current);
        findViewById(R.id.q_go).setOnClickListener(v -> ask("seat"));
        findViewById(R.id.q_go2).setOnClickListener(v -> ask("current"));
    }

    void ask(String tag) {
        SharedPreferences.Editor e = getSharedPreferences(TimeTable.PREFS, 0).edit().putString("tag", tag);
        for (int i = 0; i < KEYS.length; i++) {
            String v = TimeTable.text(this, FIELDS[i]);
            // An empty field returns before commit, so nothing from this attempt is saved, the tag
            // included, and no dialog opens.
            if (TimeTable.empty(this, v)) return;
            e.putString(KEYS[i], v);
        }
        // commit writes synchronously, so the stored values are in place before the dialog and the
        // result screen read them.
        e.commit();
        SeatClassDialogFragment.newInstance(this, new ArrayList<>(Arrays.asList(CLASSES))).show(getSupportFragmentManager(), "class");
    }
}

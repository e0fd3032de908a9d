package com.fensabex.railways.pnr;

import android.os.Bundle;

import vector.media.livetrainstatus.app.R;

/** The station alarm screen: a toolbar over AlarmSetFragment. The alarm notification opens it. */
public class AlarmActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        setupToolbar(R.string.text_set_alarm);
        // After a re-creation the framework restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.alarm_container, new AlarmSetFragment()).commit();
        }
    }
}

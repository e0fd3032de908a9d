/*
 * Entry screen. Unless the stored "first_time" flag is true, it hands over to Lang_Theme and
 * closes. Otherwise it applies the stored language, builds the toolbar, and puts HomeFragment in
 * the content frame and MenuFragment in a side frame that the navigation button and the back key
 * show and hide.
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.Locale;

import app.home.HomeFragment;
import vector.media.livetrainstatus.app.R;

/**
 * Launcher. The first start goes to Lang_Theme; later starts show HomeFragment, with MenuFragment
 * as a side panel that the toolbar's navigation button opens and closes.
 */
public class MainActivity extends BaseActivity {

    private View menuFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
        // The default false means a fresh install, with nothing stored, always goes to Lang_Theme.
        if (!preferences.getBoolean("first_time", false)) {
            startActivity(new Intent(this, Lang_Theme.class));
            finish();
            return;
        }
        // The stored language applies from the start, as Lang_Theme and HomeFragment set it.
        Locale locale = new Locale(preferences.getString("lang", "en"));
        // This runs before setContentView so the layout and title below load their strings in the
        // stored language; "en" is used when none is stored.
        Locale.setDefault(locale);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        menuFrame = findViewById(R.id.menu_frame);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuFrame.setVisibility(menuFrame.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The framework restores both fragments on re-creation, so they are placed only on a fresh
        // start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, HomeFragment.newInstance())
                    .replace(R.id.menu_frame, new MenuFragment()).commit();
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu panel absorbs the first back press; only a closed one lets back leave the
        // screen.
        if (menuFrame != null && menuFrame.getVisibility() == View.VISIBLE) {
            menuFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}

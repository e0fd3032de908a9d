/*
 * Lets the user pick a language (English or Hindi) and a theme (light or dark), saves the choices
 * and moves on to MainActivity. The tick images are the only selection state: each click listener
 * makes one tick of its pair visible and the other invisible, and the confirm listener reads which
 * tick is visible. The screen always opens with English and light ticked, whatever was saved
 * before. On confirm, the choices go to the shared preferences file, the locale is applied to the
 * base context's resources, and the activity finishes.
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Locale;

import vector.media.livetrainstatus.app.R;

public class Lang_Theme extends AppCompatActivity {

    private SharedPreferences preferences;
    private LinearLayout englishLayout, hindiLayout, confirmButton, lightThemeLayout, darkThemeLayout;
    private ImageView englishTick,hindiTick,lightThemeTick,darkThemeTick;
    /**
     * Taken from the base context's resources in onCreate and changed in place on confirm.
     */
    Configuration configuration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_theme);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // LiveStatus opens the same preferences file name, so it sees the keys written here.
        preferences = getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);

        configuration=getBaseContext().getResources().getConfiguration();

        englishLayout = (LinearLayout) findViewById(R.id.ll_english);
        hindiLayout = (LinearLayout) findViewById(R.id.ll_hindi);
        confirmButton = (LinearLayout) findViewById(R.id.ll_confirm);
        lightThemeLayout  = (LinearLayout) findViewById(R.id.ll_light);
        darkThemeLayout = (LinearLayout) findViewById(R.id.ll_dark);
        englishTick = (ImageView) findViewById(R.id.tick_english);
        hindiTick = (ImageView) findViewById(R.id.tick_hindi);
        lightThemeTick = (ImageView) findViewById(R.id.tick_light);
        darkThemeTick = (ImageView) findViewById(R.id.tick_dark);

        // These defaults come before any click and ignore the saved preferences.
        englishTick.setVisibility(View.VISIBLE);
        hindiTick.setVisibility(View.INVISIBLE);
        lightThemeTick.setVisibility(View.VISIBLE);
        darkThemeTick.setVisibility(View.INVISIBLE);


        englishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.VISIBLE);
                hindiTick.setVisibility(View.INVISIBLE);
            }
        });

        hindiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                englishTick.setVisibility(View.INVISIBLE);
                hindiTick.setVisibility(View.VISIBLE);
            }
        });

        lightThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightThemeTick.setVisibility(View.VISIBLE);
                darkThemeTick.setVisibility(View.INVISIBLE);
            }
        });

        darkThemeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lightThemeTick.setVisibility(View.INVISIBLE);
                darkThemeTick.setVisibility(View.VISIBLE);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicks keep exactly one tick of each pair visible, so an invisible English
                // tick means Hindi was chosen, which gives "hi".
                String lang = englishTick.getVisibility()==View.VISIBLE?"en":"hi";
                String theme = lightThemeTick.getVisibility()==View.VISIBLE?"light":"dark";

                Intent mIntent = new Intent(getApplicationContext(), MainActivity.class);
                // Each commit writes synchronously before the next edit starts; first_time is
                // stored as true on every confirm.
                preferences.edit().putString("theme", theme).commit();
                preferences.edit().putBoolean("first_time", true).commit();
                preferences.edit().putString("lang", lang).commit();

                // The locale is set as the JVM default and on the base context's configuration
                // before MainActivity is started.
                Locale locale= new Locale(lang);
                Locale.setDefault(locale);
                configuration.locale=locale;
                getBaseContext().getResources().updateConfiguration(configuration,
                        getBaseContext().getResources().getDisplayMetrics());

                startActivity(mIntent);
                // Finishing removes this screen, so pressing back in MainActivity does not return
                // here.
                finish();

            }
        });
    }
}

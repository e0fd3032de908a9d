// Stand-in for the Android support library's v7 ActionBar (shrunk a_2): wraps the framework ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) { this.bar = bar; }

    public void a(CharSequence title) { bar.setTitle(title); }
    public void b(boolean up) { bar.setDisplayHomeAsUpEnabled(up); }
    public void c(boolean showHome) { bar.setDisplayShowHomeEnabled(showHome); }
}

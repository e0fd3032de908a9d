// Stand-in for the Android support library's v7 ActionBar: wraps the framework ActionBar.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) { this.bar = bar; }

    public void setTitle(CharSequence title) { bar.setTitle(title); }
    public void setDisplayHomeAsUpEnabled(boolean up) { bar.setDisplayHomeAsUpEnabled(up); }
    public void setDisplayShowHomeEnabled(boolean showHome) { bar.setDisplayShowHomeEnabled(showHome); }
}

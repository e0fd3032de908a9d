// Stand-in for the Android support library's v7 AppCompatActivity: the toolbar becomes the framework
// action bar, and getSupportActionBar() wraps getActionBar().
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    public void setSupportActionBar(Toolbar toolbar) { setActionBar(toolbar); }
    public ActionBar getSupportActionBar() { return new ActionBar(getActionBar()); }
}

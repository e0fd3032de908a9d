// Stand-in for the Android support library's v4 FragmentActivity: a framework Activity whose
// support fragment manager wraps getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager getSupportFragmentManager() { return new FragmentManager(getFragmentManager()); }
}

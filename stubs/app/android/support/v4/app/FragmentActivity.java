// Stand-in for the Android support library's v4 FragmentActivity: a framework Activity whose
// shrunk f() (support fragment manager) wraps getFragmentManager().
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    public FragmentManager f() { return new FragmentManager(getFragmentManager()); }
}

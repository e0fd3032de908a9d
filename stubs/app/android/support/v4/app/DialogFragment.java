// Stand-in for the Android support library's v4 DialogFragment: a framework android.app.DialogFragment,
// shown through the v4 FragmentManager wrapper.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {
    public void show(FragmentManager manager, String tag) { show(manager.m, tag); }
}

// Stand-in for the Android support library's v4 ListFragment: a framework android.app.ListFragment
// with the shrunk names the code calls (o() activity, p() resources, d(Bundle) from onActivityCreated).
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;

public class ListFragment extends android.app.ListFragment {
    public FragmentActivity o() { return (FragmentActivity) getActivity(); }
    public Resources p() { return getResources(); }
    public void d(Bundle savedInstanceState) {}

    @Override public void onActivityCreated(Bundle b) { super.onActivityCreated(b); d(b); }
}

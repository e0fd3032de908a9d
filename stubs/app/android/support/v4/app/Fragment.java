// Stand-in for the Android support library's v4 Fragment: a framework android.app.Fragment with the
// shrunk accessor names the code calls, and the shrunk lifecycle hooks called from the framework's.
package android.support.v4.app;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;

public class Fragment extends android.app.Fragment {
    public FragmentActivity o() { return (FragmentActivity) getActivity(); }
    public Resources p() { return getResources(); }
    public LayoutInflater x() { return getActivity().getLayoutInflater(); }

    public void a(Bundle savedInstanceState) {}
    public void g() {}
    public void h() {}
    public void z() {}
    public void A() {}
    public void B() {}

    @Override public void onCreate(Bundle b) { super.onCreate(b); a(b); }
    @Override public void onStart() { super.onStart(); g(); }
    @Override public void onStop() { super.onStop(); h(); }
    @Override public void onResume() { super.onResume(); z(); }
    @Override public void onPause() { super.onPause(); A(); }
    @Override public void onDestroyView() { super.onDestroyView(); B(); }
}

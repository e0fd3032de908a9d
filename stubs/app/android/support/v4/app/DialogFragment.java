// Stand-in for the Android support library's v4 DialogFragment: a framework android.app.DialogFragment
// with the shrunk names the code calls, shown through the v4 FragmentManager wrapper.
package android.support.v4.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class DialogFragment extends android.app.DialogFragment {
    public FragmentActivity o() { return (FragmentActivity) getActivity(); }
    public Resources p() { return getResources(); }
    public Bundle k() { return getArguments(); }
    public void g(Bundle args) { setArguments(args); }
    public void a(Intent intent) { startActivity(intent); }
    public Dialog d() { return getDialog(); }
    public void c() { dismiss(); }
    public void show(FragmentManager manager, String tag) { show(manager.m, tag); }
}

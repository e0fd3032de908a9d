// Stand-in for the Android support library's v4 ListFragment: a framework android.app.ListFragment.
package android.support.v4.app;

public class ListFragment extends android.app.ListFragment {
}

// Stand-in for the Android support library's v4 FragmentManager: wraps the framework FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager m;

    FragmentManager(android.app.FragmentManager m) { this.m = m; }

    public FragmentTransaction beginTransaction() { return new FragmentTransaction(m.beginTransaction()); }
}

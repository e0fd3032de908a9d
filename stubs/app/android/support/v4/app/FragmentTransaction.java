// Stand-in for the Android support library's v4 FragmentTransaction: wraps the framework one.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction t) { this.t = t; }

    public FragmentTransaction replace(int containerId, android.app.Fragment f) { t.replace(containerId, f); return this; }
    public int commit() { return t.commit(); }
}

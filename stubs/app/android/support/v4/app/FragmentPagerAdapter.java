// Stand-in for the Android support library's v4 FragmentPagerAdapter (shrunk names: a(int) page
// fragment, b() page count, c(int) page title); the ViewPager stand-in shows its pages.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    public FragmentPagerAdapter(FragmentManager fm) {}

    public abstract Fragment a(int position);
    public abstract int b();
    public CharSequence c(int position) { return null; }
}

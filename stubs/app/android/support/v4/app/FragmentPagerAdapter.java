// Stand-in for the Android support library's v4 FragmentPagerAdapter: the page fragments, their count
// and titles; the ViewPager stand-in shows its pages.
package android.support.v4.app;

public abstract class FragmentPagerAdapter {
    public FragmentPagerAdapter(FragmentManager fm) {}

    public abstract Fragment getItem(int position);
    public abstract int getCount();
    public CharSequence getPageTitle(int position) { return null; }
}

// Stand-in for the Android support library's v4 ViewPager: a container (it needs an id) into which
// the host activity's fragment manager adds the adapter's pages, showing the current one only.
// Pages are tagged, so after re-creation the ones the fragment manager restored are reused.
package android.support.v4.view;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private FragmentPagerAdapter adapter;
    private Fragment[] pages;
    private int current;

    public ViewPager(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setAdapter(FragmentPagerAdapter a) {
        adapter = a;
        pages = new Fragment[a.getCount()];
        android.app.FragmentManager fm = ((Activity) getContext()).getFragmentManager();
        FragmentTransaction t = fm.beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            String tag = "pager:" + getId() + ":" + i;
            pages[i] = (Fragment) fm.findFragmentByTag(tag);
            if (pages[i] == null) t.add(getId(), pages[i] = a.getItem(i), tag);
        }
        t.commit();
        setCurrentItem(0);
    }

    public FragmentPagerAdapter getAdapter() { return adapter; }

    public int getCurrentItem() { return current; }

    public void setCurrentItem(int item) {
        current = item;
        FragmentTransaction t = ((Activity) getContext()).getFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            if (i == item) t.show(pages[i]); else t.hide(pages[i]);
        }
        t.commit();
    }
}

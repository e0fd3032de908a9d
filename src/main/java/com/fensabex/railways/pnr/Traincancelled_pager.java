/*
 * Lays out a pager under a titled toolbar and gives it an adapter of two fragments. The tab strip
 * is then bound to that pager, so the tab labels come from the adapter's page titles and a tap on
 * a tab moves the pager. Which page shows which list is decided only by position.
 */
package com.fensabex.railways.pnr;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import vector.media.livetrainstatus.app.R;

/**
 * Cancelled trains: the fully cancelled tab, then the partially cancelled tab.
 */
public class Traincancelled_pager extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.routeresult);
		setupToolbar(R.string.train_cancelled1);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new CancelledPagerAdapter(getSupportFragmentManager()));
		((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
	}

	/**
	 * Declared as an inner, non-static class so getPageTitle can reach the activity's resources.
	 */
	class CancelledPagerAdapter extends FragmentPagerAdapter {
		CancelledPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Any position other than 0 yields the partial list, so this relies on getCount
			// keeping positions to 0 and 1.
			return position == 0 ? new CancelledTrainsFragment() : new CancelledTrainsFragment2();
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return getResources().getString(position == 0 ? R.string.tab_cancelled : R.string.tab_partially_cancelled);
		}
	}
}

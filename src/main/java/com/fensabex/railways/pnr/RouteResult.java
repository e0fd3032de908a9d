/*
 * Shows a train's route on two swipeable tabs, a list page and a map page, under a toolbar with an
 * up arrow. onCreate fills a ViewPager through a simple fragment adapter and then links a
 * TabLayout to it, so each tab takes its title from the adapter.
 */
package com.fensabex.railways.pnr;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import vector.media.livetrainstatus.app.R;

public class RouteResult extends BaseActivity {
    private ViewPager viewPager;
	 private TabLayout tabLayout;
	 @Override
	    public void onBackPressed() {
	            super.onBackPressed();
	        
	        
	    }
	   
		 @Override
		    public void onCreate(final Bundle savedInstanceState) {
			 super.onCreate(savedInstanceState);
		       
		        setContentView(R.layout.routeresult);
			
		        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
			     setSupportActionBar(toolbar);
			     //Get a support ActionBar corresponding to this toolbar
			     android.support.v7.app.ActionBar ab = getSupportActionBar();
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
			getSupportActionBar().setTitle(getResources().getString(R.string.route_details));

			 viewPager = (ViewPager) findViewById(R.id.viewpager);
		        // The adapter is attached before setupWithViewPager so the tabs are created from
		        // its page titles.
		        setupViewPager(viewPager);
		        tabLayout = (TabLayout) findViewById(R.id.tabs);
		        tabLayout.setupWithViewPager(viewPager);
}
		   /**
		    * Keeps two parallel lists: the fragment at index i is shown under the title at index
		    * i.
		    */
		   class RoutePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		        private final List<android.support.v4.app.Fragment> fragments = new ArrayList<>();
		        private final List<String> titles = new ArrayList<>();

		       
		        public RoutePagerAdapter(android.support.v4.app.FragmentManager fm) {
		            super(fm);
		        }

		        @Override
		        public android.support.v4.app.Fragment getItem(int position) {
		            // The position must be less than getCount(), or the list throws
		            // IndexOutOfBoundsException.
		            return fragments.get(position);
		        }

		        
		        /**
		         * Adds to both lists together, which keeps the fragment and title indexes aligned.
		         */
		        public void addFragment(android.support.v4.app.Fragment fragment, String title) {
		            fragments.add(fragment);
		            titles.add(title);
		        }

		        @Override
		        public int getCount() {
		            return fragments.size();
		        }

		        @Override
		        public CharSequence getPageTitle(int position) {
		            return titles.get(position);
		        }
		    }

		    /**
		     * Two pages: the list at position 0 and the map at position 1, each with its title
		     * from the string resources.
		     */
		    private void setupViewPager(ViewPager viewPager) {
		    	RoutePagerAdapter adapter = new RoutePagerAdapter(getSupportFragmentManager());
		        adapter.addFragment(new RouteListFragment(), getResources().getString(R.string.list));
		        adapter.addFragment(new RouteMapFragment(), getResources().getString(R.string.map));
		        viewPager.setAdapter(adapter);
		    }
		    @Override
		    public void onResume() {
		        super.onResume();
		    }
	
}

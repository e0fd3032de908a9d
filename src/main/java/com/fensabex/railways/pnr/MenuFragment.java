/*
 * Shows the app's main menu as a list and opens the matching screen when an entry is tapped.
 * onActivityCreated fills MenuAdapter with 19 titles from string resources, and onListItemClick
 * maps the tapped position to an activity through a switch, so the order of the adds and the case
 * numbers must be kept in step. The last entry opens the app's store page instead of an in-app
 * screen.
 */
package com.fensabex.railways.pnr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import vector.media.livetrainstatus.app.R;

public class MenuFragment extends ListFragment {
	/**
	 * Holds the intent built by the last tap; it is set in every case that reaches startActivity
	 * below.
	 */
	Intent intent;

	SharedPreferences prefs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		// Loaded again in onActivityCreated; nothing else in this class reads it.
		prefs = getActivity().getSharedPreferences("DailySoapShedule", Context.MODE_PRIVATE);

		// Inflated without a parent, so layout params from the root tag in R.layout.list are not
		// applied against the container.
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.list, null);

		return v;
	}

	/**
	 * One menu entry; only its title is shown.
	 */
	private class MenuItem {
		public String title;

		public MenuItem(String title) {
			this.title = title;
		}
	}

	public class MenuAdapter extends ArrayAdapter<MenuItem> {

		/**
		 * getView is overridden to inflate R.layout.row, so the 0 layout id passed here is not
		 * what the rows use.
		 */
		public MenuAdapter(Context context) {
			super(context, 0);

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no recycled row is offered, then sets that position's title.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.row, null);
			}
			TextView title = (TextView) convertView
					.findViewById(R.id.row_title);
			title.setText(getItem(position).title);

			return convertView;
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

		// Positions follow the add order in onActivityCreated: 0 is the timetable entry, 10
		// cancelled trains, 17 rail budget; positions 1 and 7 both open LiveStatus.
		switch (position) {
		case 0:
			// Built on the application context, but started through the fragment's startActivity
			// below.
			intent = new Intent(getActivity().getApplicationContext(),

			vector.media.livetrainstatus.app.aa.SchaduleActivity.class);
			break;

		case 1:
			intent = new Intent(getActivity().getApplicationContext(),LiveStatus.class);
			break;
		case 2:
			intent = new Intent(getActivity().getApplicationContext(),PnrStatus.class);
			break;
		case 3:
			intent = new Intent(getActivity().getApplicationContext(),TrainFare.class);
			break;
		case 4:
			intent = new Intent(getActivity().getApplicationContext(),FindTrain.class);
			break;
		case 5:
			intent = new Intent(getActivity().getApplicationContext(),SeatAvailablity.class);
			break;
		case 6:
			intent = new Intent(getActivity().getApplicationContext(),RouteSchedule.class);
			break;
		case 7:
			intent = new Intent(getActivity().getApplicationContext(),LiveStatus.class);
			break;
		case 8:
			intent = new Intent(getActivity().getApplicationContext(),PlatformEnquiry.class);
			break;
		case 9:
			intent = new Intent(getActivity().getApplicationContext(),CoachLocator.class);
			break;
		case 10:
			intent = new Intent(getActivity().getApplicationContext(),Traincancelled_pager.class);
			break;
		case 11:
			intent = new Intent(getActivity().getApplicationContext(),TrainRescheduled.class);
			break;
		case 12:
			intent = new Intent(getActivity().getApplicationContext(),TrainDiverted.class);
			break;
		case 13:
			intent = new Intent(getActivity().getApplicationContext(),SeatMap.class);
			break;
		case 14:
			intent = new Intent(getActivity().getApplicationContext(),RefundBookTicket.class);
			break;
		case 15:
			intent = new Intent(getActivity().getApplicationContext(),MealCharge.class);
			break;
		case 16:
			intent = new Intent(getActivity().getApplicationContext(),AlarmActivity.class);
			break;
			case 17:
				intent = new Intent(getActivity().getApplicationContext(),RailBudget.class);
				break;
		case 18:
			// Opens the store listing through any app that handles ACTION_VIEW, then returns
			// without reaching the shared startActivity call.
			Intent rateIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.fensabex.railways.pnr"));
			startActivity(rateIntent);
			super.onListItemClick(l, v, position, id);
			return;
		// Any position outside 0 to 18 starts nothing.
		default:
			super.onListItemClick(l, v, position, id);
			return;
		}
		startActivity(intent);

		super.onListItemClick(l, v, position, id);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		prefs = getActivity().getSharedPreferences("DailySoapShedule", Context.MODE_PRIVATE);

		// Each adapter position matches a case in onListItemClick, so inserting an entry here
		// shifts every later case.
		MenuAdapter adapter = new MenuAdapter(getActivity());

		adapter.add(new MenuItem(getResources().getString(R.string.time_table1)));
		adapter.add(new MenuItem(getResources().getString(R.string.live_status1)));
		adapter.add(new MenuItem(getResources().getString(R.string.pnr_status1)));

		adapter.add(new MenuItem(getResources().getString(R.string.fare_enquiry1)));
		adapter.add(new MenuItem(getResources().getString(R.string.search_trains1)));
		adapter.add(new MenuItem(getResources().getString(R.string.seat_availability1)));
		adapter.add(new MenuItem(getResources().getString(R.string.route_schedule1)));
		adapter.add(new MenuItem(getResources().getString(R.string.station_status1)));
		adapter.add(new MenuItem(getResources().getString(R.string.platform_location1)));
		adapter.add(new MenuItem(getResources().getString(R.string.coach_locator1)));

		adapter.add(new MenuItem(getResources().getString(R.string.train_cancelled1)));
		adapter.add(new MenuItem(getResources().getString(R.string.train_rescheduled1)));
		adapter.add(new MenuItem(getResources().getString(R.string.train_diverted1)));

		adapter.add(new MenuItem(getResources().getString(R.string.seat_map1)));
		adapter.add(new MenuItem(getResources().getString(R.string.refund_rules1)));
		adapter.add(new MenuItem(getResources().getString(R.string.meal_charges1)));

		adapter.add(new MenuItem(getResources().getString(R.string.text_set_alarm)));
		adapter.add(new MenuItem(getResources().getString(R.string.rail_budget1)));
		adapter.add(new MenuItem(getResources().getString(R.string.rate_us1)));
		// Set here rather than in onCreateView so the activity exists for resources and the
		// adapter's context.
		setListAdapter(adapter);

	}
}

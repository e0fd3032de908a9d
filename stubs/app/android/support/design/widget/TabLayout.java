// Stand-in for the Android support design library's TabLayout: a row of one clickable tab per
// ViewPager page, titled from the adapter; a tap selects that page.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends LinearLayout {
    public TabLayout(Context context, AttributeSet attrs) { super(context, attrs); setOrientation(HORIZONTAL); }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            // The selected tab shows in the primary colour on a tinted ground, the others in grey.
            int[][] states = {{android.R.attr.state_selected}, {}};
            tab.setTextColor(new ColorStateList(states, new int[]{0xFF1565C0, 0xFF616161}));
            StateListDrawable ground = new StateListDrawable();
            ground.addState(states[0], new ColorDrawable(0x221565C0));
            tab.setBackground(ground);
            tab.setSelected(i == pager.getCurrentItem());
            tab.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    pager.setCurrentItem(page);
                    for (int k = 0; k < getChildCount(); k++) getChildAt(k).setSelected(k == page);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

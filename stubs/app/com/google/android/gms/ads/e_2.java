// Stand-in for AdMob's shrunk banner AdView: a plain FrameLayout showing no ad; c() (destroy) clears it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class e_2 extends FrameLayout {
    public e_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c() {
        removeAllViews();
    }
}

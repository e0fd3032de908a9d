// Stand-in for AdMob's banner AdView: only destroy() is called, which has nothing to free.
package com.google.android.gms.ads;

public class AdView {
    public void destroy() {
    }
}

// Stand-in for AdMob's shrunk banner AdView: only c() (destroy) is called, which has nothing to free.
package com.google.android.gms.ads;

public class e_2 {
    public void c() {
    }
}

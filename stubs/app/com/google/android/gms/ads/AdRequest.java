// Stand-in for AdMob's AdRequest: carries nothing; ERROR_CODE_NO_FILL is the failure every load reports.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

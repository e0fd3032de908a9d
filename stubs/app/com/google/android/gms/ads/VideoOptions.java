// Stand-in for AdMob's VideoOptions: no options are used, since no video plays.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}

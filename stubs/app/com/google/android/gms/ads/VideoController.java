// Stand-in for AdMob's VideoController: hasVideoContent() tells whether the ad has video content (only a
// test ad can); no video ever plays, so the lifecycle callbacks are never fired.
package com.google.android.gms.ads;

public class VideoController {
    private final boolean hasVideo;

    public VideoController(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks cb) {
    }

    public boolean hasVideoContent() {
        return hasVideo;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}

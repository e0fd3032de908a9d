// Stand-in for the Android support library's v4 NotificationCompat: its Builder and BigTextStyle
// hand on to the framework Notification.Builder, on a "default" channel on API 26+.
package android.support.v4.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder n;

        public Builder(Context context) {
            // This stub creates a "default" channel at high importance on API 26+ and builds on
            // it, unlike the support library, whose Builder(Context) creates no channel.
            if (Build.VERSION.SDK_INT >= 26) {
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel("default", "default", NotificationManager.IMPORTANCE_HIGH));
                n = new Notification.Builder(context, "default");
            } else {
                n = new Notification.Builder(context);
            }
        }

        public Builder setSmallIcon(int icon) { n.setSmallIcon(icon); return this; }
        public Builder setContentTitle(CharSequence title) { n.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { n.setContentText(text); return this; }
        public Builder setContentIntent(PendingIntent intent) { n.setContentIntent(intent); return this; }
        public Builder setStyle(BigTextStyle style) { n.setStyle(style.s); return this; }
        public Builder setPriority(int priority) { n.setPriority(priority); return this; }
        public Builder setVibrate(long[] pattern) { n.setVibrate(pattern); return this; }
        public Builder setSound(Uri sound) { n.setSound(sound); return this; }
        public Builder setAutoCancel(boolean autoCancel) { n.setAutoCancel(autoCancel); return this; }
        public Notification build() { return n.build(); }
    }

    public static class BigTextStyle {
        final Notification.BigTextStyle s = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) { s.bigText(text); return this; }
    }
}

// Stand-in for the Android support library's v4 ContextCompat: getColor is Context.getColor.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int colorRes) { return context.getColor(colorRes); }
}

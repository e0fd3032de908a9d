// Stand-in for the Android support library's v7 AlertDialog (shrunk b_2) and its Builder (b_2.a_2):
// the builder hands on to the framework AlertDialog.Builder.
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class b_2 {
    public static class a_2 {
        private final AlertDialog.Builder b;

        public a_2(Context context) { b = new AlertDialog.Builder(context); }

        public a_2 a(CharSequence title) { b.setTitle(title); return this; }
        public a_2 b(CharSequence message) { b.setMessage(message); return this; }
        public a_2 a(int icon) { b.setIcon(icon); return this; }
        public a_2 a(CharSequence text, DialogInterface.OnClickListener l) { b.setPositiveButton(text, l); return this; }
        public a_2 b(CharSequence text, DialogInterface.OnClickListener l) { b.setNegativeButton(text, l); return this; }
        public AlertDialog c() { return b.show(); }
    }
}

// Stand-in for the Android support library's v7 AlertDialog: its Builder hands on to the framework
// AlertDialog.Builder.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertDialog {
    public static class Builder {
        private final android.app.AlertDialog.Builder b;

        public Builder(Context context) { b = new android.app.AlertDialog.Builder(context); }

        public Builder setTitle(CharSequence title) { b.setTitle(title); return this; }
        public Builder setMessage(CharSequence message) { b.setMessage(message); return this; }
        public Builder setIcon(int icon) { b.setIcon(icon); return this; }
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener l) { b.setPositiveButton(text, l); return this; }
        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) { b.setNegativeButton(text, l); return this; }
        /**
         * Returns the framework android.app.AlertDialog, where the support library's show()
         * returns its own v7 AlertDialog.
         */
        public android.app.AlertDialog show() { return b.show(); }
    }
}

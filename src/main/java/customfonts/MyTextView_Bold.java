package customfonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn in the bold face of the default font.
 */
public class MyTextView_Bold extends TextView {

    public MyTextView_Bold(Context context) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    public MyTextView_Bold(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}

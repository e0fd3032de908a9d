// Stand-in for DiscreteSeekBar: a framework SeekBar that runs its numeric transformer on every
// progress change (and once when it is set).
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {
    public abstract static class NumericTransformer {
        public abstract int transform(int value);
    }

    private NumericTransformer transformer;

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (transformer != null) transformer.transform(progress);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setNumericTransformer(NumericTransformer t) {
        transformer = t;
        if (t != null) t.transform(getProgress());
    }
}

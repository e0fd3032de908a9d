// Stand-in for AVLoadingIndicatorView: the framework ProgressBar, a spinner in its default style
// (a bar that shows the progress in the horizontal style, as the webview layout uses it).
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for an ad library's banner view (ads.AdBannerView): a plain FrameLayout that shows no ad.
package ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdBannerView extends FrameLayout {
    public AdBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

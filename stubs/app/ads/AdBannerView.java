// Stand-in for an ad library's banner view (ads.AdBannerView): only a field type, never shown.
package ads;

public class AdBannerView {
}

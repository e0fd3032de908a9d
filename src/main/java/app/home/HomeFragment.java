/*
 * Builds the app's home screen. It inflates a light or dark layout according to a stored theme
 * preference, wires a grid of cards that each launch one feature activity, offers dialogs for
 * switching language and theme, and fills a container with a native ad. The "theme" and "lang"
 * values sit in one private preferences file. Choosing either one commits the value and then
 * restarts the host activity, so onCreateView runs again and reads the new choice. The ad arrives
 * later through a callback that swaps it into the container and destroys the previous ad;
 * onDestroyView releases whichever ad is current.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fensabex.railways.pnr.AlarmActivity;
import com.fensabex.railways.pnr.BookTicket;
import com.fensabex.railways.pnr.CoachLocator;
import com.fensabex.railways.pnr.MealCharge;
import com.fensabex.railways.pnr.NearestMetroStations;
import com.fensabex.railways.pnr.PlatformEnquiry;
import com.fensabex.railways.pnr.RailwayHelpline;
import com.fensabex.railways.pnr.RailwayWiFi;
import com.fensabex.railways.pnr.RefundBookTicket;
import com.fensabex.railways.pnr.RouteSchedule;
import com.fensabex.railways.pnr.SeatAvailablity;
import com.fensabex.railways.pnr.SeatMap;
import com.fensabex.railways.pnr.TrainDiverted;
import com.fensabex.railways.pnr.TrainFare;
import com.fensabex.railways.pnr.TrainRescheduled;
import com.fensabex.railways.pnr.Traincancelled_pager;

import java.util.Locale;

import vector.media.livetrainstatus.app.R;
import com.fensabex.railways.pnr.LiveStatus;
import com.fensabex.railways.pnr.PnrStatus;
import vector.media.livetrainstatus.app.aa.SchaduleActivity;
import com.fensabex.railways.pnr.FindTrain;

/**
 * Holds no arguments or saved state of its own; every view reference and listener is set up in
 * onCreateView each time the view is created.
 */
public class HomeFragment extends Fragment {

    /**
     * Each card field is looked up in onCreateView and given a click listener that starts one
     * activity; the fields are reassigned whenever the view is recreated.
     */
    CardView bookTicketCard;
    CardView searchTrainsCard;
    CardView timetableCard;
    CardView liveStatusCard;
    CardView pnrStatusCard;
    CardView seatAvailabilityCard;
    CardView fareEnquiryCard;
    CardView setAlarmCard;
    CardView stationStatusCard;
    CardView routeScheduleCard;
    CardView coachLocatorCard;
    CardView platformLocatorCard;
    CardView railwayHelplineCard;
    CardView trainCancelledCard;
    CardView trainDivertedCard;
    CardView trainRescheduledCard;
    CardView seatMapCard;
    CardView mealChargesCard;
    CardView refundRulesCard;
    CardView nearestStationCard;
    CardView railwayWifiCard;

    /**
     * The layout inflated in onCreateView; which of the two layouts it is depends on the theme
     * value at the moment of inflation.
     */
    private View rootView;
    /**
     * Private preferences file holding "theme" ("light" or "dark") and "lang" ("en" or "hi"),
     * written by the dialogs below.
     */
    private SharedPreferences preferences;

    /**
     * Shared by all card listeners and overwritten on each click, so it only ever holds the most
     * recently launched intent.
     */
    Intent intent;
    /**
     * Set to true once the view is inflated and the ad request has started, and back to false in
     * onDestroyView.
     */
    boolean isViewCreated;
    /** The ad shown now; it is destroyed when another replaces it or the view goes. */
    private UnifiedNativeAd nativeAd;
    private ImageView languageButton,themeButton;
    /**
     * The base context's live Configuration, captured in onCreateView; the language handlers
     * change its locale in place and then push it back into the resources.
     */
    Configuration configuration;

    /**
     * Creates the fragment with no arguments bundle, so a plain constructor call gives the same
     * result.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reads preferences first because the layout choice depends on the theme. The ad request
     * starts next and completes later on its own callback. Only after that are the dialog buttons
     * and the cards wired to their listeners.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = getActivity().getSharedPreferences("vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
        // Only the exact value "light", which is also the default for a missing key, picks the
        // light layout; "dark" or any other stored string picks fragment_live_dark1.
        if (preferences.getString("theme", "light").equals("light")) {
            rootView = inflater.inflate(R.layout.fragment_live_light, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_live_dark1, container, false);
        }
        // The native_ad_container view must exist in both layouts and must be a LinearLayout,
        // because the ad callback later clears it and adds the ad view to it.
        loadNativeAd((LinearLayout) rootView.findViewById(R.id.native_ad_container));
        isViewCreated = true;

        preferences.getString("lang", "en");
        // This is the same object the language handlers mutate, so it has to be captured before
        // any dialog can fire.
        configuration = getActivity().getBaseContext().getResources().getConfiguration();

        languageButton = (ImageView) rootView.findViewById(R.id.btn_lang_change);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity as the dialog context so the dialog is attached to the
                // activity's window and takes its styling.
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getResources().getString(R.string.change_language));
                // The positive and negative buttons act as two language choices rather than
                // confirm and cancel; dismissing the dialog leaves everything unchanged.
                builder.setPositiveButton("English", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The locale is applied in three places: the JVM default, the shared
                        // configuration, and the base context's resources via updateConfiguration.
                        // This lets string lookups in the relaunched screen resolve in the chosen
                        // language.
                        Locale locale = new Locale("en");
                        Locale.setDefault(locale);
                        configuration.locale = locale;
                        getActivity().getBaseContext().getResources().updateConfiguration(configuration, getActivity().getBaseContext().getResources().getDisplayMetrics());
                        // commit() writes the value synchronously, so it is stored before the
                        // activity is finished and relaunched.
                        preferences.edit().putString("lang", "en").commit();
                        // Finishing the activity and starting its own intent again rebuilds the
                        // whole screen, so every view is inflated afresh with the new
                        // configuration.
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                });
                // Mirrors the English handler, using locale "hi" and storing "hi" under "lang".
                builder.setNegativeButton("हिंदी", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Locale locale = new Locale("hi");
                        Locale.setDefault(locale);
                        configuration.locale = locale;
                        getActivity().getBaseContext().getResources().updateConfiguration(configuration, getActivity().getBaseContext().getResources().getDisplayMetrics());
                        preferences.edit().putString("lang", "hi").commit();
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                });
                // Back or a touch outside dismisses the dialog without writing any preference.
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                // The dialog is shown only when getActivity() is non-null and not finishing.
                // Showing a dialog over a window that is going away can throw instead of displaying.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });

        // The theme dialog only stores the preference and restarts the activity. No configuration
        // change is needed, because the theme is applied purely through the layout choice in
        // onCreateView.
        themeButton = (ImageView) rootView.findViewById(R.id.btn_theme_change);
        themeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setIcon(R.mipmap.ic_launcher);
                builder.setTitle(getResources().getString(R.string.change_theme));
                builder.setPositiveButton("Light", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "light" matches the equals check in onCreateView exactly; the "dark"
                        // value written below fails that check, which selects the dark layout.
                        preferences.edit().putString("theme", "light").commit();
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                });
                // The negative button serves as the second theme option, as in the language
                // dialog.
                builder.setNegativeButton("Dark", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putString("theme", "dark").commit();
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }
                });
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });

        // Every card starts its activity for a result with request code 11. The launch goes
        // through the fragment, so any result is routed back to this fragment's onActivityResult.
        bookTicketCard = (CardView) rootView.findViewById(R.id.booktcket);
        bookTicketCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context only supplies the package for the explicit Intent;
                // starting the activity still goes through the fragment.
                startActivityForResult(new Intent(getActivity().getApplicationContext(), BookTicket.class), 11);
            }
        });


        // The fully qualified R here is the same class as the imported R, so these ids resolve the
        // same way as the unqualified ones above.
        searchTrainsCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_searchtrains);
        searchTrainsCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), FindTrain.class);
                startActivityForResult(intent, 11);
            }
        });

        timetableCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_timetable);
        timetableCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), SchaduleActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        liveStatusCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_livestatus);
        liveStatusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), LiveStatus.class);
                startActivityForResult(intent, 11);
            }
        });

        pnrStatusCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_pnrstatus);
        pnrStatusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), PnrStatus.class);
                startActivityForResult(intent, 11);
            }
        });

        seatAvailabilityCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_seatavailability);
        seatAvailabilityCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), SeatAvailablity.class);
                startActivityForResult(intent, 11);
            }
        });

        fareEnquiryCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_fareenquiry);
        fareEnquiryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), TrainFare.class);
                startActivityForResult(intent, 11);
            }
        });

        setAlarmCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_setalarm);
        setAlarmCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), AlarmActivity.class);
                startActivityForResult(intent, 11);
            }
        });

        // The station status card opens LiveStatus, the same activity the live status card opens.
        stationStatusCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_stationstatus);
        stationStatusCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), LiveStatus.class);
                startActivityForResult(intent, 11);
            }
        });

        routeScheduleCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_routeschedule);
        routeScheduleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), RouteSchedule.class);
                startActivityForResult(intent, 11);
            }
        });

        coachLocatorCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_coachlocator);
        coachLocatorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), CoachLocator.class);
                startActivityForResult(intent, 11);
            }
        });

        platformLocatorCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_platformlocator);
        platformLocatorCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), PlatformEnquiry.class);
                startActivityForResult(intent, 11);
            }
        });

        railwayHelplineCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_railwayhelpline);
        railwayHelplineCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), RailwayHelpline.class);
                startActivityForResult(intent, 11);
            }
        });

        // The cancelled-trains card opens a pager-based activity rather than a single list screen.
        trainCancelledCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_traincancelled);
        trainCancelledCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), Traincancelled_pager.class);
                startActivityForResult(intent, 11);
            }
        });

        trainDivertedCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_traindiverted);
        trainDivertedCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), TrainDiverted.class);
                startActivityForResult(intent, 11);
            }
        });

        trainRescheduledCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_trainrescheduled);
        trainRescheduledCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), TrainRescheduled.class);
                startActivityForResult(intent, 11);
            }
        });

        seatMapCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_seatmap);
        seatMapCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), SeatMap.class);
                startActivityForResult(intent, 11);
            }
        });

        mealChargesCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_mealcharges);
        mealChargesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), MealCharge.class);
                startActivityForResult(intent, 11);
            }
        });

        refundRulesCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_refundrules);
        refundRulesCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), RefundBookTicket.class);
                startActivityForResult(intent, 11);
            }
        });

        // The nearest station card opens NearestMetroStations.
        nearestStationCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_nearest_station);
        nearestStationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), NearestMetroStations.class);
                startActivityForResult(intent, 11);
            }
        });

        railwayWifiCard = (CardView) rootView.findViewById(vector.media.livetrainstatus.app.R.id.ll_railway_wifi);
        railwayWifiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(getActivity().getApplicationContext(), RailwayWiFi.class);
                startActivityForResult(intent, 11);
            }
        });

        // Returned with all listeners attached; the ad view may still be added to its container
        // after this returns.
        return rootView;
    }

    /**
     * All cards share request code 11, so nothing here could tell them apart; results are passed
     * only to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Like onStart, onCreate, onResume and onPause, this only delegates to the superclass.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Destroys the current ad before the superclass tears the view down. Nulling the field
     * afterwards means a later load callback sees null and does not destroy this ad a second time.
     */
    @Override
    public void onDestroyView() {
        isViewCreated = false;
        if (nativeAd != null) nativeAd.destroy();
        nativeAd = null;
        super.onDestroyView();
    }

    private static String appName = "Indian Railways";
    private static String clickLabel = "CLICK";

    /**
     * Builds an AdLoader for the ad unit id stored in a string resource. It registers a handler
     * for loaded unified native ads, sets video options, attaches a logging listener, and issues
     * one request. The container is captured by the load handler, which fills it asynchronously.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.admob_native_advance));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener(){
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated with a null parent because the container supplies layout params when
                // the view is added; the layout's root must be a UnifiedNativeAdView for the cast
                // to succeed.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unit_admob_small, null);
                VideoController mediaContent = unifiedNativeAd.getVideoController();
                // The video callback only calls the superclass and changes no state.
                mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        super.onVideoEnd();
                    }
                });

                MediaView mediaView = adView.findViewById(R.id.ad_media);
                ImageView mainImageView = adView.findViewById(R.id.ad_image);
                // Exactly one of the media view or the image view is registered and shown, and the
                // other is set to GONE so it takes no space. Video ads use the media view; all
                // others use the image view.
                if (mediaContent.hasVideoContent()) {
                    adView.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                } else {
                    adView.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    // In this branch the image view shows the first element of the list returned
                    // by getImages(). The media view is not registered with the ad view.
                    mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                }

                // Registering each child view tells the ad view which view holds which asset; it
                // must happen before the getters below, which return these same views.
                adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                adView.setBodyView(adView.findViewById(R.id.ad_body));
                adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                adView.setPriceView(adView.findViewById(R.id.ad_price));
                adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                adView.setStoreView(adView.findViewById(R.id.ad_store));
                adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

                ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                ((Button)adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                // The icon is hidden with GONE and collapses its space. Price, store, rating and
                // advertiser use INVISIBLE instead, which keeps their space so the layout does not
                // shift when those assets are missing.
                if (unifiedNativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView)adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getPrice() == null) {
                    adView.getPriceView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView)adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                }

                if (unifiedNativeAd.getStore() == null) {
                    adView.getStoreView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView)adView.getStoreView()).setText(unifiedNativeAd.getStore());
                }

                // getStarRating returns a Double, so null means no rating; otherwise it is
                // narrowed with floatValue for the RatingBar.
                if (unifiedNativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar)adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if (unifiedNativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView)adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Binds the ad only after every asset view is filled and registered.
                adView.setNativeAd(unifiedNativeAd);
                // Clearing the container first ensures only one ad view is shown, so each new load
                // replaces the previous one.
                linearLayout.removeAllViews();
                linearLayout.addView(adView);
                // The old ad is destroyed only after its view has been removed, and the field then
                // points to the new ad so onDestroyView can release it.
                if (nativeAd != null) nativeAd.destroy();
                nativeAd = unifiedNativeAd;
            }
        });

        // Default video options, passed to the loader through NativeAdOptions.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);


        // Apart from logging on failure, click and close, these callbacks only delegate to
        // AdListener.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failure is only logged with its integer code; the container keeps whatever it
                // already shows, which is nothing on the first load.
                Log.e("hiks","Failed to load native ad: " + errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.e("hiks","native ad click : ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.e("hiks","native ad closed : ");
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        }).build();
        // Sends one request per call. Since onCreateView calls this once, each view creation
        // produces one request and a fresh loader.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}

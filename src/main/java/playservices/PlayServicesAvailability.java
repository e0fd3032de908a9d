package playservices;

import android.content.Context;
import android.location.LocationManager;

/** Whether location services are there: 0 when a LocationManager offers a provider, 1 when not. */
public final class PlayServicesAvailability {
    private PlayServicesAvailability() {
    }

    public static int check(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && !lm.getAllProviders().isEmpty() ? 0 : 1;
    }
}

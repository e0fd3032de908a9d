/*
 * Holds shared log tags and the app's display name as static strings.
 */
package com.fensabex.railways.pnr;

public class AppConstants {

    public static String CLICK_TAG = "CLICK", EXCEPTION_TAG = "EXCEPTION";
    public static String APP_NAME = "Indian Railways";
}

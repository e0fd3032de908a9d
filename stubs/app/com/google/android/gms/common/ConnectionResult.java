// Stand-in for Play services ConnectionResult: callers only receive it when location services are missing.
package com.google.android.gms.common;

public class ConnectionResult {
}

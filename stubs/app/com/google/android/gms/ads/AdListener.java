// Stand-in for AdMob's AdListener: onAdFailedToLoad(code) runs a(code) unless overridden; a()..f() are the
// other (never fired) ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }

    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }
}

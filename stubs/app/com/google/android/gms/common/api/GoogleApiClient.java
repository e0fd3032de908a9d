// Stand-in for Play services GoogleApiClient: no service to bind; connecting reports on the main
// looper whether the framework location service is there, unless the client is disconnected first.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public final Context context;
    private final Builder builder;
    private boolean connected;

    private GoogleApiClient(Builder builder) {
        this.context = builder.context;
        this.builder = builder;
    }

    public void connect() {
        final boolean present = context.getSystemService(Context.LOCATION_SERVICE) != null;
        connected = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!connected) return;
                if (present && builder.callbacks != null) builder.callbacks.onConnected(null);
                else if (!present && builder.failed != null) builder.failed.onConnectionFailed(new ConnectionResult());
            }
        });
    }

    public void disconnect() {
        connected = false;
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        final Context context;
        ConnectionCallbacks callbacks;
        OnConnectionFailedListener failed;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addApi(Object api) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            this.failed = listener;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}

// Stand-in for the Play Install Referrer library (com.android.installreferrer:installreferrer): called members only.
package com.android.installreferrer.api;

import android.content.Context;

/**
 * Client of the Play Store's install referrer service. There is no Play Store on this device, so a
 * connection is never made: {@link #startConnection} answers SERVICE_UNAVAILABLE and there is no
 * referrer to read.
 */
public abstract class InstallReferrerClient {

    public static final class InstallReferrerResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
        public static final int DEVELOPER_ERROR = 3;
        public static final int PERMISSION_ERROR = 4;

        private InstallReferrerResponse() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public abstract void startConnection(InstallReferrerStateListener listener);

    public abstract void endConnection();

    public abstract boolean isReady();

    public abstract ReferrerDetails getInstallReferrer() throws android.os.RemoteException;

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new NoStoreClient();
        }
    }

    private static final class NoStoreClient extends InstallReferrerClient {
        @Override
        public void startConnection(InstallReferrerStateListener listener) {
            listener.onInstallReferrerSetupFinished(InstallReferrerResponse.SERVICE_UNAVAILABLE);
        }

        @Override
        public void endConnection() {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public ReferrerDetails getInstallReferrer() {
            throw new IllegalStateException("Service not connected. Please start a connection before using the service.");
        }
    }
}

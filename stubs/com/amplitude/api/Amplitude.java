// Stand-in for the Amplitude Android SDK (com.amplitude:android-sdk): called members only.
package com.amplitude.api;

public final class Amplitude {
    private static final AmplitudeClient DEFAULT = new AmplitudeClient();

    private Amplitude() {
    }

    public static AmplitudeClient getInstance() {
        return DEFAULT;
    }
}

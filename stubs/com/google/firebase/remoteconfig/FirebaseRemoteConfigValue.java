// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config): called members only.
package com.google.firebase.remoteconfig;

/** One config value, as text, read as the type asked for. */
public class FirebaseRemoteConfigValue {
    private final String value;
    private final int source;

    FirebaseRemoteConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    public String asString() {
        return value;
    }

    /** "1", "true", "t", "yes", "y", "on" are true, in any case; anything else is false. */
    public boolean asBoolean() {
        return FirebaseRemoteConfig.TRUE_VALUES.contains(value.toLowerCase(java.util.Locale.ROOT));
    }

    /** {@link FirebaseRemoteConfig#VALUE_SOURCE_STATIC}, {@code _DEFAULT} or {@code _REMOTE}. */
    public int getSource() {
        return source;
    }
}

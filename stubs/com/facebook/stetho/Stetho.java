// Stand-in for Stetho (com.facebook.stetho:stetho), the Chrome DevTools bridge: called members only.
// There is no DevTools client here, so starting it does nothing.
package com.facebook.stetho;

import android.content.Context;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
    }
}

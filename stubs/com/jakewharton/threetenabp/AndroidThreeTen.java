// Stand-in for ThreeTenABP (com.jakewharton.threetenabp:threetenabp, an AAR): called members only.
// On Android, init hands ThreeTenBP the time-zone rules packed in the app's assets; here the served
// threetenbp jar carries its own rules, so init only makes sure they are loaded before first use.
package com.jakewharton.threetenabp;

import android.app.Application;
import org.threeten.bp.zone.ZoneRulesProvider;

public final class AndroidThreeTen {
    private AndroidThreeTen() {
    }

    public static void init(Application application) {
        ZoneRulesProvider.getAvailableZoneIds();
    }
}

/*
 * Forwards analytics events to the wrapped Analytics instance's scheduler as EventTask objects,
 * and drops any event that has no app id.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class AnalyticsEventListener implements AnalyticsListener {
    public final Analytics analytics;

    public AnalyticsEventListener(Analytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void logEvent(String appId, String eventName, Bundle params) {
        // TextUtils.isEmpty counts both null and "" as missing; such events are never posted and
        // only warned about when hostOf returns a host.
        if (TextUtils.isEmpty(appId)) {
            if (Analytics.hostOf(this.analytics) != null) {
                Analytics.hostOf(this.analytics).logger().warning().log("AppId not known when logging event", eventName);
            }
        } else {
            this.analytics.scheduler().post(new EventTask(this, appId, eventName, params));
        }
    }
}

/*
 * Runnable that delivers a conditional user property to the measurement service obtained from the
 * host. When no service is available it logs the problem and discards the data. In direct-send
 * mode the host's sendToService does the delivery. Otherwise the service's
 * setConditionalUserProperty is called directly, with or without the AppInfo depending on
 * fallbackEvent's package name. Whenever a service was found, the host is notified through
 * onDataSent afterwards.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

public final class ConditionalUserPropertyTask implements Runnable {
    public final ConditionalUserProperty event;
    public final boolean isDirectSend;
    public final AppInfo property;
    public final boolean excludeEvent;
    public final ConditionalUserProperty fallbackEvent;
    public final ServiceHost appMeasurement;

    public ConditionalUserPropertyTask(ServiceHost appMeasurement, boolean directSend, AppInfo property, boolean excludeEvent, ConditionalUserProperty event, ConditionalUserProperty fallbackEvent) {
        this.property = property;
        this.isDirectSend = directSend;
        this.excludeEvent = excludeEvent;
        this.event = event;
        this.fallbackEvent = fallbackEvent;
        this.appMeasurement = appMeasurement;
    }

    @Override
    public final void run() {
        MeasurementService service = ServiceHost.getService(appMeasurement);
        if (service == null) {
            appMeasurement.getLogger().error().log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (isDirectSend) {
            Preconditions.checkNotNull(property);
            // When excludeEvent is set, null goes in place of the event, so only the property
            // reaches sendToService.
            appMeasurement.sendToService(service, excludeEvent ? null : event, property);
        } else {
            try {
                // TextUtils.isEmpty treats a null or empty package name alike and selects the
                // two-argument call that also needs property. fallbackEvent itself is dereferenced
                // here, so it must be non-null whenever isDirectSend is false.
                if (TextUtils.isEmpty(fallbackEvent.packageName)) {
                    Preconditions.checkNotNull(property);
                    service.setConditionalUserProperty(event, property);
                } else {
                    service.setConditionalUserProperty(event);
                }
            } catch (RemoteException e) {
                appMeasurement.getLogger().error().log("Failed to send conditional user property to the service", e);
            }
        }
        // Reached in both branches once a service exists, including after a logged
        // RemoteException. It is skipped only by the early return.
        ServiceHost.onDataSent(appMeasurement);
    }
}

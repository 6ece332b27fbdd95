/*
 * Injects a MailEventReporter into the dialog fragment by writing its public medusaEventManager
 * field directly, with no null check.
 */
package unnamed;

import to.go.bratanix.settings.ThirdPartyEmailAccessEnabledDialogFragment;

public final class DialogListenerSetter {
    public static void setListener(final ThirdPartyEmailAccessEnabledDialogFragment instance,
                                   final MailEventReporter medusaEventManager) {
        instance.medusaEventManager = medusaEventManager;
    }
}

/*
 * Fetches the ServiceComponent from the ServiceLocator instance obtained for the given Context.
 */
package unnamed;

import android.content.Context;

public final class ServiceComponentLocator {
    public static ServiceComponent locate(Context context) {
        return ServiceLocator.getInstance(context).getServiceComponent();
    }
}

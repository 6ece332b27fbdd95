/*
 * Looks up string resources by name in one package chosen at construction. A non-empty application
 * id is used as given; otherwise the package that owns ResourceIds.STRING_ID is used. If that
 * resource is missing, the context's own package name is used instead. getStringByName returns
 * null rather than throwing when a name is unknown.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public final class StringResolver {
    public final Resources resources;
    public final String packageName;

    public StringResolver(Context context, String rawApplicationId) {
        Preconditions.checkNotNull(context);
        this.resources = context.getResources();

        if (!TextUtils.isEmpty(rawApplicationId)) {
            this.packageName = rawApplicationId;
        } else {
            this.packageName = resolvePackageName(context);
        }
    }

    public static String resolvePackageName(Context context) {
        String packageName;

        try {
            packageName = context.getResources().getResourcePackageName(ResourceIds.STRING_ID);
        } catch (Resources.NotFoundException onlyDuringAutomatedTesting) {
            packageName = context.getPackageName();
        }

        return packageName;
    }

    public final String getStringByName(String name) {
        // getIdentifier returns 0 when no string of that name exists in the package; that case
        // yields null below.
        int apiKeyConstantId = resources.getIdentifier(name, "string", packageName);

        if (apiKeyConstantId == 0) {
            return null;
        }

        try {
            return resources.getString(apiKeyConstantId);
        } catch (Resources.NotFoundException onlyDuringAutomatedTesting) {
            return null;
        }
    }

}

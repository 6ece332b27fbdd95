/*
 * Answers app-op permission checks across Android versions. On API 29 and later, checkOpPermission
 * first checks the op for the calling Binder uid and the given package. If that passes, it checks
 * again for the given uid under this context's op package name. Earlier versions fall back to
 * noteProxyOpNoThrow against the given package. The nested classes are thin wrappers over
 * AppOpsManager and Context calls, and every result is an AppOpsManager mode constant.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

public final class AppOpsCompat {
    /**
     * Returns an AppOpsManager mode. The uid argument is used only on API 29 and later, where
     * MODE_ALLOWED comes back only if both checks allow the op.
     */
    public static int checkOpPermission(Context context, int uid, String op, String packageName) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
            int checkOpNoThrow = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
            // Any mode other than MODE_ALLOWED is returned without making the second check.
            if (checkOpNoThrow != AppOpsManager.MODE_ALLOWED) {
                return checkOpNoThrow;
            }
            return AppOpsApi29.checkOpNoThrow(appOpsManager, op, uid, AppOpsApi29.getOpPackageName(context));
        }
        return checkOpLegacy(context, op, packageName);
    }

    public static class AppOpsApi29 {
        public static int checkOpNoThrow(AppOpsManager appOpsManager, String op, int uid, String packageName) {
            // A missing AppOpsManager service counts as MODE_IGNORED rather than causing a null
            // dereference.
            if (appOpsManager == null) {
                return AppOpsManager.MODE_IGNORED;
            }
            return appOpsManager.checkOpNoThrow(op, uid, packageName);
        }

        public static String getOpPackageName(Context context) {
            return context.getOpPackageName();
        }

        public static AppOpsManager getAppOpsManager(Context context) {
            return context.getSystemService(AppOpsManager.class);
        }
    }

    public static String permissionToOp(String permission) {
        return AppOpsLegacyApi.toOpString(permission);
    }

    public static class AppOpsLegacyApi {
        public static <T> T getService(Context context, Class<T> serviceClass) {
            return context.getSystemService(serviceClass);
        }

        public static int noteProxyOp(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
            return appOpsManager.noteProxyOp(op, proxiedPackageName);
        }

        public static int noteProxyOpNoThrow(AppOpsManager appOpsManager, String op, String proxiedPackageName) {
            return appOpsManager.noteProxyOpNoThrow(op, proxiedPackageName);
        }

        public static String toOpString(String permission) {
            return AppOpsManager.permissionToOp(permission);
        }
    }

    public static int checkOpLegacy(Context context, String op, String packageName) {
        // Uses noteProxyOpNoThrow, so on this path the op is noted on behalf of packageName rather
        // than only checked.
        return AppOpsLegacyApi.noteProxyOpNoThrow(AppOpsLegacyApi.getService(context, AppOpsManager.class), op, packageName);
    }
}

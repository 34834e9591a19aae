/*
 * Checks whether a package is installed, then launches it or opens its Play Store details page.
 * Every exception is caught and ignored, so callers never learn of a failure.
 */
package app.util.packages;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class PackageUtils {

    /**
     * Being found means installed; NameNotFoundException means not. Here "" + pkg turns a null pkg
     * into the string "null".
     */
    public static boolean isInstalled(Context c, String pkg) {
        try {
            c.getPackageManager()
                    .getPackageInfo("" + pkg, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        try {
            Intent i = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);
            // Any exception from looking up or starting the launch intent is ignored, so a package
            // that cannot be launched opens nothing.
            context.startActivity(i);
        } catch (Exception ignored) { }
    }

    public static void openStoreOrLaunch(Context c, String pkg) {
        try {
            if (isInstalled(c, pkg)) {
                launchApp(c, pkg);
            } else {
                // Not installed: opens the store details page for pkg through a view intent.
                c.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)
                ));
            }
        } catch (Exception ignored) { }
    }
}

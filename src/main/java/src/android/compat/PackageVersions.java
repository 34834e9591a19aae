/*
 * Reads an app's version code as a long. On SDK 28 and up it uses getLongVersionCode; on older
 * versions it widens the int versionCode.
 */
package android.compat;

import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.NonNull;

public final class PackageVersions {

    public static long getVersionCode(@NonNull PackageInfo packageInfo) {
        if (Build.VERSION.SDK_INT >= 28) {
            return LongVersionCode.read(packageInfo);
        } else {
            return packageInfo.versionCode;
        }
    }

    /**
     * Keeps the API 28 call in its own class, so it is reached only on SDK 28 and up.
     */
    private static class LongVersionCode {
        static long read(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }
    }
}

/*
 * Stateless helpers for the lock screen's notification handling. One reads the secure settings to
 * see whether LockScreenService is an enabled notification listener. One formats a millisecond
 * duration as minutes and seconds. One decides whether a package's notifications are dropped,
 * which depends on the isSystemNotifyEnabled setting in LockScreenPrefs.
 */
package app.lockscreen.util;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.alretra.lockscreen.services.LockScreenService;

import java.util.Arrays;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.SetsKt;

public final class LockScreenUtils {
    public static final boolean isNotificationListenerEnabled(final Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        final ComponentName component = new ComponentName(context, LockScreenService.class);
        // The setting is null when no listener has ever been enabled, and the method then returns
        // false.
        final String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // A case-sensitive substring search for the component's full "package/class" name within
        // the colon-separated list.
        return flat != null && StringsKt.contains(flat, component.flattenToString(), false);
    }

    public static final String formatTime(long duration) {
        // Both parts come from whole seconds: 125000 ms gives 2 minutes and 5 seconds, shown as
        // "2:05".
        final long seconds = (duration / 1000) % 60;
        // Minutes are not folded into hours, so 3725000 ms gives "62:05".
        final long minutes = (duration / 1000) / 60;
        final StringCompanionObject companion = StringCompanionObject.INSTANCE;
        // The root locale keeps ASCII digits whatever the device language is.
        final Locale locale = Locale.ROOT;
        final String format = String.format(locale, "%d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final boolean isIgnoredPackage(final Context context, final String packageName) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        // With system notifications enabled, which is the default, no package is ignored.
        if (LockScreenPrefs.isSystemNotifyEnabled(context)) {
            return false;
        }

        // The set is built again on each call and holds platform, system UI, settings, phone, and
        // vendor security and launcher packages.
        final Set<String> ignoredPackages = SetsKt.setOf(new String[]{
                "android",
                "com.android.systemui",
                "com.google.android.gms",
                "com.google.android.gms.persistent",
                "com.android.phone",
                "com.android.settings",
                "com.samsung.android.app.spage",
                "com.samsung.android.oneconnect",
                "com.samsung.android.incallui",
                "com.miui.securitycenter",
                "com.miui.home",
                "com.miui.systemAdSolution",
                "com.miui.bugreport",
                "com.miui.cleanmaster",
                "com.miui.notification",
                "com.coloros.notificationmanager",
                "com.coloros.safecenter",
                "com.coloros.systemui",
                "com.oppo.launcher",
                "com.oplus.notificationmanager",
                "com.vivo.secime.service",
                "com.vivo.daemonService",
                "com.vivo.smartmultiwindow",
                "com.huawei.systemmanager",
                "com.huawei.android.launcher",
                "com.huawei.securityserver",
                "com.hihonor.systemmanager",
                "com.transsion.phonemanager",
                "com.lenovo.security",
                "com.oneplus.systemui",
                "com.asus.systemui"
        });

        // Only exact, case-sensitive names match; a package is not ignored just because it shares
        // a prefix with a listed one.
        return ignoredPackages.contains(packageName);
    }
}

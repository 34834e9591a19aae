/*
 * Helpers for an Android wallpaper app: a calendar permission check, dp-to-pixel conversion, icon
 * lookup, a private preferences file, a purchase check and a scan of launchable apps. scanAllApp
 * is the main path. On API 26+ it reads launcher activities from every user profile through
 * LauncherApps; on older versions it queries activities matching the MAIN/LAUNCHER intent and
 * passes each one to findAppForResolveInfo. Both paths split the list into groups of five, build
 * AppInfo entries for each group in its own coroutine, then join them.
 */
package app.wallpaper.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.billing.BillingManager
import app.extensions.toBitmap
import app.wallpaper.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

object AppUtil {
    /** The object under the name the screens use. */
    @JvmField
    val instance = this


    fun hasCalendarPermission(context: Context?): Boolean {
        return ContextCompat.checkSelfPermission(
            context!!,
            Manifest.permission.READ_CALENDAR
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun dpToPx(dp: Int, context: Context): Int {
        val density = context.resources.displayMetrics.density
        // Truncates toward zero: at density 2.75, 5 dp gives 13.75 and returns 13.
        return (dp.toFloat() * density).toInt()
    }

    /**
     * Any failure, such as a package that is not installed, returns null instead of throwing.
     */
    fun getAppIcon(context: Context, packageName: String): Drawable? {
        return try {
            val packageManager = context.packageManager
            val ai = packageManager.getApplicationInfo(packageName, 0)
            packageManager.getApplicationIcon(ai)
        } catch (e: Exception) {
            null
        }
    }

    fun dpToPxFloat(resources: Resources, dp: Float): Float {
        // Unlike dpToPx the fraction is kept: 5f at density 2.75 returns 13.75.
        return dp * resources.displayMetrics.density
    }

    fun getLockScreenPrefs(context: Context): SharedPreferences {
        // Fetched through the application context; every call names the same "lock_screen" file in
        // private mode.
        return context.applicationContext.getSharedPreferences("lock_screen",
            Context.MODE_PRIVATE)
    }

    fun isFeatureEnabled(context: Context): Boolean {
        return try {
            // The context argument is not read, and any exception thrown while asking
            // BillingManager yields false.
            BillingManager.getInstance().hasLifetimePurchase()
        } catch (e: Exception) {
            false
        }
    }

    suspend fun scanAllApp(context: Context): List<AppInfo> {
        return withContext(Dispatchers.Default) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
                launcherApps.profiles.map {profile ->
                    try {
                        // A profile whose activity list throws contributes an empty list, so the
                        // other profiles are still scanned.
                        launcherApps.getActivityList(null, profile)
                    } catch (e: Exception) {
                        Log.w("Util", "scanAllApp: ", e)
                        listOf<LauncherActivityInfo>()
                    }
                }.flatten().chunked(5).map { infos ->
                    // Load the apps in parallel batches of five
                    async(Dispatchers.Default) {
                        val appInfos = mutableListOf<AppInfo>()
                        for (info in infos) {
                            try {
                                val icon = try {
                                    // Loads the icon at screen density and caps each bound at 96.
                                    // An OutOfMemoryError falls back to the default drawable, and
                                    // a null icon skips the entry through continue.
                                    info.getIcon(context.resources.displayMetrics.densityDpi)?.also {
                                        it.setBounds(0, 0,
                                            it.intrinsicWidth.coerceAtMost(96),
                                            it.intrinsicHeight.coerceAtMost(96))
                                    }
                                } catch (e: OutOfMemoryError) {
                                    ContextCompat.getDrawable(context, R.drawable.ic_default_app)
                                } ?: continue
                                val label = info.label.toString()
                                val packageName = info.componentName.packageName
                                val className = info.name
                                appInfos.add(AppInfo(icon, label, packageName, className,
                                    false, icon.toBitmap()))
                            } catch (e: Exception) {
                                //Ignore, continue loading
                            }
                        }
                        return@async appInfos
                    }
                }.awaitAll().flatten()
            } else {
                // Before API 26 launchable activities come from a PackageManager intent query in
                // the current profile.
                val intent = Intent(Intent.ACTION_MAIN, null)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                val allApps = context.packageManager.queryIntentActivities(intent, 0)
                allApps.chunked(5).map { infos ->
                    async(Dispatchers.Default) {
                        val appInfos = mutableListOf<AppInfo>()
                        for (info in infos) {
                            // Both a thrown exception and a null result skip this entry.
                            val appInfo = try {
                                findAppForResolveInfo(context, info)
                            } catch (e: Exception) {
                                //Ignore, continue loading
                                null
                            } ?: continue
                            appInfos.add(appInfo)
                        }
                        return@async appInfos
                    }
                }.awaitAll().flatten()
            }
        }
    }

    /**
     * Loads the icon and the label on the IO dispatcher. If loading the icon throws, the default
     * drawable is used; any other failure returns null.
     */
    private suspend fun findAppForResolveInfo(context: Context, info: ResolveInfo): AppInfo? {
        val packageName = info.activityInfo.packageName
        try {
            val icon: Drawable? = withContext(Dispatchers.IO){
                try {
                    info.loadIcon(context.packageManager)?.also {
                        it.setBounds(0, 0, it.intrinsicWidth.coerceAtMost(96),
                            it.intrinsicHeight.coerceAtMost(96)
                        )
                    }
                } catch (e: Exception) {
                    ContextCompat.getDrawable(context, R.drawable.ic_default_app)
                }
            }
            val label = withContext(Dispatchers.IO) {
                info.loadLabel(context.packageManager).toString()
            }
            // A null icon gives null, so the caller drops the entry rather than building an
            // AppInfo without a bitmap.
            return if (icon == null) {
                null
            } else {
                AppInfo(icon, label, packageName, info.activityInfo.name,
                    false, icon.toBitmap())
            }
        } catch (e: Exception) {
            return null
        }
    }
}

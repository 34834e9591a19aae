/*
 * Purchase lists go to one private preferences file as JSON, with one-time products under "inapp"
 * and subscriptions under "subs". Each save replaces the whole list for its key.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.billing.model.PurchaseItem;

/** The last purchases the store answered, kept on the device so entitlement holds before the store answers. */
public final class PurchaseCache {
    private static final String PREFS = "billing_purchases";

    public static List<PurchaseItem> getInAppPurchases(Context context) {
        return read(context, "inapp");
    }

    public static List<PurchaseItem> getSubscriptionPurchases(Context context) {
        return read(context, "subs");
    }

    public static void saveInAppPurchases(Context context, List<PurchaseItem> purchases) {
        write(context, "inapp", purchases);
    }

    public static void saveSubscriptionPurchases(Context context, List<PurchaseItem> purchases) {
        write(context, "subs", purchases);
    }

    /**
     * Never returns null: when nothing is saved, or the JSON parses to null, a new empty mutable
     * list comes back.
     */
    private static List<PurchaseItem> read(Context context, String key) {
        String json = prefs(context).getString(key, null);
        // The TypeToken keeps the element type, so Gson builds PurchaseItem objects instead of
        // generic maps.
        List<PurchaseItem> list = json == null ? null : new Gson().fromJson(json, new TypeToken<List<PurchaseItem>>() {
        });
        return list == null ? new ArrayList<>() : list;
    }

    private static void write(Context context, String key, List<PurchaseItem> purchases) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new list.
        prefs(context).edit().putString(key, new Gson().toJson(purchases)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

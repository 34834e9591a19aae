package click;

import android.content.Context;

import app.util.packages.PackageCallback;
import app.util.packages.PackageUtils;
import model.BannerItem;

/**
 * Opens the store listing of a banner app that is not installed.
 */
public class BannerClickHandler {
    private final Context context;

    public BannerClickHandler(Context context) {
        this.context = context;
    }

    public void handleClick(BannerItem item, PackageCallback callback) {
        PackageUtils.openStoreOrLaunch(context, item.packageName);
    }
}

/*
 * A CustomBanner gets two rows, one for the test app's own package, which is installed, and one
 * for a package that is not installed. Each row is tapped, and the PackageCallback must report
 * only the second package as missing.
 */
package com.calranix.banner.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.util.packages.PackageCallback;
import model.BannerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped banner row opens its app, and only a package that isn't installed is reported missing. */
@RunWith(RobolectricTestRunner.class)
public class CustomBannerTest {
    private static BannerItem item(String packageName) {
        BannerItem item = new BannerItem();
        item.packageName = packageName;
        // The image URL is empty and the title reuses the package name, so only the package name
        // varies between rows.
        item.imageUrl = "";
        item.title = packageName;
        return item;
    }

    @Test
    public void tapReportsMissingOnlyForAnAppThatIsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        CustomBanner banner = new CustomBanner(app, null);
        List<String> missing = new ArrayList<>();
        banner.setItemCallback(new PackageCallback() {
            @Override
            public void onPackageInstalled(String packageName) {
            }

            @Override
            public void onPackageMissing(String packageName) {
                missing.add(packageName);
            }
        });
        // The list is wrapped in an ArrayList so the banner receives a modifiable list; the row
        // order matches the child indexes tapped below.
        banner.setItems(new ArrayList<>(Arrays.asList(item(app.getPackageName()), item("com.example.absent"))));

        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();

        // The installed package's tap must add nothing, so the list holds exactly the one absent
        // package.
        assertEquals(Arrays.asList("com.example.absent"), missing);
    }
}

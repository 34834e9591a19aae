/*
 * Serves catalogue files from a directory through CatalogueServer and points WallpaperRepository
 * at it by setting DefectInfoSource.URL_PROPERTY. getWallpaperGroups must then return the served
 * categories in the served order. Once try-with-resources has closed the server, the property
 * still names the dead address, and a second call must return the built-in categories. await hands
 * the call a callback c and returns the list delivered to it. The @After clears the property so no
 * later test reaches the closed address.
 */
package wallpaper.api;

import static app.wallpaper.model.Suspend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.wallpaper.model.WallpaperCategory;
import app.wallpaper.model.WallpaperItem;
import app.wallpaper.util.AppStrings;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperRepositoryTest {

    @After
    public void clearAddress() {
        System.clearProperty(DefectInfoSource.URL_PROPERTY);
    }

    /** The catalogue server's categories, in their order; the built-in ones when it can't answer. */
    @Test
    public void categoriesComeFromTheServerElseBuiltIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<WallpaperCategory> served;
        try (CatalogueServer server = new CatalogueServer(new File("stubs/wallpaper/api/catalogue"))) {
            System.setProperty(DefectInfoSource.URL_PROPERTY, server.baseUrl());
            // The repository is built after the property is set, so it sees the server's address.
            served = await(c -> new WallpaperRepository(app).getWallpaperGroups(c));
        }
        // Server categories come back in their served order.
        assertEquals(Arrays.asList("image", "emoji", "colors"), keys(served));
        assertEquals("Pictures", served.get(0).getName());
        // Index 2 is the "colors" category; its first item carries a colour code and its category
        // key.
        WallpaperItem first = served.get(2).getWallpaperItems().get(0);
        assertEquals("#7295DF", first.getColorCode());
        assertEquals("colors", first.getCategory());
        assertEquals(Arrays.asList("😀", "🎉", "🌈"), served.get(1).getWallpaperItems().get(0).getEmojis());

        // The server has stopped: the repository falls back to its own categories.
        List<WallpaperCategory> builtIn = await(c -> new WallpaperRepository(app).getWallpaperGroups(c));
        assertEquals(Arrays.asList("image", "emoji", "colors"), keys(builtIn));
        // Built-in names come from string resources, whereas the served name was "Pictures".
        assertEquals(app.getString(AppStrings.category_image), builtIn.get(0).getName());
        // The built-in emoji category has no items, while the built-in colours category still has
        // a thumbnail.
        assertTrue(builtIn.get(1).getWallpaperItems().isEmpty());
        assertNotNull(builtIn.get(2).getThumbnail());
    }

    private static List<String> keys(List<WallpaperCategory> groups) {
        // Keeps the list order, so the asserts compare order as well as content.
        return Arrays.asList(groups.stream().map(WallpaperCategory::getCategory).toArray(String[]::new));
    }
}

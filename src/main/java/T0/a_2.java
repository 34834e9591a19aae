/*
 * Turns a font family and a style string into an Android Typeface. It loads the family from the
 * app's fonts asset folder and derives bold or italic variants from it. The asset manager is taken
 * once, in the constructor, from the View behind the drawable callback. b is the entry point: it
 * first checks a cache keyed by family and style. On a miss it loads the unstyled file through a
 * second cache keyed by file name, then applies the style.
 */
package T0;

import com.airbnb.lottie.model.MutablePair;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private final  MutablePair<String> a = new MutablePair<>();
    private final  Map<MutablePair<String>, Typeface> b = new HashMap<>();
    private final  Map<String, Typeface> c = new HashMap<>();
    private final AssetManager d;
    /**
     * Appended to the family name, so family Foo loads fonts/Foo.ttf.
     */
    private String e = ".ttf";

    public a_2(final Drawable.Callback callback, @Nullable final FontAssetDelegate delegate) {
        // Without a View there is no Context to read assets from, so d stays null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            d = null;
            return;
        }

        d = ((View) callback).getContext().getAssets();
    }

    private Typeface a(String fileName) {
        Typeface cachedTypeface = c.get(fileName);
        if (cachedTypeface != null) {
            return cachedTypeface;
        }
        String fontPath = "fonts/" + fileName + e;
        Typeface typeface = Typeface.createFromAsset(d, fontPath);
        c.put(fileName, typeface);
        return typeface;
    }

    private Typeface d(Typeface typeface, String style) {
        // These are case-sensitive substring checks: "Bold Italic" gives BOLD_ITALIC, "SemiBold"
        // counts as bold, and a lowercase "italic" does not match.
        boolean italic = style.contains("Italic");
        boolean boldStyle = style.contains("Bold");

        int fontStyle;
        if (italic && boldStyle) {
            fontStyle = Typeface.BOLD_ITALIC;
        } else if (italic) {
            fontStyle = Typeface.ITALIC;
        } else {
            fontStyle = (boldStyle ? Typeface.BOLD : Typeface.NORMAL);
        }

        // Skips Typeface.create when the loaded face already has the wanted style.
        if (typeface.getStyle() == fontStyle) {
            return typeface;
        }
        return Typeface.create(typeface, fontStyle);
    }

    /**
     * Returns the cached typeface for the family and style, loading it from assets/fonts on first use.
     */
    public Typeface b(String fontFamily, String style) {
        a.set(fontFamily, style);
        Typeface typeface = b.get(a);
        if (typeface != null) {
            return typeface;
        }

        Typeface manualTypeface = a(fontFamily);
        typeface = d(manualTypeface, style);
        b.put(a, typeface);

        return typeface;
    }

    public void c(@Nullable final FontAssetDelegate fontAssetDelegate) {

    }
}

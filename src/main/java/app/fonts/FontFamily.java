/*
 * Defines a fixed set of eight font families, each a nested singleton carrying an id from 0 to 7
 * and a display name. Lookups go through Companion, whose getters read static Lazy fields: the
 * first call builds the family list, and the first id lookup builds an id map from that list. The
 * list and maps hold the same INSTANCE references, so families can be compared by identity. Static
 * getFamilyById and fromId are both thin forwards to Companion.getFamilyById.
 */
package app.fonts;

import androidx.annotation.NonNull;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FontFamily {

    @NonNull
    private final String name;
    /**
     * The key of familiesById; the eight families use distinct ids 0 to 7, so no map entry is
     * overwritten.
     */
    private final int id;

    private FontFamily(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    @NotNull
    @Override
    public String toString() {
        // Yields the bare name, for example "BungeeInline" for id 4, which is also the key used by
        // the name map.
        return name;
    }

    // ✅ Inter font family
    public static final class Inter extends FontFamily {
        /**
         * Created once when the nested class loads; the list and maps below all hold this same
         * reference.
         */
        public static final FontFamily.Inter INSTANCE = new FontFamily.Inter();

        private Inter() {
            super(0, "Inter", null);
        }

    }

    // ✅ Museo Moderno font family
    public static final class MuseoModerno extends FontFamily {
        public static final FontFamily.MuseoModerno INSTANCE = new FontFamily.MuseoModerno();

        private MuseoModerno() {
            super(1, "MuseoModerno", null);
        }

    }

    // ✅ Bitter font family
    public static final class Bitter extends FontFamily {
        public static final FontFamily.Bitter INSTANCE = new FontFamily.Bitter();

        private Bitter() {
            super(2, "Bitter", null);
        }

    }

    // ✅ Tomorrow font family
    public static final class Tomorrow extends FontFamily {
        public static final FontFamily.Tomorrow INSTANCE = new FontFamily.Tomorrow();

        private Tomorrow() {
            super(3, "Tomorrow", null);
        }

    }

    public static final class BungeeInline extends FontFamily {
        public static final FontFamily.BungeeInline INSTANCE = new FontFamily.BungeeInline();

        private BungeeInline() {
            super(4, "BungeeInline", null);
        }

    }

    public static final class Gunplay extends FontFamily {
        public static final FontFamily.Gunplay INSTANCE = new FontFamily.Gunplay();

        private Gunplay() {
            super(5, "Gunplay", null);
        }

    }

    public static final class Monoton extends FontFamily {
        public static final FontFamily.Monoton INSTANCE = new FontFamily.Monoton();

        private Monoton() {
            super(6, "Monoton", null);
        }
    }

    public static final class Digital extends FontFamily {
        public static final FontFamily.Digital INSTANCE = new FontFamily.Digital();

        private Digital() {
            super(7, "Digital", null);
        }

    }

    /**
     * Its getters unwrap the static Lazy fields, so the first call does the building and later
     * calls reuse the result.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final List<FontFamily> getFamilies() {
            // The unchecked cast returns the list built by buildFamilies on first access.
            return (List) FontFamily.getFamilies().getValue();
        }

        @Nullable
        public final FontFamily getFamilyById(int id) {
            // Returns null for any id not in the map, such as 8 or -1; the int is boxed to Integer
            // for the lookup.
            return getFamiliesById().get(id);
        }

        @NotNull
        public final Map<Integer, FontFamily> getFamiliesById() {
            return (Map) FontFamily.getFamiliesById().getValue();
        }
    }

    public FontFamily(int id, String name, DefaultConstructorMarker defaultConstructorMarker) {
        this(id, name);
    }

    public static final Companion Companion = new Companion(null);

    /** Companion.getFamilyById, for Kotlin callers. */
    public static FontFamily getFamilyById(int id) {
        return Companion.getFamilyById(id);
    }

    /** The Kotlin callers' static form of Companion.getFamilyById. */
    public static FontFamily fromId(int id) {
        // Same lookup as getFamilyById; both give null for an unknown id.
        return Companion.getFamilyById(id);
    }

    /**
     * Kotlin's single-argument lazy is synchronized, so concurrent first calls still build the
     * list only once.
     */
    private static final Lazy<List<FontFamily>> families = LazyKt.lazy(() -> buildFamilies());

    @NonNull
    public static final Lazy getFamilies() {
        return families;
    }

    /**
     * Built from Companion.getFamilies, so the first id lookup also forces the family list.
     */
    private static final Lazy<Map<Integer, FontFamily>> familiesById = LazyKt.lazy(() -> FontFamily.buildIdMap());

    public static final Lazy getFamiliesById() {
        return familiesById;
    }

    @NonNull
    private static final List<FontFamily> buildFamilies() {
        // Listed in id order, which the LinkedHashMap-based maps keep when iterated.
        return CollectionsKt.listOf(FontFamily.Inter.INSTANCE, FontFamily.MuseoModerno.INSTANCE, FontFamily.Bitter.INSTANCE,
                FontFamily.Tomorrow.INSTANCE, FontFamily.BungeeInline.INSTANCE, FontFamily.Gunplay.INSTANCE, FontFamily.Monoton.INSTANCE
        , FontFamily.Digital.INSTANCE);
    }

    @NonNull
    private static final Map<Integer, FontFamily> buildIdMap() {
        Iterable familyList = Companion.getFamilies();
        // Eight entries give a computed capacity below 16, so coerceAtLeast raises it to 16.
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(familyList, 10)), 16);
        LinkedHashMap map = new LinkedHashMap(capacity);
        Iterator iterator = familyList.iterator();
        while(iterator.hasNext()) {
            Object element;
            Object key;
            element = iterator.next();
            key = ((FontFamily) element).id;
            // put replaces on a repeated key, so a later family with the same id would win.
            map.put(key, element);
        }
        return map;
    }

    /**
     * Name-keyed counterpart of familiesById, built on first getValue from the same list.
     */
    private static final Lazy<Map<String, FontFamily>> familiesByName = LazyKt.lazy(() -> FontFamily.buildNameMap());

    @NonNull
    private static final Map<String, FontFamily> buildNameMap() {
        Iterable familyList = Companion.getFamilies();
        int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(familyList, 10)), 16);
        LinkedHashMap map = new LinkedHashMap(capacity);
        Iterator iterator = familyList.iterator();
        while(true) {
            Object element;
            Object key;
            if (!iterator.hasNext()) {
                // The loop's only exit: the map is returned once the iterator is exhausted.
                return map;
            }
            element = iterator.next();
            key = ((FontFamily)element).name;
            map.put(key, element);
        }
    }
}

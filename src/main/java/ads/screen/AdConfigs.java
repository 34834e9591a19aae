/*
 * Holds process-wide AdStyle presets for each ad size in static fields behind a singleton.
 * initConfigs derives six presets from one base style. The update methods copy the current preset,
 * or its fallback, into a builder, let the caller's function edit it, and store the rebuilt style.
 * A later initConfigs replaces every non-override preset, so edits made earlier through
 * updateLargeConfig, updateMediumConfig or updateFullScreenConfig are lost. The two override
 * fields are never touched by initConfigs.
 */
package ads.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import ads.style.AdStyle;
import ads.style.AdSize2;

import app.resource.ids.AdColors;

public final class AdConfigs {
    private static AdStyle smallConfig;
    private static AdStyle mediumConfig;
    private static AdStyle largeConfig;
    private static AdStyle collapsibleConfig;
    /**
     * Set only by updateLargeOverride; while null, getLargeConfigOrDefault falls back to the large
     * preset.
     */
    private static AdStyle largeOverride;
    /**
     * Set only by updateFullScreenOverride; while null, getFullScreenConfigOrDefault falls back to
     * the large preset, not to fullScreenConfig.
     */
    private static AdStyle fullScreenOverride;
    private static AdStyle fullScreenConfig;
    /**
     * Built in initConfigs with the same size as mediumConfig, but updateMediumConfig does not
     * change it, so the two can differ after an update.
     */
    private static AdStyle mediumNoMediaConfig;

    public static final AdConfigs INSTANCE = new AdConfigs();

    private AdConfigs() {
    }

    // Getters fall back to a freshly built default without storing it.
    public final AdStyle getCollapsibleConfig() {
        AdStyle config = collapsibleConfig;
        if (config == null) {
            config = (new AdStyle.Builder()).setAdSize(AdSize2.COLLAPSIBLE).build();
            Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        }

        return config;
    }

    public final AdStyle getFullScreenConfig() {
        AdStyle config = fullScreenConfig;
        if (config == null) {
            // With no stored full-screen style, the default inherits every setting of the current
            // medium preset and only switches the size.
            config = getMediumConfig().toBuilder()
                    .setAdSize(AdSize2.FULL_SCREEN)
                    .build();
            Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        }

        return config;
    }

    public final AdStyle getLargeConfigOrDefault() {
        return largeOverride != null ? largeOverride : getLargeConfig();
    }

    public final AdStyle getLargeConfig() {
        AdStyle config = largeConfig;
        if (config == null) {
            config = (new AdStyle.Builder()).setAdSize(AdSize2.LARGE).build();
            Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        }

        return config;
    }

    public final AdStyle getMediumConfig() {
        AdStyle config = mediumConfig;
        if (config == null) {
            // The medium default uses the no-media size, the same size initConfigs gives
            // mediumConfig.
            config = (new AdStyle.Builder()).setAdSize(AdSize2.MEDIUM_NO_MEDIA).build();
            Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        }

        return config;
    }

    public final AdStyle getSmallConfig() {
        AdStyle config = smallConfig;
        if (config == null) {
            config = (new AdStyle.Builder()).setAdSize(AdSize2.SMALL).build();
            Intrinsics.checkNotNullExpressionValue(config, "build(...)");
        }

        return config;
    }

    public final AdStyle getMediumConfigOrDefault() {
        return mediumNoMediaConfig != null
                ? mediumNoMediaConfig
                : getMediumConfig();
    }

    public final AdStyle getFullScreenConfigOrDefault() {
        return fullScreenOverride != null ? fullScreenOverride : getLargeConfig();
    }

    public final void initConfigs(AdStyle baseConfig) {
        Intrinsics.checkNotNullParameter(baseConfig, "baseConfig");
        smallConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.SMALL)
                .build();
        mediumConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.MEDIUM_NO_MEDIA)
                .build();
        largeConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.LARGE)
                .build();
        // Collapsible and full-screen presets drop the base border and corner radius; full-screen
        // also forces a transparent background.
        collapsibleConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.COLLAPSIBLE)
                .setShowBorder(false)
                .setCornerRadius(0)
                .build();

        fullScreenConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.FULL_SCREEN)
                .setShowBorder(false)
                .setBackgroundColorRes(AdColors.transparentRes)
                .setCornerRadius(0)
                .build();

        mediumNoMediaConfig = baseConfig.toBuilder()
                .setAdSize(AdSize2.MEDIUM_NO_MEDIA)
                .build();
    }

    public final void updateFullScreenConfig(Function1<? super AdStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        // Edits accumulate: each call starts from the last stored style, so two calls that set
        // different fields both survive.
        AdStyle.Builder builder = getFullScreenConfig().toBuilder();
        updater.invoke(builder);
        fullScreenConfig = builder.build();
    }

    public final void updateLargeOverride(Function1<? super AdStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        // Builds on the existing override if one is set, otherwise on the large preset at that
        // moment; later changes to largeConfig do not reach an existing override.
        AdStyle.Builder builder = getLargeConfigOrDefault().toBuilder();
        updater.invoke(builder);
        largeOverride = builder.build();
    }

    public final void updateLargeConfig(Function1<? super AdStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        AdStyle.Builder builder = getLargeConfig().toBuilder();
        updater.invoke(builder);
        largeConfig = builder.build();
    }

    public final void updateMediumConfig(Function1<? super AdStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        AdStyle.Builder builder = getMediumConfig().toBuilder();
        updater.invoke(builder);
        mediumConfig = builder.build();
    }

    public final void updateFullScreenOverride(Function1<? super AdStyle.Builder, Unit> updater) {
        Intrinsics.checkNotNullParameter(updater, "updater");
        // The first call starts from the large preset, so an override can carry large-preset
        // settings unless the updater resets them.
        AdStyle.Builder builder = getFullScreenConfigOrDefault().toBuilder();
        updater.invoke(builder);
        fullScreenOverride = builder.build();
    }
}

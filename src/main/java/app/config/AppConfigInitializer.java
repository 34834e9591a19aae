package app.config;

import android.content.Context;

import config.source.ConfigDefaults;
import config.source.ConfigSource;

public class AppConfigInitializer {

    public static void initialize(final Context context, final long ms) {
        final ConfigSource source = ConfigSource.find(context);

        // Zero or negative intervals fall back to the one-hour default in initialize.
        if (ms > 0) {
            AppConfig.getInstance().initWithInterval(source, ms);
        } else {
            AppConfig.getInstance().initialize(source);
        }
    }

    public static void initializeWithDefaults(final Context context, final ConfigDefaults configDefaults, final long ms) {
        ConfigSource source = ConfigSource.find(context);

        // A source is created from configDefaults only when no existing one is found.
        if (source == null) {
            source = ConfigSource.create(context, configDefaults);
        }

        if (ms > 0) {
            AppConfig.getInstance().initWithInterval(source, ms);
        } else {
            AppConfig.getInstance().initialize(source);
        }
    }
}

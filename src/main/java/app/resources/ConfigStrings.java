package app.resources;

import com.alretra.lockscreen.R;

/**
 * The remote config's source, read by BaseAdsApplication: a config URL that is empty or "none" uses
 * the app's default source; otherwise one is made from these values.
 */
public final class ConfigStrings {
    public static final int configUrl = R.string.config_url;
    public static final int configAppId = R.string.config_app_id;
    public static final int configApiKey = R.string.config_api_key;
    public static final int configHeader = R.string.config_header;
    public static final int configToken = R.string.config_token;
}

package app.wallpaper.model;

/**
 * The state of the wallpaper editor's save, as the wallpaper screens read it: all false before a
 * save; isLoading while it runs; isPremium, isLoaded and isDone once the lock screen is saved
 * (needsInterstitial then asks for the ad that follows a finished edit); isLoaded with hasError
 * when it failed.
 */
public final class LoadState {
    private final boolean isPremium;
    private final boolean isLoading;
    private final boolean isLoaded;
    private final boolean hasError;
    private final boolean isDone;
    private final boolean needsInterstitial;

    public LoadState() {
        this(false, false, false, false, false, false);
    }

    public LoadState(boolean isPremium, boolean isLoading, boolean isLoaded, boolean hasError, boolean isDone, boolean needsInterstitial) {
        this.isPremium = isPremium;
        this.isLoading = isLoading;
        this.isLoaded = isLoaded;
        this.hasError = hasError;
        this.isDone = isDone;
        this.needsInterstitial = needsInterstitial;
    }

    public boolean isPremium() { return isPremium; }
    public boolean isLoading() { return isLoading; }
    public boolean isLoaded() { return isLoaded; }
    public boolean hasError() { return hasError; }
    public boolean isDone() { return isDone; }
    public boolean needsInterstitial() { return needsInterstitial; }
}

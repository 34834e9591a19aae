package ads.style;

/**
 * Deprecated media options of a native style; AdStyle only carries them.
 */
@Deprecated
public final class MediaOptions {
}

package ads.sdk;

/**
 * The ads SDK helper slot of AdManager (no operations are asked of it).
 */
public interface SdkHelper {
}

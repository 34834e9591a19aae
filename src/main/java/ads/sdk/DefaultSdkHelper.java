/*
 * Fills the SdkHelper slot; the interface asks for no methods, so the class is empty.
 */
package ads.sdk;

public class DefaultSdkHelper implements SdkHelper {
}

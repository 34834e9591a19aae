/*
 * Callback pair reporting whether a named package is installed or missing.
 */
package app.util.packages;

public interface PackageCallback {
    void onPackageInstalled(String packageName);
    void onPackageMissing(String packageName);
}

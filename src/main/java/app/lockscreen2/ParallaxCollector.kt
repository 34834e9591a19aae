/*
 * Feeds a TranslationCollector for the fragment; returns at once if either call yields null.
 */
package app.lockscreen2

class ParallaxCollector(private val fragment: LockSettingsFragment) {
    suspend fun run(){
        fragment.getAdLoader()?.d()?.collect(TranslationCollector(fragment))
    }
}

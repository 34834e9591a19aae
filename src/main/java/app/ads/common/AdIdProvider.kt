package app.ads.common

import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The AdIdProvider class resolves ad unit IDs for a config key, falling back to default IDs.
 * It provides methods to retrieve ad unit IDs, either as a single ID or a list of IDs, and caches them for one hour.
 */
abstract class AdIdProvider {
    private var lastFetchTime: Long = 0
    private val cacheDuration: Long

    private var cachedIds: List<String> = emptyList()
    private var configKey: String = ""
    private var defaultIds: List<String> = emptyList()

    fun getConfigKey(): String = configKey

    fun getDefaultIds(): List<String> = defaultIds

    init {
        cacheDuration = TimeUnit.HOURS.toMillis(1)
    }


    suspend fun getAdId(): String {
        return withContext(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            // abs() also forces a refetch if the clock moves backwards by more than an hour; an
            // empty cache is refetched on every call.
            if (abs(currentTime - lastFetchTime) > cacheDuration || cachedIds.isEmpty()) {
                cachedIds = getAdUnitWithTimeOut()
                lastFetchTime = currentTime
            }
            // Throws NoSuchElementException when both the configured and default lists are empty.
            cachedIds.first()
        }
    }


    suspend fun getAdIds(): List<String> {
        return withContext(Dispatchers.IO) {
            val currentTime = System.currentTimeMillis()
            if (abs(currentTime - lastFetchTime) > cacheDuration || cachedIds.isEmpty()) {
                cachedIds = getAdUnitWithTimeOut()
                lastFetchTime = currentTime
            }
            cachedIds
        }
    }

    fun getCachedAdIds(): List<String> {
        val currentTime = System.currentTimeMillis()
        if (abs(currentTime - lastFetchTime) > cacheDuration || cachedIds.isEmpty()) {
            // Runs on the caller's thread with no timeout, unlike the suspend getters.
            cachedIds = getConfiguredIds(configKey, defaultIds)
            lastFetchTime = currentTime
        }
        return cachedIds
    }

    /**
     * Resolves ad unit IDs for the config key, falling back to the default IDs after a 3.5 s timeout.
     */
    suspend fun getAdUnitWithTimeOut(): List<String> {
        return withContext(Dispatchers.IO) {
            // A timeout yields null, so the default IDs are returned after 3500 ms.
            withTimeoutOrNull(3500) {
                getConfiguredIds(configKey, defaultIds)
            } ?: defaultIds
        }
    }

    /**
     * Does not clear the cache, so IDs for the previous key can stay for up to an hour.
     */
    open fun setConfig(configKey: String, defaultId: List<String>) {
        this.configKey = configKey
        this.defaultIds = defaultId
    }
}

/*
 * Caches client credentials over a data source that stores them in encoded form, with Cypher
 * delegated to the cypher so encode and decode come from it. getConfig returns the cache, or else
 * loads from the source on a background thread and waits at most three seconds. saveConfig caches
 * and stores a config only when it is valid. Before saving, the two inner classes encode the
 * fields, and after loading they decode them.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class SdkConfigRepository<CONFIG: ClientCredentials2>(
    private val dataSource: SdkConfigDataSource<CONFIG>,
    private val cypher: Cypher<String, String>
): ConfigRepository, Cypher<String, String> by cypher {

    private var cachedConfig: ClientCredentials2? = null

    @Synchronized
    override fun getConfig(): ClientCredentials2? {
        return cachedConfig ?: loadConfig()
    }

    override fun saveConfig(sdkConfig: ClientCredentials2) {
        Logger.info("Save config -> valid ${sdkConfig.isValid()}")
        // An invalid config is ignored, and the cache and store stay unchanged.
        if (sdkConfig.isValid()) {
            cachedConfig = sdkConfig
            // The store is cleared before saving so that only the latest config stays stored.
            dataSource.clear()
            dataSource.save(DecryptedSdkConfig(sdkConfig))
        }
    }

    private fun loadConfig(): ClientCredentials2? {
        var sdkConfig: ClientCredentials2? = null
        val latch = CountDownLatch(1)
        doAsync {
            sdkConfig = dataSource.get()
            latch.countDown()
        }
        // If loading takes longer than three seconds, sdkConfig is still null, so null is returned
        // and nothing is cached, and the next getConfig tries again.
        latch.await(3, TimeUnit.SECONDS)

        return sdkConfig?.let {
            // Loading passes the stored fields through decode and saving passes them through encode, so
            // the two must stay inverse for a round trip to return the same values.
            val encryptedConfig = dataSource.create(EncryptedSdkConfig(it))
            // The cache holds the decoded config produced by dataSource.create, which may itself
            // be null.
            cachedConfig = encryptedConfig
            Logger.info("Caching config:" +
                    "\n - clientId: ${encryptedConfig?.clientId}")
            return encryptedConfig
        }
    }

    /**
     * Wraps stored values and decodes each field, so a field that decodes to null becomes an empty
     * string.
     */
    inner class EncryptedSdkConfig(encryptedSdkConfig: ClientCredentials2): ClientCredentials2 {
        override val clientId: String = decode(encryptedSdkConfig.clientId).orEmpty()
        override val clientSecret: String = decode(encryptedSdkConfig.clientSecret).orEmpty()
    }

    /**
     * Encodes each plain field before storage, so a field that encodes to null becomes an empty
     * string.
     */
    inner class DecryptedSdkConfig(originalSdkConfig: ClientCredentials2): ClientCredentials2 {
        override val clientId: String = encode(originalSdkConfig.clientId).orEmpty()
        override val clientSecret: String = encode(originalSdkConfig.clientSecret).orEmpty()
    }

}

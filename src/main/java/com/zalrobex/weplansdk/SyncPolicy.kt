/*
 * Describes a sync delay and timeout that convert to and from JSON through one shared serializer,
 * which is created on first use.
 */
package com.zalrobex.weplansdk

import java.util.concurrent.TimeUnit

interface SyncPolicy {
    val delay: Long
    val timeout: Int

    fun toJsonString(): String = SyncPolicyParser.getSerializer().toJson(this)

    companion object SyncPolicyParser {
        @get:JvmName("lazySerializer")
        private val serializer: Serializer<SyncPolicy> by lazy { SerializerFactory.createAdapter(SyncPolicy::class.java) }

        // A null input returns null without creating the serializer.
        fun parse(json: String?): SyncPolicy? = json?.let {
            getSerializer().fromJson(it)
        }

        private fun getSerializer(): Serializer<SyncPolicy> = serializer
    }

    object DefaultSyncPolicy: SyncPolicy {
        /**
         * The default delay is one hour, 3,600,000 milliseconds, and the timeout is 25, with its
         * unit not stated.
         */
        override val delay: Long
            get() = TimeUnit.HOURS.toMillis(1)
        override val timeout: Int
            get() = 25
    }
}

/*
 * Gives a snapshot a string key by serialising it through one shared serializer, which is built
 * lazily on first use. fromKey turns such a key back into a snapshot and returns null for a null
 * key. getDescription uses the snapshot's own toJsonString instead.
 */
package com.zalrobex.weplansdk

import android.graphics.Bitmap

interface SdkSnapshot : WebTestResult {

    companion object {
        internal val FACTORY = SnapshotFactory.instance
    }

    fun getKey(): String = SnapshotDefaults.serialize(this)

    fun getSnapshot(): Bitmap?

    object SnapshotDefaults {
        fun serialize(snapshot: SdkSnapshot): String = SdkSnapshot.FACTORY.getRegistry().toJson(snapshot)

        fun getDescription(snapshot: SdkSnapshot): String = snapshot.toJsonString()

    }

    class SnapshotFactory private constructor() {

        companion object {
            val instance = SnapshotFactory()
        }

        fun fromKey(key: String?): SdkSnapshot? {
            return if (key != null) getRegistry().fromJson(key) else null
        }

        fun getRegistry(): Serializer<SdkSnapshot> {
            return registry
        }

        @get:JvmName("lazyRegistry")
        private val registry: Serializer<SdkSnapshot> by lazy {
            SerializerFactory.createAdapter<SdkSnapshot>(SdkSnapshot::class.java)
        }
    }

}

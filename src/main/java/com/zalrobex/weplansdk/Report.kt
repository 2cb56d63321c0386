/*
 * A report that serializes itself to JSON and is parsed back through one lazily created adapter
 * shared by every instance.
 */
package com.zalrobex.weplansdk

import com.google.gson.reflect.TypeToken

interface Report {

    fun toJsonString(): String = adapter.toJson(this)

    val error: SpeedTestError?
    val stats: DataUsageSummary

    companion object {

        private val adapter: Serializer<Report> by lazy {
            SerializerFactory.createAdapter(Report::class.java)
        }

        fun fromJson(json: String?): Report? {
            // A null input returns null without creating the adapter.
            return json?.let {
                adapter.fromJson(it)
            }
        }

        private val typeToken = object: TypeToken<List<Report>>() {}
    }
}

/*
 * Serializes values of one class to and from JSON with Gson, reading and writing only fields
 * marked @Expose. The Gson instance is built lazily on first use and reused, with a type adapter
 * registered when the registry supplies one for the class. Single values pass straight through
 * Gson, while list deserialization logs any exception and returns an empty list.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class GsonSerializer<T : Any>(private val clazz: Class<T>): Serializer<T> {

    /**
     * Built once per serializer, on first use; a custom adapter is registered only when
     * SerializerRegistry2 (which falls back to SerializerRegistry) has one for clazz.
     */
    private val gsonHolder: Lazy<Gson> =
        lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .apply {
                    SerializerRegistry2.serializerFor(clazz)?.also {
                        registerTypeAdapter(clazz, it)
                    }
                }.create()
        }

    private val gson: Gson
        get() = gsonHolder.value

    /**
     * Nullable because Gson returns null for empty input rather than throwing.
     */
    override fun fromJson(json: String): T? = gson.fromJson(json, clazz)

    override fun toJson(data: T): String = gson.toJson(data, clazz)

    /**
     * The type token carries the list's element type, which erasure removes from list itself, so
     * Gson can choose the right adapter.
     */
    override fun toJsonList(list: List<T>, typeToken: TypeToken<List<T>>): String {
        return gson.toJson(list, typeToken.type)
    }

    override fun fromJsonList(json: String, typeToken: TypeToken<List<T>>): List<T> {
        return try {
            gson.fromJson(json, typeToken.type)
        } catch (e: Exception) {
            Logger.error(e, "Error deserializing ${object : TypeToken<List<T>>() {}.type}")
            return arrayListOf()
        }
    }
}

/*
 * Builds serializers and Gson instances that write only @Expose fields, registering a custom
 * adapter for each listed class that the registry knows.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object SerializerFactory {
    fun <T : Any> createAdapter(clazz: Class<T>): Serializer<T> {
        return GsonSerializer(clazz)
    }

    fun createGson(clazzList: List<Class<*>> = emptyList()): Gson {
        return GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .apply {
                clazzList.forEach {
                    // A class without a registered serializer is skipped and keeps Gson's default
                    // handling.
                    val serializer = SerializerRegistry2.serializerFor(it) ?: return@forEach
                    Logger.Log.info("Registering serializer for: ${it.simpleName}")
                    registerTypeAdapter(it, serializer)
                }
            }
            .create()
    }
}

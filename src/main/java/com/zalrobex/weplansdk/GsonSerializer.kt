package com.zalrobex.weplansdk

import com.zalrobex.utils.logger.Logger
import com.google.gson.reflect.TypeToken

class GsonSerializer<T>(private val clazz: Class<T>): Serializer<T> {

    /**
     * Built once per serializer, on first use; a custom adapter is registered only when
     * SerializerRegistry has one for clazz.
     */
    private val gsonHolder: Lazy<u9.e_2> =
        lazy {
            u9.f_2()
                .d()
                .apply {
                    SerializerRegistry.serializerFor(clazz)?.also {
                        f(clazz, it)
                    }
                }.b()
        }

    private val gson: u9.e_2
        get() = gsonHolder.value

    override fun fromJson(json: String): T? = gson.i(json, clazz)

    override fun toJson(data: T): String = gson.t(data, clazz)

    override fun toJsonList(list: List<T>, typeToken: TypeToken<List<T>>): String {
        return gson.t(list, typeToken.type)
    }

    /**
     * Any parse failure is logged and yields an empty list instead of throwing.
     */
    override fun fromJsonList(json: String, typeToken: TypeToken<List<T>>): List<T> {
        return try {
            gson.j(json, typeToken.type)
        } catch (e: Exception) {
            Logger.error(e, "Error deserializing ${object : TypeToken<List<T>>() {}.type}")
            return arrayListOf()
        }
    }
}

package com.zalrobex.weplansdk

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GsonFactory {

    /**
     * Built once from createGson, so only fields marked @Expose are read or written.
     */
    val gson: Gson by lazy { createGson().create() }

    companion object {
        /**
         * One shared factory (Java reads it as GsonFactory.Companion.getInstance()).
         */
        val instance: GsonFactory by lazy { GsonFactory() }

        fun createGson(): GsonBuilder {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
        }
    }

}

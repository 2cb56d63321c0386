package com.zalrobex.weplansdk

import com.google.gson.GsonBuilder

internal class GsonFactory {

    companion object {
        fun createGson(): GsonBuilder {
            return GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
        }
    }

}

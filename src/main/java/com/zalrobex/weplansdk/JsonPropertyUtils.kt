/*
 * Adds a property to a Gson JsonObject only when the value is non-null. For numbers, 0 and
 * negative values are also dropped.
 */
package com.zalrobex.weplansdk

import com.google.gson.JsonObject

fun <T : Number> JsonObject.putNumber(property: String, number: T?) {
    if (number != null && number.toDouble() > 0.0) {
        this.addProperty(property, number)
    }
}

fun JsonObject.putString(property: String, string: String?) {
    if(string == null) {
        return
    } else {
        this.addProperty(property, string)
    }
}

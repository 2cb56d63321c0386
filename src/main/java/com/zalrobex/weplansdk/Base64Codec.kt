/*
 * Converts strings to and from Base64 text, using UTF-8 and Android's DEFAULT flags. A null input
 * returns null. Any exception during conversion also returns null instead of propagating.
 */
package com.zalrobex.weplansdk

import android.util.Base64

class Base64Codec : Cypher<String, String> {

    override fun decode(encoded: String?): String? {
        if (encoded == null) return null
        return try {
            return String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    override fun encode(unencoded: String?): String? {
        if (unencoded == null) return null
        return try {
            return String(Base64.encode(unencoded.toByteArray(Charsets.UTF_8), Base64.DEFAULT), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

}

package com.zalrobex.weplansdk

/**
 * Two-way conversion between a value and its encoded form; deserialize reverses serialize.
 */
interface Codec<ORIGINAL, ENCODED> {
    fun serialize(original: ORIGINAL): ENCODED
    fun deserialize(encrypted: ENCODED): ORIGINAL
}

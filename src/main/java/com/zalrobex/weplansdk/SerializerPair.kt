/*
 * Pairs a data class token with a serializer of any type; both are public and read-only.
 */
package com.zalrobex.weplansdk

class SerializerPair<DATA, SERIALIZER>(
    val dataClass: Class<DATA>,
    val serializer: SERIALIZER
)

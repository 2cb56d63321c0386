package com.zalrobex.weplansdk

/**
 * Two-way encoding of stored values. A value that cannot be encoded or decoded gives null;
 * encode2/decode2 are for values that always can.
 */
interface Cypher<DECODED, ENCODED> {
    fun encode(unencoded: DECODED?): ENCODED?
    fun decode(encoded: ENCODED?): DECODED?

    fun encode2(unencoded: DECODED): ENCODED = checkNotNull(encode(unencoded))
    fun decode2(encoded: ENCODED): DECODED = checkNotNull(decode(encoded))
}

package com.zalrobex.weplansdk

/**
 * ULID form of an id: 10 Crockford base-32 characters of the time in millis, then 16 of 80 random
 * bits.
 */
object IdEncoder {
    private const val ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ"

    fun encode(millis: Long, random: ByteArray): String {
        val id = StringBuilder(26)
        for (i in 9 downTo 0) id.append(ALPHABET[((millis shr (5 * i)) and 31).toInt()])
        var bits = 0
        var buffer = 0
        for (i in 0 until 10) {
            buffer = (buffer shl 8) or (random.getOrElse(i) { 0 }.toInt() and 0xFF)
            bits += 8
            while (bits >= 5) {
                bits -= 5
                id.append(ALPHABET[(buffer shr bits) and 31])
                buffer = buffer and ((1 shl bits) - 1)
            }
        }
        return id.toString()
    }

    /** 26 base-32 characters whose time part fits in 48 bits. */
    fun isValid(id: String): Boolean = id.length == 26 && id[0] <= '7' && id.all { it in ALPHABET }
}

/*
 * Pairs a byte count with a display unit chosen from its size. Instances are ordered by raw bytes
 * alone. The companion get picks the subclass, value and exactValue express the bytes in that
 * unit, and toDecimalString renders the result. Type holds each unit's divisor, with negative
 * codes for unknown and unlimited.
 */
package com.zalrobex.sdk.stats.domain.model

sealed class DataConsumption(val bytes: Long, val type: Type, val unit: String)
    : Comparable<DataConsumption> {

    /**
     * Only bytes are compared, so a Kb and an Mb holding the same count compare as equal.
     * Unlimited carries 0 bytes, so it sorts together with empty amounts.
     */
    override fun compareTo(other: DataConsumption): Int {
        return this.bytes.compareTo(other.bytes)
    }

    enum class Type(val conversion: Long) {
        Unknown(-1),
        Unlimited(-2),
        bytes(1),
        Kb(bytes.conversion * 1024),
        Mb(Kb.conversion * 1024),
        Gb(Mb.conversion * 1024),
        Tb(Gb.conversion * 1024);

        /**
         * For example, Kb.fromBytes(2048) gives 2, while Unlimited always gives 0.
         */
        fun fromBytes(bytes: Long): Long {
            return if (conversion == 0L || conversion == Unlimited.conversion) {
                0
            } else {
                bytes / conversion
            }
        }

        /**
         * For example, Mb.toBytes(3) gives 3,145,728, while Unlimited returns its -2 code instead
         * of a product.
         */
        fun toBytes(bytes: Long): Long {
            return if (this == Unlimited) {
                Unlimited.conversion
            } else {
                bytes * conversion
            }
        }

    }

    /**
     * Keeps the fraction that value drops: 1536 bytes in Kb gives an exactValue of 1.5 but a value
     * of 1.
     */
    val exactValue: Float
        get() = if (type.conversion == 0L
            || type.conversion == Type.Unlimited.conversion) 0f
        else {
            bytes.toFloat() / type.conversion
        }

    val value: Long
        get() = if (type.conversion == 0L
            || type.conversion == Type.Unlimited.conversion) 0
        else {
            bytes / type.conversion
        }

    fun toDecimalString(): String {
        return when (type) {
            Type.Unlimited -> "Unlimited"
            else -> String.format("%.2f $unit", exactValue)
        }
    }

    class Bytes(bytes: Long) : DataConsumption(bytes, Type.bytes, "B")
    class Kb(bytes: Long) : DataConsumption(bytes, Type.Kb, "KB")
    class Mb(bytes: Long) : DataConsumption(bytes, Type.Mb, "MB")
    class Gb(bytes: Long) : DataConsumption(bytes, Type.Gb, "GB")
    class Tb(bytes: Long) : DataConsumption(bytes, Type.Tb, "TB")

    object Unlimited : DataConsumption(0, Type.Unlimited, "MB")


    companion object {
        const val UNKNOWN: Long = -1
        const val UNLIMITED: Long = -2

        /**
         * The bounds are powers of 1024: 1 shl 10 is 1,024, and 1 shl 20 is 1,048,576. For
         * example, 5,000,000 bytes falls in the Mb range and prints as "4.77 MB". An input of -2
         * gives Unlimited, and -1 gives Mb(0), which shows as "0.00 MB".
         */
        operator fun get(bytes: Long): DataConsumption {
            return when {
                bytes == Type.Unlimited.conversion -> Unlimited
                bytes == Type.Unknown.conversion -> Mb(0)
                bytes in 0L until 1L.shl(10) -> Bytes(bytes)
                bytes in 1L.shl(10) until 1L.shl(20) -> Kb(bytes)
                bytes in 1L.shl(20) until 1L.shl(30) -> Mb(bytes)
                bytes in 1L.shl(30) until 1L.shl(40) -> Gb(bytes)
                else -> Tb(bytes)
            }
        }

        fun get(consumptionList: List<DataConsumption>): DataConsumption {
            // An empty list sums to 0 and gives Bytes(0). Unlimited entries add 0 bytes, so they
            // never make the total Unlimited.
            val totalBytes = consumptionList.foldRight(0L) { consumption, acc -> acc + consumption.bytes }
            return get(totalBytes)
        }

    }
}

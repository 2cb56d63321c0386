package com.zalrobex.weplansdk

/**
 * Geohash cells: a location written as base-32 characters, each adding five bits that halve the
 * longitude and latitude intervals in turn, so a longer hash is a smaller cell.
 */
object Geohash {
    private const val BASE32 = "0123456789bcdefghjkmnpqrstuvwxyz"

    class Encoded(private val latitude: Double, private val longitude: Double, private val precision: Int) {
        override fun toString(): String {
            val latRange = doubleArrayOf(-90.0, 90.0)
            val lonRange = doubleArrayOf(-180.0, 180.0)
            val hash = StringBuilder()
            var even = true
            var bits = 0
            var ch = 0
            while (hash.length < precision) {
                val range = if (even) lonRange else latRange
                val value = if (even) longitude else latitude
                val mid = (range[0] + range[1]) / 2
                ch = ch shl 1
                if (value >= mid) {
                    ch = ch or 1
                    range[0] = mid
                } else {
                    range[1] = mid
                }
                even = !even
                if (++bits == 5) {
                    hash.append(BASE32[ch])
                    bits = 0
                    ch = 0
                }
            }
            return hash.toString()
        }
    }
}

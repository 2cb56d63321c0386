package random

import java.io.Serializable
import platform.RandomPlatform

/**
 * Represents a random entropy source.
 *
 * The [Default] companion delegates every call to the platform's default [RandomSource].
 */
abstract class RandomSource {
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int
    abstract fun nextIntBounded(until: Int): Int
    abstract fun nextLong(): Long

    open fun nextLongInRange(from: Long, until: Long): Long {
        checkRangeBounds(from, until)
        val n = until - from
        if (n > 0L) {
            val rnd: Long
            // Only powers of two satisfy this, e.g. 8 and -8 == 8.
            if (n and -n == n) {
                // Power-of-two range: take the needed number of bits directly
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                rnd = if (nLow != 0) {
                    nextBits(intLog2(nLow)).toLong() and 0xFFFF_FFFFL
                } else if (nHigh != 1) {
                    (nextBits(intLog2(nHigh)).toLong() shl 32) + (nextInt().toLong() and 0xFFFF_FFFFL)
                } else {
                    // nHigh is 1 and nLow is 0 here, so n is exactly 2^32 and one full int fills
                    // it.
                    nextInt().toLong() and 0xFFFF_FFFFL
                }
            } else {
                // Rejection sampling to avoid modulo bias
                var value: Long
                do {
                    // Shifting drops the sign, so bits lies in 0 until 2^63.
                    val bits = nextLong() ushr 1
                    value = bits % n
                } while (bits - value + (n - 1L) < 0L)
                rnd = value
            }
            return from + rnd
        }
        // Range overflows Long: draw until the value falls inside it
        while (true) {
            val rnd = nextLong()
            if (from <= rnd && rnd < until) return rnd
        }
    }

    companion object Default : RandomSource(), Serializable {
        private val defaultRandom: RandomSource = RandomPlatform.current.defaultRandom()

        override fun nextBits(bitCount: Int): Int = defaultRandom.nextBits(bitCount)
        override fun nextInt(): Int = defaultRandom.nextInt()
        override fun nextIntBounded(until: Int): Int = defaultRandom.nextIntBounded(until)
        override fun nextLong(): Long = defaultRandom.nextLong()
        override fun nextLongInRange(from: Long, until: Long): Long = defaultRandom.nextLongInRange(from, until)
    }
}

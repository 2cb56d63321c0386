package random

import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomSourceTest {

    @Test(timeout = 5000)
    fun anEmptyRangeIsRejected() {
        assertThrows(IllegalArgumentException::class.java) { RandomSource.nextLongInRange(5L, 5L) }
        assertThrows(IllegalArgumentException::class.java) { RandomSource.nextLongInRange(5L, 4L) }
    }

    @Test
    fun drawsStayInsideTheRangeOnEveryBranch() {
        val ranges = listOf(
            0L to 8L,                      // power of two in the low int
            -3L to (1L shl 32) - 3,        // exactly 2^32
            0L to (1L shl 40),             // power of two in the high int
            10L to 13L,                    // any other width: rejection sampling
            -2L to Long.MAX_VALUE          // width past Long.MAX_VALUE: draw until inside
        )
        for ((from, until) in ranges) {
            repeat(2000) {
                val value = RandomSource.nextLongInRange(from, until)
                assertTrue("$value outside [$from, $until)", value in from until until)
            }
        }
    }
}

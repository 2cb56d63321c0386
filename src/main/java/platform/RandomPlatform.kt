package platform

import random.PlatformRandom
import random.RandomSource

/**
 * Gives the platform's default [RandomSource].
 */
class RandomPlatform {
    fun defaultRandom(): RandomSource = PlatformRandom()

    companion object {
        @JvmField
        val current = RandomPlatform()
    }
}

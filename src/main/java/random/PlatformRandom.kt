package random

import java.util.Random

/**
 * [AbstractPlatformRandom] whose [Random] is kept per thread in [implStorage].
 */
internal class PlatformRandom : AbstractPlatformRandom() {
    @JvmField
    val implStorage = ImplStorage()

    /**
     * Each thread gets its own Random, created by initialValue on first access.
     */
    override val impl: Random
        get() = implStorage.get()

    class ImplStorage : ThreadLocal<Random>() {
        override fun initialValue(): Random = Random()
    }
}

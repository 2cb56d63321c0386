package random

/** A range from [from] until [until] must hold at least one value. */
internal fun checkRangeBounds(from: Long, until: Long) {
    require(until > from) { "Random range is empty: [$from, $until)." }
}

/** Floor of log2 of a positive [value]. */
internal fun intLog2(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)

package eb

/**
 * Minified name of Kotlin's IntRange (the signal range type of the cell settings and snapshots).
 */
typealias f_2 = IntRange

/*
 * Combines coverage states and radio generations in one enum with two int encodings. flat is the
 * declaration position and round-trips exactly through fromFlat. fromGeneration scans in
 * declaration order and returns the first entry whose generation matches, so when two entries
 * share a generation the earlier one wins. An unmatched value gives COVERAGE_UNKNOWN in both
 * lookups.
 */
package com.zalrobex.weplansdk

enum class CoverageType(
    val generation: Int,
    val coverage: CoverageState,
    val label: String
) {
    /**
     * The first six entries take their generation from the code of their CoverageState, while the
     * radio entries use the literals 2 to 5.
     */
    COVERAGE_UNKNOWN(
        coverage = CoverageState.COVERAGE_UNKNOWN,
        generation = CoverageState.COVERAGE_UNKNOWN.code,
        label = "UNKNOWN"
    ),
    COVERAGE_SIM_UNAVAILABLE(
        coverage = CoverageState.COVERAGE_SIM_UNAVAILABLE,
        generation = CoverageState.COVERAGE_SIM_UNAVAILABLE.code,
        label = "SIM_UNAVAILABLE"
    ),
    COVERAGE_OFF(
        coverage = CoverageState.COVERAGE_OFF,
        generation = CoverageState.COVERAGE_OFF.code,
        label = "OFF"
    ),
    COVERAGE_NULL(
        coverage = CoverageState.COVERAGE_NULL,
        generation = CoverageState.COVERAGE_NULL.code,
        label = "NULL"
    ),
    COVERAGE_LIMITED(
        coverage = CoverageState.COVERAGE_LIMITED,
        generation = CoverageState.COVERAGE_LIMITED.code,
        label = "LIMITED"
    ),
    /**
     * Coverage is on, but the radio generation is not known.
     */
    COVERAGE_ON_UNKNOWN(
        coverage = CoverageState.COVERAGE_ON,
        generation = CoverageState.COVERAGE_ON.code,
        label = "ON"
    ),
    COVERAGE_2G(
        coverage = CoverageState.COVERAGE_ON,
        generation = 2,
        label = "2G"
    ),
    COVERAGE_3G(
        coverage = CoverageState.COVERAGE_ON,
        generation = 3,
        label = "3G"
    ),
    COVERAGE_4G(
        coverage = CoverageState.COVERAGE_ON,
        generation = 4,
        label = "4G"
    ),
    COVERAGE_5G(
        coverage = CoverageState.COVERAGE_ON,
        generation = 5,
        label = "5G"
    );

    /**
     * The entry as one int, its declaration position, which fromFlat reads back (generation alone
     * does not tell the entries apart).
     */
    val flat: Int
        get() = ordinal

    companion object {
        /**
         * Built once on first use and reused by fromFlat. Reordering the entries shifts every flat
         * value, so stored flats would then map to other entries.
         */
        private val mValues by lazy { values().toList() }

        /**
         * The entry at the given position; an unknown position gives COVERAGE_UNKNOWN.
         */
        fun fromFlat(flat: Int): CoverageType = mValues.getOrNull(flat) ?: COVERAGE_UNKNOWN
        /**
         * Example: fromGeneration(4) gives COVERAGE_4G, unless an earlier entry also has
         * generation 4. fromFlat(6) gives COVERAGE_2G, and fromFlat(-1) or fromFlat(10) gives
         * COVERAGE_UNKNOWN.
         */
        fun fromGeneration(generation: Int): CoverageType {
            for (item in values()) {
                if (item.generation == generation) {
                    return item
                }
            }

            return COVERAGE_UNKNOWN
        }
    }
}

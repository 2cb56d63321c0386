/*
 * Holds a set of cell hint thresholds with a built-in default instance, plus JSON conversion;
 * toJsonString, describeJson and parse all go through the one serializer kept in the companion.
 */
package com.zalrobex.weplansdk

interface CellHintConfig {
    val isEnabled: Boolean
    val hintCellsMinForInVehicle: Int
    val hintConcentratedCellsMinForInVehicle: Int
    val hintCellsMaxForStill: Int
    val hintMaxTimeCellMinutes: Int
    val hintNeighboringCellsMin: Int
    val minWindowsForMobilityChange: Int
    val triggerLockGpsSpeed: Double
    val unlockStillLocationDistance: Int

    fun toJsonString(): String = serializer.toJson(this)

    /**
     * Fallback values used as they stand; isEnabled is false in this set.
     */
    object DefaultCellHintConfig : CellHintConfig {
        override val isEnabled: Boolean = false
        override val hintCellsMinForInVehicle: Int = 4
        override val hintConcentratedCellsMinForInVehicle: Int = 6
        override val hintCellsMaxForStill: Int = 1
        override val hintMaxTimeCellMinutes: Int = 15
        override val hintNeighboringCellsMin: Int = 7
        override val minWindowsForMobilityChange: Int = 3
        override val triggerLockGpsSpeed: Double = 5.8
        override val unlockStillLocationDistance: Int = 50
    }

    /**
     * Serializes any config through the companion's serializer; Java implementers' toJsonString
     * calls this.
     */
    object CellHintConfigDefaults {
        @JvmStatic
        fun describeJson(config: CellHintConfig): String = serializer.toJson(config)
    }

    companion object CellHintConfigCompanion {

        /**
         * Built on first access, so the adapter is only created once a config is serialized or
         * parsed.
         */
        private val serializer: Serializer<CellHintConfig> by lazy {
            SerializerFactory.createAdapter(CellHintConfig::class.java)
        }

        /**
         * A null string gives null without touching the serializer; any other string goes to
         * fromJson unchanged.
         */
        fun parse(string: String?): CellHintConfig? = string?.let {
            serializer.fromJson(it)
        }

    }
}

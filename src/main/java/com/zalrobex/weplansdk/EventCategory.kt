package com.zalrobex.weplansdk

enum class EventCategory {
    None,
    Action,
    Power,
    SDK,
    MultiSim,
    Location,
    Mobility,
    Device,
    Alarm,
    Permission,
    Legacy;

    companion object {
        /**
         * Depends on declaration order, so reordering entries changes the mapping; out-of-range
         * ordinals map to None.
         */
        fun fromOrdinal(ordinal: Int): EventCategory {
            return values().firstOrNull { it.ordinal == ordinal } ?: None
        }
    }
}

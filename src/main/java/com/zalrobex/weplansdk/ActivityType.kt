package com.zalrobex.weplansdk

/**
 * Entries may share a Mobility: Still and StillOrMaybeInVehicle both map to STILL.
 */
enum class ActivityType(val activity: Mobility) {
    Unknown(Mobility.UNKNOWN),
    Still(Mobility.STILL),
    StillOrMaybeInVehicle(Mobility.STILL),
    Walking(Mobility.WALKING),
    InVehicleOrNot(Mobility.IN_VEHICLE);

    companion object
}

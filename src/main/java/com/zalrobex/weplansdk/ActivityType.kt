/*
 * Maps each activity label onto an ActivityType2 value; Still and StillOrMaybeInVehicle both map
 * to STILL, so the mapping cannot be reversed.
 */
package com.zalrobex.weplansdk

enum class ActivityType(val activity: ActivityType2) {
    Unknown(ActivityType2.UNKNOWN),
    Still(ActivityType2.STILL),
    StillOrMaybeInVehicle(ActivityType2.STILL),
    Walking(ActivityType2.WALKING),
    InVehicleOrNot(ActivityType2.IN_VEHICLE);

    companion object
}

/*
 * Maps each ActivityType2 value to the MobilityStat constant of the same name.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.MobilityStat

/**
 * The when has no else branch, so a new ActivityType2 constant will not compile until it is mapped
 * here.
 */
fun ActivityType2.toMobilityStat(): MobilityStat =
    when (this) {
        ActivityType2.UNINITIALIZED -> MobilityStat.UNINITIALIZED
        ActivityType2.IN_VEHICLE -> MobilityStat.IN_VEHICLE
        ActivityType2.ON_BICYCLE -> MobilityStat.ON_BICYCLE
        ActivityType2.ON_FOOT -> MobilityStat.ON_FOOT
        ActivityType2.RUNNING -> MobilityStat.RUNNING
        ActivityType2.STILL -> MobilityStat.STILL
        ActivityType2.TILTING -> MobilityStat.TILTING
        ActivityType2.UNKNOWN -> MobilityStat.UNKNOWN
        ActivityType2.WALKING -> MobilityStat.WALKING
    }

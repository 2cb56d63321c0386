package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.MobilityStat

/**
 * One-to-one mapping. The exhaustive when stops compiling if an ActivityType constant is added
 * without a mapping here.
 */
fun ActivityType.toMobilityStat(): MobilityStat =
    when (this) {
        ActivityType.UNINITIALIZED -> MobilityStat.UNINITIALIZED
        ActivityType.IN_VEHICLE -> MobilityStat.IN_VEHICLE
        ActivityType.ON_BICYCLE -> MobilityStat.ON_BICYCLE
        ActivityType.ON_FOOT -> MobilityStat.ON_FOOT
        ActivityType.RUNNING -> MobilityStat.RUNNING
        ActivityType.STILL -> MobilityStat.STILL
        ActivityType.TILTING -> MobilityStat.TILTING
        ActivityType.UNKNOWN -> MobilityStat.UNKNOWN
        ActivityType.WALKING -> MobilityStat.WALKING
    }

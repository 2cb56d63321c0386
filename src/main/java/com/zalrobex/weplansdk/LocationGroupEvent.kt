package com.zalrobex.weplansdk

/**
 * What the location group manager did with a location: how a group started, grew, split or was
 * reset, and why a location was skipped.
 */
enum class LocationGroupEvent {
    Init,
    RequestWifi,
    BadAccuracy,
    NullLocation,
    GroupByWifi,
    SplitGroup,
    NotifyGroup,
    ResetGroup,
    StartGroup,
    UpdateGroup,
    UpdateSampleLocation,
    UpdateMinDistance,
    UpdateMaxDistance,
    UpdateWifi
}

/*
 * Enumerates device groups; the constructor value is not kept as a property.
 */
package com.zalrobex.weplansdk

enum class DeviceGroup(value: Int) {
    GROUP_UNKNOWN(0),
    GROUP_1(1),
    GROUP_2(2);

    companion object
}

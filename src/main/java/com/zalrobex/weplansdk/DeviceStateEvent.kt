/*
 * Joins the Wi-Fi connection snapshot and SDK information into one event type.
 */
package com.zalrobex.weplansdk

interface DeviceStateEvent : WifiConnectionSnapshot, SdkInfo

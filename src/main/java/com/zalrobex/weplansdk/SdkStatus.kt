/*
 * Holds four SDK status values for Gson, whose JSON keys come from SerializedName, so
 * sdkStatusValue maps to mode and notificationAvailable to notificationType.
 */
package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SdkStatus(
        @Expose
        @SerializedName("mode")
        private val sdkStatusValue: String,
        @Expose
        @SerializedName("serviceAvailable")
        private val serviceAvailable: Boolean,
        @Expose
        @SerializedName("notificationType")
        private val notificationAvailable: String,
        @Expose
        @SerializedName("locationAllowAll")
        private val locationAllowAll: Boolean)

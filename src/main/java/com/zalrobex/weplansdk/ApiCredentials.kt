/*
 * A key and secret pair that Gson serializes under the names key and secret.
 */
package com.zalrobex.weplansdk

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApiCredentials(
	@Expose @SerializedName("key") private val key: String,
	@Expose @SerializedName("secret") private val secret: String
)

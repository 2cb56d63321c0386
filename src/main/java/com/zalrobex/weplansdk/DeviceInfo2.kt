package com.zalrobex.weplansdk

/**
 * countryIso is the only field with a default (null) and without v9.a_2; every other argument must
 * be passed, and securityPatch may be null.
 */
class DeviceInfo2(
    @v9.c_2("countryIso") private val countryIso: String? = null,
    @v9.a_2 @v9.c_2("brand") private val brand: String,
    @v9.a_2 @v9.c_2("display") private val display: String,
    @v9.a_2 @v9.c_2("manufacturer") private val manufacturer: String,
    @v9.a_2 @v9.c_2("model") private val model: String,
    @v9.a_2 @v9.c_2("tac") private val tac: String,
    @v9.a_2 @v9.c_2("appPackage") private val appPackage: String,
    @v9.a_2 @v9.c_2("appVersion") private val appVersion: String,
    @v9.a_2 @v9.c_2("firmwareName") private val firmwareName: String,
    @v9.a_2 @v9.c_2("firmwareVersion") private val firmwareVersion: String,
    @v9.a_2 @v9.c_2("kernelVersion") private val kernelVersion: String,
    @v9.a_2 @v9.c_2("osVersion") private val osVersion: String,
    @v9.a_2 @v9.c_2("securityPatch") private val securityPatch: String?,
    @v9.a_2 @v9.c_2("grantedPermissions") private val permissions: List<String>
)

package com.zalrobex.weplansdk

/** The operator values in the getter form the sync payload builders call. */
fun NetworkOperatorInfo.getNetworkOperator(): String = networkOperator

fun NetworkOperatorInfo.getNetworkOperatorName(): String = networkOperatorName

fun NetworkOperatorInfo.getSimOperator(): String = simOperator

fun NetworkOperatorInfo.getSimOperatorName(): String = simOperatorName

/** The SIM's country code is its ISO country (simCountryIso in the sync payload). */
fun NetworkOperatorInfo.getSimCountryIso(): String = simCountryCode

fun NetworkOperatorInfo.getSimCountryCode(): String = simCountryCode

fun NetworkOperatorInfo.getNetworkCountryCode(): String = networkCountryCode

fun NetworkOperatorInfo.getNetworkMcc(): Int? = networkMcc

fun NetworkOperatorInfo.getNetworkMnc(): Int? = networkMnc

fun NetworkOperatorInfo.getSimMcc(): Int? = simMcc

fun NetworkOperatorInfo.getSimMnc(): Int? = simMnc

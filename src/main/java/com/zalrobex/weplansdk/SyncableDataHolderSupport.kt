package com.zalrobex.weplansdk

import android.content.Context

/** The SdkInfo that stands in for an empty batch: the SdkInfo defaults. */
val SdkInfo.DefaultSdkInfo.Empty: SdkInfo
    get() = SdkInfo.DefaultSdkInfo

/** The SDK's account repository, whose account answers the subscription lookups of a batch. */
fun getSdkProvider(context: Context): SdkAccountRepository = context.getSdkAccountRepository()

/** The device description sent with every batch. */
fun Context.createRepository(): DeviceInfo3 = DeviceInfo4(this)

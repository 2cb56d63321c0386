package com.zalrobex.weplansdk

import android.content.Context

/** The SdkInfo that stands in for an empty batch: the SdkInfo defaults. */
val SdkInfo.DefaultSdkInfo.Empty: SdkInfo
    get() = SdkInfo.DefaultSdkInfo

/** The SDK's account repository, whose account answers the subscription lookups of a batch. */
fun getSdkProvider(context: Context): SdkAccountRepository = context.getSdkAccountRepository()

/** The device description sent with every batch. */
fun Context.createRepository(): DeviceInfo3 = DeviceInfo4(this)

/** The SDK's client credentials store: its token is the client's credentials (clientId). */
internal fun RepositoryProvider.getTokenRepository(): CredentialsSource = getCredentialsSource()

internal fun CredentialsSource.getToken(): ClientCredentials2 = getCredentialInfo()

/** The app user id store, in the plain call form (the manager holds it as Context.getUserIdStore()). */
fun AppUserIdManager.getUserIdStore(context: Context): TokenHolder = with(this) { context.getUserIdStore() }

/** The app user id is the token the store holds. */
fun TokenHolder.getUserId(): String = getToken()

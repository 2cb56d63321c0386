/*
 * Supplies device and app details and user-agent flags by reading the telephony service and the
 * app's own signing certificate. The enabled and supported flags are read from TelephonyManager on
 * every access. The registered flag comes from a signature check that runs once and is then
 * cached. Each get() call builds a new snapshot that copies device, OS and app values when it is
 * constructed.
 */
package com.zalrobex.weplansdk

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale

class DeviceInfoProvider(private val context: Context): SdkUserAgentProvider {

    override val isEnabled: Boolean
        get() = this.telephonyManager.isVolteAvailable()
    override val isSupported: Boolean
        get() = this.telephonyManager.isWifiCallingAvailable()
    /**
     * True when the issuer name of the first signing certificate contains "debug"; computed once
     * for each provider instance.
     */
    override val isRegistered: Boolean
        get() = isDebugSignatureCached

    override fun get(): DeviceInfo = DeviceInfoSnapshot(context)

    override fun getUserAgent(): String = SdkUserAgentProvider.UserAgentDefaults.buildUserAgent(this)

    private val isDebugSignatureCached by lazy { isDebugSignature(context) }

    /**
     * Only the first signature is checked, and the issuer name is lowercased so "Debug" also
     * matches. A missing signature, an unparsable certificate or any other exception gives false
     * rather than throwing.
     */
    private fun isDebugSignature(context: Context): Boolean {
        return try {
            context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                .signatures.firstOrNull()?.let {
                    val stream = it.toByteArray().inputStream()
                    try {
                        val cert = CertificateFactory.getInstance("X509")
                                .generateCertificate(stream) as X509Certificate
                        cert.issuerDN.name.lowercase(Locale.getDefault()).contains("debug")
                    } catch (e: CertificateException) {
                        false
                    }
                } ?: false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Looked up only on the first read of isEnabled or isSupported, so a provider that only calls
     * get() never fetches the service.
     */
    private val telephonyManager by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager }

    /**
     * Every value is fixed when the snapshot is built, so a later change on the device is seen
     * only through a new get() call.
     */
    class DeviceInfoSnapshot(context: Context) : DeviceInfo {
        override val deviceIdPrefix: String = DeviceInfo5.getDeviceIdPrefix(context)
        override val model: String = DeviceInfo5.model
        override val manufacturer: String = DeviceInfo5.manufacturer
        override val brand: String = DeviceInfo5.brand
        override val screenResolution: String = DeviceInfo5.getScreenResolution(context)
        override val androidVersion: String = AndroidVersion.getAndroidVersion()
        override val incrementalVersion: String = DeviceInfo5.incrementalVersion
        override val buildId: String = DeviceInfo5.buildId
        override val sdkVersion: String = DeviceInfo5.sdkVersion
        override val appVersionCode: String = AppInfo3.getAppVersionCode(context).toString()
        override val appVersionName: String = AppInfo3.getAppVersionName(context)
        override val appPackage: String = AppInfo3.getPackageName(context)
    }
}

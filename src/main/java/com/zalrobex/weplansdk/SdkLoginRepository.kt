package com.zalrobex.weplansdk

/**
 * Logs the SDK in when its API token or Firehose credential has to be fetched. forceApi asks for
 * an API token, dataRequested says data is about to be sent; originList names who asked. The
 * callback gets whether the SDK may go on (true also when no login was needed).
 */
interface SdkLoginRepository {
    fun login(forceApi: Boolean, dataRequested: Boolean, originList: List<String>, callback: (Boolean) -> Unit)
}

/*
 * Rewrites every outgoing OkHttp request before passing it down the chain. Form-encoded bodies are
 * rebuilt with their original fields followed by client id, client secret, time zone and, when
 * available, a three-letter language code; any other body, including none, is passed on unchanged.
 * Every request, form or not, also gets an account id header when the SDK account reports a valid
 * account. The account repository is fetched lazily from the context on first use, and the account
 * itself is read again on each request, so account changes take effect on the next call.
 */
package com.zalrobex.sdk.core.repository.server.interceptor

import android.content.Context
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ClientCredentials2
import com.zalrobex.weplansdk.SdkAccount as SdkAccountInfo2
import com.zalrobex.weplansdk.SimRepository
import com.zalrobex.weplansdk.SdkInterceptor
import com.zalrobex.weplansdk.getSdkRepository
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import java.util.Locale
import java.util.MissingResourceException

class ClientAuthInterceptor(private val context: Context, private val clientCredentials: ClientCredentials2) : Interceptor, SdkInterceptor<Interceptor>() {

    override val interceptor: Interceptor
        get() = this

    private val emptyResponseBody by lazy { EmptyResponseBody() }

    private val sdkAccount by lazy { context.getSdkRepository().getSdkAccountRepository() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestOld: Request = chain.request()
        val body: RequestBody?
        if (requestOld.body is FormBody) {
            val formBodyOld: FormBody = requestOld.body as FormBody

            body = appendCredentials(formBodyOld)
        } else {
            body = requestOld.body
        }


        // newBuilder() keeps the request's own headers.
        val requestNew: Request = requestOld.newBuilder().method(requestOld.method, body)
            .apply { getWeplanAccountId()?.let { addHeader(HEADER_NAME_WEPLAN_ACCOUNT_ID, it.toString()) } }
            .build()

        // The chain proceeds exactly once, with the rebuilt request in place of the original.
        return chain.proceed(requestNew)
    }

    //region Credentials

    private fun appendCredentials(body: FormBody): RequestBody {
        // Original fields are copied first, so they keep their order and the credentials come
        // after them; names are not deduplicated, so a form that already carries client_id ends up
        // sending it twice.
        return copyToBuilder(body)
            .add(KEY_CLIENT_ID, clientCredentials.clientId)
            .add(KEY_CLIENT_SECRET, clientCredentials.clientSecret)
            .add(KEY_TIMEZONE, getTimeZone())
            .apply {
                // When the lookup fails, the language field is left out entirely rather than sent
                // empty.
                val languageISO: String? = getIsoLanguage()
                languageISO?.let { language ->
                    add(KEY_LANGUAGE, language)
                }
            }
            .build()
    }

    private fun copyToBuilder(body: FormBody): FormBody.Builder {
        val builder = FormBody.Builder()
        val size = body.size
        // An empty form copies nothing, so the result holds only the appended credential fields.
        for(i in 0 until size) {
            builder.add(body.name(i), body.value(i))
        }

        return builder
    }

    /**
     * Locale.getISO3Language gives a three-letter code, for example "eng" for English, and throws
     * MissingResourceException when the locale has no such code.
     */
    private fun getIsoLanguage(): String? = try {
        val locale= Locale.getDefault()
        locale.isO3Language
    } catch (e: MissingResourceException) {
        Logger.error(e, "Error to obtain the current Language ISO")

        null
    }

    private fun getTimeZone(): String {
        return WeplanDateUtils.getDefaultTimeZone()
    }


    /**
     * Returns the lazily obtained sdk account repository
     */
    private fun getSdkAccount2(): SimRepository {
        return sdkAccount
    }

    private fun getWeplanAccountId(): Int? {
        val account: SdkAccountInfo2 = getSdkAccount2().getSdkAccount()

        // Null here means no header is added; the request is still sent.
        return if(account.hasValidWeplanAccount()) account.getWeplanAccountId() else null
    }

    //endregion

    class EmptyResponseBody : ResponseBody() {
        override fun contentLength(): Long {
            return 0
        }

        override fun contentType(): MediaType? {
            return null
        }

        override fun source(): BufferedSource {
            return Buffer()
        }
    }

    companion object {
        const val KEY_CLIENT_ID: String = "client_id"
        const val KEY_CLIENT_SECRET: String = "client_secret"
        const val KEY_TIMEZONE: String = "timezone"
        const val KEY_LANGUAGE: String = "language"
        const val HEADER_NAME_WEPLAN_ACCOUNT_ID: String = "X-User-Id"
    }
}

package api

/**
 * The SDK's API logging interceptor, as WeplanApiProvider hands it to the Retrofit clients: an
 * OkHttp interceptor.
 */
typealias WeplanApi = okhttp3.Interceptor

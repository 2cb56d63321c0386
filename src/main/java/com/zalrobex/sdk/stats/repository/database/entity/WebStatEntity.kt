package com.zalrobex.sdk.stats.repository.database.entity

import android.graphics.Bitmap
import com.zalrobex.sdk.stats.domain.web.WebStat
import com.zalrobex.sdk.stats.domain.web.WebStatInfo
import com.j256.ormlite.field.DatabaseField

/**
 * Stores one web page load. The phase timings are nullable columns; a missing one reads as 0.
 */
internal class WebStatEntity : BaseEntity<WebStat>(), WebStatInfo {

    internal object Field {
        const val URL = "url"
        const val WIDTH = "width"
        const val HEIGHT = "height"
        const val SNAPSHOT = "snapshot"
        const val ERROR_CODE = "error_code"
        const val ERROR_DESCRIPTION = "error_description"
        const val REDIRECT = "redirect"
        const val APP_CACHE = "app_cache"
        const val DNS = "dns"
        const val TCP = "tcp"
        const val REQUEST = "request"
        const val RESPONSE = "response"
        const val UNLOAD = "unload"
        const val PROCESSING = "processing"
        const val DOM_CONTENT_LOADED = "dom_content_loaded"
        const val LOAD = "load"
    }

    @DatabaseField(columnName = Field.URL)
    var localUrl: String = ""

    @DatabaseField(columnName = Field.WIDTH)
    var localWidth: Int = 0

    @DatabaseField(columnName = Field.HEIGHT)
    var localHeight: Int = 0

    @DatabaseField(columnName = Field.SNAPSHOT)
    var localSnapshot: Bitmap? = null

    @DatabaseField(columnName = Field.ERROR_CODE)
    var localErrorCode: Int? = null

    @DatabaseField(columnName = Field.ERROR_DESCRIPTION)
    var localErrorDescription: String? = null

    @DatabaseField(columnName = Field.REDIRECT)
    var deltaRedirect: Long? = null

    @DatabaseField(columnName = Field.APP_CACHE)
    var deltaAppCache: Long? = null

    @DatabaseField(columnName = Field.DNS)
    var deltaDns: Long? = null

    @DatabaseField(columnName = Field.TCP)
    var deltaTcp: Long? = null

    @DatabaseField(columnName = Field.REQUEST)
    var deltaRequest: Long? = null

    @DatabaseField(columnName = Field.RESPONSE)
    var deltaResponse: Long? = null

    @DatabaseField(columnName = Field.UNLOAD)
    var deltaUnload: Long? = null

    @DatabaseField(columnName = Field.PROCESSING)
    var deltaProcessing: Long? = null

    @DatabaseField(columnName = Field.DOM_CONTENT_LOADED)
    var deltaDomContentLoaded: Long? = null

    @DatabaseField(columnName = Field.LOAD)
    var deltaLoad: Long? = null

    override fun bind(data: WebStat) {
        init(data.date)

        this.localUrl = data.url
        this.localWidth = data.width
        this.localHeight = data.height
        this.localSnapshot = data.snapshot
        this.localErrorCode = data.errorCode
        this.localErrorDescription = data.errorDescription
        this.deltaRedirect = data.redirect
        this.deltaAppCache = data.appCache
        this.deltaDns = data.dns
        this.deltaTcp = data.tcp
        this.deltaRequest = data.request
        this.deltaResponse = data.response
        this.deltaUnload = data.unload
        this.deltaProcessing = data.processing
        this.deltaDomContentLoaded = data.domContentLoaded
        this.deltaLoad = data.load
    }

    override fun getUrl(): String = localUrl

    override fun getWidth(): Int = localWidth

    override fun getHeight(): Int = localHeight

    override fun getSnapshot(): Bitmap? = localSnapshot

    override fun getErrorCode(): Int? = localErrorCode

    override fun getErrorDescription(): String? = localErrorDescription

    override fun getRedirect(): Long = deltaRedirect ?: 0

    override fun getAppCache(): Long = deltaAppCache ?: 0

    override fun getDns(): Long = deltaDns ?: 0

    override fun getTcp(): Long = deltaTcp ?: 0

    override fun getRequest(): Long = deltaRequest ?: 0

    override fun getResponse(): Long = deltaResponse ?: 0

    override fun getUnload(): Long = deltaUnload ?: 0

    override fun getProcessing(): Long = deltaProcessing ?: 0

    override fun getDomContentLoaded(): Long = deltaDomContentLoaded ?: 0

    override fun getLoad(): Long = deltaLoad ?: 0
}

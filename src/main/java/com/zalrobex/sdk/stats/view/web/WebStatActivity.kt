/*
 * Shows web browsing statistics and filters which entries appear using a row of site checkboxes
 * placed above the base stats screen. onCreate inflates the selector layout into topContainer and
 * then wires every checkbox to refreshData, so any toggle triggers a reload. The predicate given
 * to WebDailyView matches each entry's URL to the first site whose domain text it contains and
 * answers with that site's checkbox state.
 */
package com.zalrobex.sdk.stats.view.web

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.CompoundButton
import com.zalrobex.sdk.stats.R
import com.zalrobex.sdk.stats.domain.web.WebStat
import com.zalrobex.sdk.stats.domain.web.WebStatInfo
import com.zalrobex.sdk.stats.view.BaseStatsActivity
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.sdk.stats.view.utils.DailySummaryView
import com.zalrobex.utils.date.WeplanDate

class WebStatActivity: BaseStatsActivity<SectionItem<WeplanDate, WebStatInfo>, WebStatAdapter>() {

    /**
     * Lazy because each checkbox lives in web_selector_layout, which exists only after onCreate
     * inflates it. The tag holds the Web entry that isValidUrl reads back.
     */
    private val checkboxGoogle: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webGoogleCheckbox).apply {
            tag = Web.Google
        }
    }

    private val checkboxYoutube: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webYoutubeCheckbox).apply {
            tag = Web.Youtube
        }
    }

    private val checkboxTwitter: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webTwitterCheckbox).apply {
            tag = Web.Twitter
        }
    }

    private val checkboxFacebook: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webFacebookCheckbox).apply {
            tag = Web.Facebook
        }
    }

    private val checkboxWhatsapp: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webWhatsappCheckbox).apply {
            tag = Web.WhatsApp
        }
    }

    private val checkboxInstagram: CheckBox by lazy {
        findViewById<CheckBox>(R.id.webInstagramCheckbox).apply {
            tag = Web.Instagram
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaching to topContainer puts the site checkboxes in the base screen's top area. This
        // must happen before initFilter, which is the first code to touch the lazy checkbox
        // fields.
        val layoutInflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        layoutInflater.inflate(R.layout.web_selector_layout, topContainer, true)

        initFilter()
    }

    override fun getTitleResource(): Int {
        return R.string.stat_web_analysis
    }

    private fun initFilter() {
        // One shared listener: toggling any site calls refreshData, with no handling specific to a
        // site.
        val onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { button, checked ->
            refreshData()
        }
        checkboxGoogle.setOnCheckedChangeListener(onCheckedChangeListener)
        checkboxYoutube.setOnCheckedChangeListener(onCheckedChangeListener)
        checkboxTwitter.setOnCheckedChangeListener(onCheckedChangeListener)
        checkboxFacebook.setOnCheckedChangeListener(onCheckedChangeListener)
        checkboxWhatsapp.setOnCheckedChangeListener(onCheckedChangeListener)
        checkboxInstagram.setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private fun isValidUrl(checkboxChecked: CheckBox, webStatUrl: String): Boolean {
        return webStatUrl.contains((checkboxChecked.tag as Web).domainName)
    }

    override fun createDailySummaryView(): DailySummaryView<SectionItem<WeplanDate, WebStatInfo>, WebStatAdapter> {
        // Sites are tested in a fixed order and the first match wins, so a URL containing both
        // "google" and "youtube" follows only the Google checkbox. A URL that matches no site
        // returns false, so it is never accepted, whatever the checkboxes say.
        return WebDailyView(this) {
            if (isValidUrl(checkboxGoogle, it.url)) {
                checkboxGoogle.isChecked
            } else if (isValidUrl(checkboxYoutube, it.url)) {
                checkboxYoutube.isChecked
            } else if (isValidUrl(checkboxTwitter, it.url)) {
                checkboxTwitter.isChecked
            } else if (isValidUrl(checkboxFacebook, it.url)) {
                checkboxFacebook.isChecked
            } else if (isValidUrl(checkboxWhatsapp, it.url)) {
                checkboxWhatsapp.isChecked
            } else if (isValidUrl(checkboxInstagram, it.url)) {
                checkboxInstagram.isChecked
            } else {
                false
            }
        }
    }

    /**
     * domainName is the exact text searched for in URLs, compared with its letter case as written
     * here.
     */
    enum class Web(val domainName: String) {
        Google("google"),
        Youtube("youtube"),
        Twitter("twitter"),
        Facebook("facebook"),
        WhatsApp("whatsApp"),
        Instagram("instagram")
    }
}

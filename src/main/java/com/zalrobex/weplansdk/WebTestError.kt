package com.zalrobex.weplansdk

/**
 * Why a web test page failed to load: the loader's error code and its description.
 */
class WebTestError(val code: Int, val description: String)

package com.zalrobex.weplansdk

import android.content.Context
import ob.t_2

/**
 * Always provides null, and the context argument is never used.
 */
class NullStatProvider(context: Context): ProviderBase<t_2?>() {
    override fun provide(): t_2? = null
}

/*
 * Wraps each ExtendedSnapshot in an IndoorStatAdapter and reports ExtendedSnapshot as the class it
 * accepts.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.converter.ModelStatConverter
import com.zalrobex.sdk.stats.domain.indoor.IndoorStat

class IndoorStatConverter : ModelStatConverter<ExtendedSnapshot, IndoorStat> {

    override fun parse(from: ExtendedSnapshot): IndoorStat = IndoorStatAdapter(from)
    override fun getFromClazz(): Class<ExtendedSnapshot> = ExtendedSnapshot::class.java
}

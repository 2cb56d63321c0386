/*
 * Pairs a header with the list of items shown under it in one section.
 */
package com.zalrobex.sdk.stats.view

interface SectionItem<HEADER, ITEM> {

    fun hasHeader(): Boolean = sectionHeader != null

    val sectionHeader: HEADER
    val sectionItems: List<ITEM>
}

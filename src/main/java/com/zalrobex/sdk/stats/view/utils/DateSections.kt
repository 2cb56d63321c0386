package com.zalrobex.sdk.stats.view.utils

import com.zalrobex.sdk.stats.domain.model.Aggregation
import com.zalrobex.sdk.stats.view.SectionItem
import com.zalrobex.utils.date.WeplanDate

/**
 * Groups rows into one section per aggregation bucket of their date (hour, day...): newest
 * sections first, and newest rows first inside each.
 */
internal fun <T> List<T>.toDateSections(aggregation: Aggregation, dateOf: (T) -> WeplanDate): List<SectionItem<WeplanDate, T>> =
    groupBy { aggregation.parseDate(dateOf(it)).millis }
        .map { (millis, rows) -> DateSection(WeplanDate(millis), rows.sortedByDescending { dateOf(it).millis }) }
        .sortedByDescending { it.sectionHeader.millis }

internal class DateSection<T>(
    override val sectionHeader: WeplanDate,
    override val sectionItems: List<T>
) : SectionItem<WeplanDate, T>

/*
 * Maps each RIL radio technology onto the stats model's RadioStat value of the same name, one to
 * one.
 */
package com.zalrobex.weplansdk

import com.zalrobex.sdk.stats.domain.model.RadioStat

/**
 * The when is an expression with no else branch, so it compiles only while every
 * RilRadioTechnology constant has a branch; a new constant needs a mapping here.
 */
fun RilRadioTechnology.toRadioStat(): RadioStat = when (this) {
    // Unknown maps to RADIO_UNKNOWN rather than failing, so callers always get a value.
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UNKNOWN -> RadioStat.RADIO_UNKNOWN
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_GPRS -> RadioStat.RADIO_GPRS
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_EDGE -> RadioStat.RADIO_EDGE
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_UMTS -> RadioStat.RADIO_UMTS
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_IS95A -> RadioStat.RADIO_IS95A
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_IS95B -> RadioStat.RADIO_IS95B
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_1xRTT -> RadioStat.RADIO_1xRTT
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_EVDO_0 -> RadioStat.RADIO_EVDO_0
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_EVDO_A -> RadioStat.RADIO_EVDO_A
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_HSDPA -> RadioStat.RADIO_HSDPA
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_HSUPA -> RadioStat.RADIO_HSUPA
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_HSPA -> RadioStat.RADIO_HSPA
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_EVDO_B -> RadioStat.RADIO_EVDO_B
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_EHRPD -> RadioStat.RADIO_EHRPD
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE -> RadioStat.RADIO_LTE
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_HSPAP -> RadioStat.RADIO_HSPAP
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_GSM -> RadioStat.RADIO_GSM
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_TD_SCDMA -> RadioStat.RADIO_TD_SCDMA
    // IWLAN keeps its own value rather than being grouped with a cellular type.
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_IWLAN -> RadioStat.RADIO_IWLAN
    // LTE_CA keeps its own value instead of collapsing into RADIO_LTE, so carrier-aggregated
    // connections stay distinct in stats.
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_LTE_CA -> RadioStat.RADIO_LTE_CA
    RilRadioTechnology.RIL_RADIO_TECHNOLOGY_NR -> RadioStat.RADIO_NR
}

/*
 * Combines the web analysis and SDK source types into one, adding no members.
 */
package com.zalrobex.weplansdk

interface StatsSource: WebAnalysisSource, SdkSource

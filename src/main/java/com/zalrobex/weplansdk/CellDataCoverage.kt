/*
 * Joins TrafficStats3 and SdkInfo into one type without adding members.
 */
package com.zalrobex.weplansdk

interface CellDataCoverage : TrafficStats3, SdkInfo

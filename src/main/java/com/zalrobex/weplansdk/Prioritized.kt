/*
 * Combines AppNetworkSnapshot and SdkInfo into one type without adding members.
 */
package com.zalrobex.weplansdk

interface Prioritized: AppNetworkSnapshot, SdkInfo

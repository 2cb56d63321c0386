/*
 * A marker interface that adds nothing to SimInfo.
 */
package com.zalrobex.weplansdk

interface SubscriptionInfo2 : SimInfo

/*
 * Joins the call session details and SDK information into one snapshot type.
 */
package com.zalrobex.weplansdk

interface EventSnapshot: CallSessionInfo, SdkInfo

/*
 * Combines the subscription, account extra data and cell data snapshot contracts in one type.
 */
package com.zalrobex.weplansdk

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable

interface UserAccount : SubscriptionInfo2, AccountExtraDataReadable, CellDataSnapshot

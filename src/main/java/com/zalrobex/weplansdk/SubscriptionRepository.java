package com.zalrobex.weplansdk;

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable;

/**
 * Extends an entity repository of accounts. It adds creation from SIM info plus extra data, a
 * coverage update from a cell snapshot, and a subscription-id update.
 */
public interface SubscriptionRepository<T extends UserAccount> extends EntityRepository<T> {
    void create(SimInfo simInfo, AccountExtraDataReadable accountExtraData);
    void updateSubscriptionCoverage(T subscriptionInfo, CellDataSnapshot cellDataSnapshot);
    void updateSubscriptionId(T subscriptionInfo, int subscriptionId);
}

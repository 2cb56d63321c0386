package com.zalrobex.weplansdk;

import java.util.List;

/**
 * Stored SIM subscriptions of the SDK account.
 */
public interface EntityRepository<T> {
    List<T> getSimSubscriptionList();
}

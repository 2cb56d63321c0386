package com.zalrobex.sdk.stats.domain.model;

/**
 * The service state of one SIM subscription.
 */
public interface SimServiceStateStat extends ServiceStateStat {
    int getSubscriptionId();
}

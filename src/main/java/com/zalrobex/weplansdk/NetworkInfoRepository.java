package com.zalrobex.weplansdk;

/**
 * Base of the repositories that keep network info; ExpirableNetworkRepository adds expiry and
 * listeners.
 */
public interface NetworkInfoRepository {
}

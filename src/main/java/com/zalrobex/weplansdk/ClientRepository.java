package com.zalrobex.weplansdk;

/**
 * The SDK client's repository, reached through SdkComponentProvider.getClientRepository.
 */
public interface ClientRepository {
}

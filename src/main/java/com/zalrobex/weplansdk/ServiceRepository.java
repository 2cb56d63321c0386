package com.zalrobex.weplansdk;

/**
 * The SDK service's repository, reached through SdkComponentProvider.getServiceRepository.
 */
public interface ServiceRepository {
}

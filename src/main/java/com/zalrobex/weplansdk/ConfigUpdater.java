package com.zalrobex.weplansdk;

import java.util.List;

/**
 * The listener receives the API call result.
 */
public interface ConfigUpdater {
    void update(boolean shouldUpdateConfig, boolean isContractSyncRequired, List<String> statList, Callbacks.ApiCall listener);
}

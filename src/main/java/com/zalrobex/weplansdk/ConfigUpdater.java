/*
 * Runs a config update from two sync flags and a stat list, then passes a Boolean result to a
 * Kotlin callback.
 */
package com.zalrobex.weplansdk;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface ConfigUpdater {
    void update(boolean shouldUpdateConfig, boolean isContractSyncRequired, List<String> statList, Function1<? super Boolean, Unit> listener);
}

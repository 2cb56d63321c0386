/*
 * Settings repository that resolves a temporal id for a subscription id and date, and can be
 * cleared.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

public interface TemporalIdSettingsRepository extends Repository<AccountInfoSettings> {

    TemporalId getTemporalId(int subscriptionId, WeplanDate date);

    void clear();
}

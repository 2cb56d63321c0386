/*
 * Named source of app time usage: getConsumption takes a date and a Daily, Weekly or Monthly
 * period, and returns the apps both as a list and keyed by integer id, with the start date.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.utils.date.WeplanDate;

import java.util.List;
import java.util.Map;

public interface AppTimeUsageRepository {

    public interface UsageAppsConsumptionResult {
        List<AppUsageInfo> getApps();

        Map<Integer, AppUsageInfo> getAppsById();

        WeplanDate getDateStart();
    }

    AppTimeUsageRepository.UsageAppsConsumptionResult getConsumption(WeplanDate weplanDate, AppTimeUsageRepository.Period period);

    String getName();

    public enum Period {
        Daily,
        Weekly,
        Monthly
    }
}

/*
 * Stores trigger availability and registers Kotlin callbacks that receive TriggerAvailability
 * values.
 */
package com.zalrobex.weplansdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface TriggerSettingsRepository {

    void setTriggerSettings(TriggerAvailability triggerAvailability);

    void addListener(Function1<? super TriggerAvailability, Unit> listener);
}

/*
 * A count together with a typed list of signal levels.
 */
package com.zalrobex.weplansdk;

import java.util.List;

public interface SignalLevels<T extends SignalLevel> {

    int getCount();

    List<T> getLevels();
}

/*
 * Builds a ping result of type T from a host, a count and a value.
 */
package com.zalrobex.weplansdk;

public interface PingResultFactory<T extends PingResult> {
    T create(String host, int count, double value);
}

/*
 * Empty abstract class with no fields or methods, so it cannot be instantiated.
 */
package com.zalrobex.sdk.stats.view;

public abstract class StatsViewPlaceholderC {
}

/*
 * Abstract base type for stat events; it declares no members.
 */
package com.zalrobex.sdk.core.stats.event;

public abstract class StatEvent {
}

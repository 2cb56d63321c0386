/*
 * Empty abstract class: it declares no members and nothing to override.
 */
package com.zalrobex.weplansdk;

public abstract class PlaceholderR20 {}

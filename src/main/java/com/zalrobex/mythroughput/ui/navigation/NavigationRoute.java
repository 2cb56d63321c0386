/*
 * An empty abstract base type; only its subclasses can be instantiated.
 */
package com.zalrobex.mythroughput.ui.navigation;

public abstract class NavigationRoute {}

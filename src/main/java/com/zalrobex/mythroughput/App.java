package com.zalrobex.mythroughput;

/**
 * Field injection happens in Hilt_App.onCreate, before the superclass onCreate runs.
 */
public final class App extends Hilt_App {
}

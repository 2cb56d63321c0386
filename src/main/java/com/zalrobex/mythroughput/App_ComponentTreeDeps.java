/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.zalrobex.mythroughput;

public final class App_ComponentTreeDeps {
}

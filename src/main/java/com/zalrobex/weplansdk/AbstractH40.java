/*
 * Empty abstract class with no fields, constructors or methods of its own.
 */
package com.zalrobex.weplansdk;

public abstract class AbstractH40 {
}

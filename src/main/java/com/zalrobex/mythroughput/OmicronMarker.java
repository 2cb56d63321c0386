package com.zalrobex.mythroughput;

/**
 * Abstract and has no members; it can only be subclassed.
 */
public abstract class OmicronMarker {
}

/*
 * Abstract type with no members; subclasses inherit no state or behaviour.
 */
package com.zalrobex.mythroughput.data.repository;

public abstract class RepositoryBase {
}

package com.zalrobex.utils.location.repository;

/**
 * Empty abstract base with no members; subclasses supply all behavior.
 */
public abstract class LocationHistoryRepository {
}

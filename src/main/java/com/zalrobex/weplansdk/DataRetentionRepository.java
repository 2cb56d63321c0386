package com.zalrobex.weplansdk;

/**
 * Declares a Repository of DataRetentionPolicy, adding no members.
 */
public interface DataRetentionRepository extends Repository<DataRetentionPolicy> {
}

/*
 * Repository of SyncPolicy with explicit save and current-settings getter methods.
 */
package com.zalrobex.weplansdk;

public interface SyncPolicyRepository extends Repository<SyncPolicy> {

    void save(SyncPolicy policy);

    SyncPolicy getSettings();

}

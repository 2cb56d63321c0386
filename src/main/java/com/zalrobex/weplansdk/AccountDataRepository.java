/*
 * Declares operations over account data: reading subscriptions and SIM connection snapshots,
 * updating subscriptions for an account id, updating an account from extra data plus a cell
 * snapshot, and clearing everything.
 */
package com.zalrobex.weplansdk;

import com.zalrobex.user.domain.auth.model.AccountExtraDataReadable;

import java.util.List;

public interface AccountDataRepository {

    List<UserAccount> getSubscriptions();

    SimConnectionInfo getSnapshot();
    void updateSubscriptions(int accountId, List<? extends SimConnectionInfo> newSubscriptions);
    void updateAccount(AccountExtraDataReadable accountExtraData, CellDataSnapshot cellDataSnapshot);
    List<SimConnectionInfo> getSnapshots();

    void clear();
    SimConnectionInfo getLastSnapshot();
    SimConnectionInfo getNextSnapshot();
}

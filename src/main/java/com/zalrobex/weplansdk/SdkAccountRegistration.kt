/*
 * Publishes account registrations as UserRegistration events: register() wraps the given account
 * and passes it to the base detector's notifyEvent. The wrapper forwards every account getter to
 * the wrapped account and adds a readable toString. Starting and stopping monitoring do nothing
 * here, because events are sent from register() in this object.
 */
package com.zalrobex.weplansdk

import com.zalrobex.utils.date.WeplanDate

object SdkAccountRegistration: BaseEventDetector<SdkAccount>() {

    override val source: EventType get() = EventType.UserRegistration

    fun register(sdkAccount: SdkAccount) {
        notifyEvent(SdkAccountWrapper(sdkAccount))
    }

    class SdkAccountWrapper(private val account: SdkAccount): SdkAccount {
        override fun getActiveSdkSubscriptionList(): List<SimConnectionInfo> {
            return account.getActiveSdkSubscriptionList()
        }

        override fun getCreationDate(): WeplanDate {
            return account.getCreationDate()
        }

        override fun getPassword(): String {
            return account.getPassword()
        }

        override fun getUsername(): String {
            return account.getUsername()
        }

        override fun getWeplanAccountId(): Int {
            return account.getWeplanAccountId()
        }

        override fun hasValidWeplanAccount(): Boolean {
            return account.hasValidWeplanAccount()
        }

        override fun isOptIn(): Boolean {
            return account.isOptIn()
        }

        override fun isValid(): Boolean {
            return account.isValid()
        }

        /**
         * For example, account 7 with one SIM in slot 0 on plan 12 prints "WeplanAccount: 7, Sims:
         * [{Slot: 0, RLP: 12}]".
         */
        override fun toString(): String {
            return "WeplanAccount: ${getWeplanAccountId()}, Sims: [${getActiveSdkSubscriptionList().joinToString { "{Slot: ${it.getSlotIndex()}, RLP: ${it.getRelationLinePlanId()}}" }}]"
        }
    }

    override fun startMonitoring() {}

    override fun stopMonitoring() {}
}

package com.zalrobex.weplansdk;

/**
 * Client and account metadata of a sync batch; the boxed fields may be absent.
 */
public interface SdkInfo2 {

	String getClientId();
	
	int getSdkVersion();

	String getSdkVersionName();

	String getLocalAccountId();

	String getPlanId();
	
	Long getPlanStartMillis();
	
	Integer getWeplanAccountId();
	
	Long getAccountCreationMillis();

	Integer getRelationLinePlanId();
	
	Long getRelationCreationMillis();

	/** The sync payload's names for the account fields above (SdkSyncClientInfoSerializer). */
	default String getAppUserId() { return getLocalAccountId(); }

	default String getTempId() { return getPlanId(); }

	default Long getTempIdTimestamp() { return getPlanStartMillis(); }

	default Integer getWAccount() { return getWeplanAccountId(); }

	default Long getWAccountCreationTimestamp() { return getAccountCreationMillis(); }

	default Integer getRlp() { return getRelationLinePlanId(); }

	default Long getRlpCreationTimestamp() { return getRelationCreationMillis(); }
}

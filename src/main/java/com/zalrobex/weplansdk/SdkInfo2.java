package com.zalrobex.weplansdk;

/**
 * Build and install metadata; the boxed fields may be absent.
 */
public interface SdkInfo2 {

	String getClientId();
	
	int getSdkVersion();

	String getSdkVersionName();

	String getSdkKey();

	Integer getBuildNumber();
	
	String getFlavor();
	
	Long getInstallTime();
	
	Long getUpdateTime();

	Integer getMinSdk();
	
	Long getTimestamp();
}

/*
 * Supplies two credentials: the ApiCredential and a second, separately typed credential.
 */
package com.zalrobex.weplansdk;

public interface CredentialProvider {

    ApiCredential getApiCredential();

    AmazonCredential getAmazonCredential();

}

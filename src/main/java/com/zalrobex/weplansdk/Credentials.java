package com.zalrobex.weplansdk;

/**
 * Declares read access to a username and password pair.
 */
public interface Credentials {

    String getUsername();

    String getPassword();

}

/*
 * Receives network capability updates and can be switched on or off.
 */
package com.zalrobex.weplansdk;

public interface ConnectivityListener {
    void onNetworkCapabilities(ConnectivityInfo.NetworkCapabilities2 networkCapabilities2);

    void setEnabled(boolean enabled);
}

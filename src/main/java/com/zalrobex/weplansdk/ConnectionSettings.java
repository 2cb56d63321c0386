package com.zalrobex.weplansdk;

/**
 * Declares four int socket values: read timeout, send and receive buffer sizes, and connect
 * timeout.
 */
public interface ConnectionSettings {

     int getSoTimeout();

     int getSendBuffer();

     int getRecvBuffer();

     int getConnectTimeout();

}

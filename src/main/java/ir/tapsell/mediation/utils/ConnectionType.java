/*
 * Six network connection states, from Wifi to NotConnected and Unknown.
 */
package ir.tapsell.mediation.utils;

public enum ConnectionType {
    Wifi,
    Mobile,
    VPN,
    Ethernet,
    NotConnected,
    Unknown
}

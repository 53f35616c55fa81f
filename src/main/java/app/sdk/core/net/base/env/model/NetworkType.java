/*
 * Kinds of connection: three cellular generations, Wi-Fi, and UNKNOWN.
 */
package app.sdk.core.net.base.env.model;

/**
 * 网络类型
 */
public enum NetworkType {
    NET_2G,
    NET_3G,
    NET_4G,
    WIFI,
    UNKNOWN
}

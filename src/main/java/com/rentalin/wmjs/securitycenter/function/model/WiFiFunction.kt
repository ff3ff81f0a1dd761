package com.rentalin.wmjs.securitycenter.function.model

/** Picks the child layout of a WiFi result group. */
enum class WiFiFunction {
    NET_MAX_SPEED, ONLINE_DEVICE, NET_SECURITY, NET_DETAIL
}

/*
 * Mutable holder for one WiFi result group and its child rows.
 */
package com.rentalin.wmjs.securitycenter.function.model

class WiFiResultParent(
    var id: Long,
    var functionIcon: Int,
    var parentTitle: String,
    var functionName: WiFiFunction,
    var wifiChild: List<WiFiResultChild>
)

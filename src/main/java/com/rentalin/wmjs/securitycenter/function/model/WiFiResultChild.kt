package com.rentalin.wmjs.securitycenter.function.model

/** One result row; the adapter reads only the part that its group's function shows. */
class WiFiResultChild(
    var id: Long,
    var netSpeed: NetSpeed,
    var onlineDevice: OnlineDevice,
    var netDetail: NetDetail
)

/** [level] 1 to 4: how many speed steps are reached. */
class NetSpeed(var level: Int)

class OnlineDevice(var localName: String, var localMac: String, var otherDevices: List<Device>)

class Device(var name: String, var mac: String)

class NetDetail(
    var name: String,
    var level: String,
    var delay: String,
    var encrypt: String,
    var ip: String,
    var mac: String
)

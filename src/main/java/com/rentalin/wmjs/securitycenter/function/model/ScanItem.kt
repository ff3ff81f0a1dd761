/*
 * Mutable holder for one scan row: icon resource, name and state.
 */
package com.rentalin.wmjs.securitycenter.function.model

class ScanItem(
    var scanIconRes: Int,
    var scanName: String,
    var scanState: ScanState
)

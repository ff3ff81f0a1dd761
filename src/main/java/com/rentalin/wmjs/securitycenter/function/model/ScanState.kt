/*
 * A row's scan progress; the adapter shows one icon for each state.
 */
package com.rentalin.wmjs.securitycenter.function.model

enum class ScanState {
    WAIT, SCANNING, FINISH
}

package com.rentalin.wmjs.securitycenter.function.model

/** The rows of the account and pay checks are scan items. */
typealias PayItem = ScanItem

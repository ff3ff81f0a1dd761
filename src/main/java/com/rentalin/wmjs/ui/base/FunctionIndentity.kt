/*
 * Gives each app function an integer code, and isSecurity sorts the codes by range. Codes 101 to
 * 109 count as security functions, while codes 1 to 12 do not.
 */
package com.rentalin.wmjs.ui.base

class FunctionIndentity {

    companion object {
        const val CAMERA_DETECTION = 7

        const val PAY_DETECTION = 103
        const val WIFI_DETECTION = 109
        const val ACCOUNT_DETECTION = 1

        /**
         * This is a boundary, not a function code, so 100 itself is not a security code.
         */
        private const val SECURITY = 100
        const val SOFT_DETECTION = 105
        const val BIG_FILE_CLEAN = 6
        const val IMAGE_CLEAN = 9
        const val VIDEO_CLEAN = 107
        const val NOTIFY_CLEAN = 12
        const val COOL_CLEAN = 8
        const val UNINSTALL_MANAGER = 106
        const val AUTO_KILL_VIRUS = 3
        const val ALL_KILL_VIRUS = 2
        const val BATTERY_DOCTOR = 5
        const val BATTERY_CLEAN = 4
        const val NETWORK_ACC = 11
        const val ONE_KEY_CLEAN = 102
        const val KILL_VIRUS = 10
        const val ONE_KEY_ACC = 101
        const val VIRUS_WAREHOUSE_UPDATE = 108
        const val WX_CLEAN = 104

        /**
         * 判断功能是否属于安全类功能
         * @param code 功能的标识
         * @return 标识大于 [SECURITY] 时为 true
         */
        fun isSecurity(code: Int): Boolean {
            // For example, PAY_DETECTION gives 103 > 100, so it is true, while ACCOUNT_DETECTION
            // gives 1, so it is false.
            return code > SECURITY
        }
    }

}

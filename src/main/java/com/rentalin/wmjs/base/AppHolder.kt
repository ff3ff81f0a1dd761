package com.rentalin.wmjs.base

import com.rentalin.wmjs.utils.update.MmkvUtil
import org.json.JSONObject

/**
 * App-wide switches. Ad switches come from the stored switch JSON (MmkvUtil.setSwitchInfo),
 * an object of pages, each an object of ad positions to booleans:
 * {"page_finish_adv_gj_3.0": {"advert_position_advert1": true}}.
 */
object AppHolder {
    @JvmStatic
    fun getInstance() = this

    /** Whether the local push and pop-ups may show; set from the app's config. */
    var auditSwitch = false

    /** Whether the store review has passed; set from the app's config. */
    var isAuditPass = false

    /** False when the page or position is absent or the stored JSON can't be read. */
    fun checkAdSwitch(page: String, position: String): Boolean {
        return try {
            JSONObject(MmkvUtil.getSwitchInfo()).optJSONObject(page)?.optBoolean(position) ?: false
        } catch (e: Exception) {
            false
        }
    }
}

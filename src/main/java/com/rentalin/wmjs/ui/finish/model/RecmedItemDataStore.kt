package com.rentalin.wmjs.ui.finish.model

import com.rentalin.ads.R
import com.rentalin.wmjs.ui.accountdetection.AccountDetectionActivity
import com.rentalin.wmjs.ui.battery.BatteryCheckActivity
import com.rentalin.wmjs.ui.softwarecheck.SoftwareCheckActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil

/** The functions to recommend, leaving out the checks that ran within the last 24 hours. */
object RecmedItemDataStore {
    private const val DAY_MS = 24 * 60 * 60 * 1000L
    private val items = mutableListOf<RecmedItemModel>()

    @JvmStatic
    fun getInstance() = this

    fun loadItems() {
        items.clear()
        val now = System.currentTimeMillis()
        if (now - PreferenceUtil.getAccountDetectionTime() > DAY_MS) {
            items.add(RecmedItemModel("账号检测", "检测账号风险，防止隐私泄露", R.drawable.icon_rcm_account, AccountDetectionActivity::class.java))
        }
        if (now - PreferenceUtil.getSoftCheckTime() > DAY_MS) {
            items.add(RecmedItemModel("软件检测", "检测手机软件，排查风险应用", R.drawable.icon_rcm_soft, SoftwareCheckActivity::class.java))
        }
        items.add(RecmedItemModel("电池医生", "查看电池状态，延长续航时间", R.drawable.icon_rcm_battery, BatteryCheckActivity::class.java))
    }

    /** The next item not yet handed out, or null when none is left. */
    fun nextItem(): RecmedItemModel? = if (items.isEmpty()) null else items.removeAt(0)
}

/*
 * Keeps the recommend bar's queue. loadData refills items, in ALL's order, with each entry that
 * has no stored click flag, and getFunctionItem returns the head. The click methods only store
 * flags, so after clickWifi the head becomes PAY at the next loadData.
 */
package com.rentalin.wmjs.securitycenter.model

import com.rentalin.wmjs.securitycenter.model.FunctionBarDataStore.FunctionBarModel
import com.rentalin.wmjs.utils.update.MmkvUtil

/** The recommend bar's items that have not been clicked yet; clicks are stored. */
object RecmedBarDataStore {
    private const val KEY_CLICKED = "recommend_bar_clicked_"
    private val items = mutableListOf<FunctionBarModel>()

    @JvmStatic
    fun getInstance() = this

    fun loadData() {
        items.clear()
        FunctionBarDataStore.ALL.filterTo(items) { !MmkvUtil.getBool(KEY_CLICKED + it.code, false) }
    }

    fun getFunctionItem(): FunctionBarModel? = items.firstOrNull()

    fun clickWifi() = click(FunctionBarDataStore.WIFI)

    fun clickPay() = click(FunctionBarDataStore.PAY)

    fun clickAccount() = click(FunctionBarDataStore.ACCOUNT)

    private fun click(item: FunctionBarModel) = MmkvUtil.saveBool(KEY_CLICKED + item.code, true)
}

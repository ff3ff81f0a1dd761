package com.rentalin.wmjs.securitycenter.model

import com.rentalin.ads.R

/** The items the security center's recommend bar can show, in the order it offers them. */
object FunctionBarDataStore {

    /** [code] is the item's kind: the bar hands "item_rcm_<code>" to the presenter. */
    class FunctionBarModel(val code: String, val title: String, val content: String, val mark: String, val icon: Int)

    val WIFI = FunctionBarModel("wifi", "WiFi安全", "检测当前网络是否安全", "推荐", R.drawable.icon_rcm_wifi)
    val PAY = FunctionBarModel("pay", "支付环境", "保护支付环境，防止资金被盗", "推荐", R.drawable.icon_rcm_pay)
    val ACCOUNT = FunctionBarModel("account", "账号检测", "检测账号风险，防止隐私泄露", "推荐", R.drawable.icon_rcm_account)

    val ALL = listOf(WIFI, PAY, ACCOUNT)
}

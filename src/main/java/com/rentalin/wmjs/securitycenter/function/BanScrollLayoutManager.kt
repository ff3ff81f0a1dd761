package com.rentalin.wmjs.securitycenter.function

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/** A vertical list that scrolls only when [canScroll] is set. */
class BanScrollLayoutManager(context: Context?, private val canScroll: Boolean) : LinearLayoutManager(context) {
    override fun canScrollVertically(): Boolean = canScroll && super.canScrollVertically()
}

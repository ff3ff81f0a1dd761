/*
 * Defines how the cleaning finish screen and its presenter talk to each other. The presenter
 * interface takes lifecycle calls and requests to load ads, recommended items and the in-screen
 * dialog. The view interface supplies the hosting activity and the function title, and shows pop
 * views and up to two recommended items.
 */
package com.rentalin.wmjs.ui.finish.contract

import android.app.Activity
import android.widget.TextView
import com.rentalin.wmjs.ad.AdFeedView
import com.rentalin.wmjs.base.BaseModel
import com.rentalin.wmjs.base.BasePresenter
import com.rentalin.wmjs.base.BaseView
import com.rentalin.wmjs.ui.finish.model.RecmedItemModel
import com.rentalin.wmjs.ui.main.bean.BubbleCollected

interface NewCleanFinishPlusContract {
    interface CleanFinishPresenter<T : BaseView, V : BaseModel>
        : BasePresenter<T, V> {
        fun onCreate()

        fun loadVideoAdv(bubbleCollected: BubbleCollected, isTask: Boolean)

        fun loadOneAdv(advContainer: AdFeedView, adClickView: TextView)

        fun loadFullAd()

        fun loadTwoAdv(advContainer: AdFeedView)

        fun loadRecommendData()

        fun loadInsideScreenDialog()

        fun onPause()

        fun onPostResume()
    }

    interface CleanFinishView : BaseView {
        fun getActivity(): Activity
        fun loadPopView()
        fun getFunctionTitle(): String
        /**
         * The presenter calls these two slot methods only with a non-null item.
         */
        fun visibleRecommendViewFirst(item: RecmedItemModel)
        fun visibleRecommendViewSecond(item: RecmedItemModel)
    }
}

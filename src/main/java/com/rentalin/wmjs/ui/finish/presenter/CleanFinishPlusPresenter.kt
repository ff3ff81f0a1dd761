/*
 * Drives the cleaning finish screen from ad switches, a shared recommendation store and a
 * screen-named pointer. attachView must come first, because it sets every lateinit field the other
 * methods read. onCreate then caches three ad switches into flags. Those flags decide whether
 * loadOneAdv requests a feed ad and whether loadInsideScreenDialog opens the full-screen ad
 * activity.
 */
package com.rentalin.wmjs.ui.finish.presenter

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rentalin.common.utils.EventTracker
import com.rentalin.wmjs.ad.AD_POS_FUNCFINISH_BIGIMG1
import com.rentalin.wmjs.ad.AdFeedView
import com.rentalin.wmjs.base.AppHolder
import com.rentalin.wmjs.ui.finish.FullScreenAdActivity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.ui.finish.contract.NewCleanFinishPlusContract
import com.rentalin.wmjs.ui.finish.model.CleanFinishPointer
import com.rentalin.wmjs.ui.finish.model.RecmedItemDataStore
import com.rentalin.wmjs.ui.main.model.MainModel
import com.rentalin.wmjs.ui.main.bean.BubbleCollected
import com.rentalin.wmjs.utils.DisplayUtil
import javax.inject.Inject

class CleanFinishPlusPresenter @Inject constructor() :
    NewCleanFinishPlusContract.CleanFinishPresenter<NewCleanFinishPlusActivity, MainModel> {
    /**
     * The flags default to false, so before onCreate runs, loadOneAdv hides its container and no
     * full-screen ad is started.
     */
    private var isOpenOne: Boolean = false
    private var isOpenTwo: Boolean = false
    private var isOpenFullAd: Boolean = false

    @Inject
    @JvmField
    var mModel: MainModel? = null
    lateinit var view: NewCleanFinishPlusActivity
    private lateinit var itemDataStore: RecmedItemDataStore
    private lateinit var pointer: CleanFinishPointer

    /**
     * The pointer is built from the view's function title, so the view must already be able to
     * return that title when it is attached.
     */
    override fun attachView(view: NewCleanFinishPlusActivity) {
        this.view = view
        itemDataStore = RecmedItemDataStore.getInstance()
        pointer = CleanFinishPointer(view.getFunctionTitle())
    }

    override fun detachView() {
    }

    override fun onCreate() {
        loadAdSwitch()
    }

    override fun onPause() {
    }

    override fun onPostResume() {
    }

    /**
     * All three switches share one page key and differ only by position key. They are read once,
     * so later switch changes are not seen until onCreate runs again.
     */
    private fun loadAdSwitch() {
        isOpenOne = AppHolder.getInstance()
            .checkAdSwitch("page_finish_adv_gj_3.0", "advert_position_advert1")
        isOpenTwo = AppHolder.getInstance()
            .checkAdSwitch("page_finish_adv_gj_3.0", "advert_position_advert2")
        isOpenFullAd = AppHolder.getInstance()
            .checkAdSwitch("page_finish_adv_gj_3.0", "page_finish_full_screen_ad_2.0")
    }


    override fun loadRecommendData() {
        // Items are taken in order: the first nextItem fills the first slot and the second fills
        // the second. If the store yields only one item, the second slot is never called, and if
        // it yields none, neither is.
        itemDataStore.loadItems()
        val itemModel1 = itemDataStore.nextItem()
        if (itemModel1 != null)
            view.visibleRecommendViewFirst(itemModel1)
        val itemModel2 = itemDataStore.nextItem()
        if (itemModel2 != null)
            view.visibleRecommendViewSecond(itemModel2)
    }

    override fun loadFullAd() {
        if (isDestroy()) return
    }


    override fun loadInsideScreenDialog() {
        if (isDestroy()) return
        if (isOpenFullAd) {
            view.getActivity()
                .startActivity(Intent(view.getActivity(), FullScreenAdActivity::class.java))
        }
        // The pop view is requested whether or not the full-screen activity was started.
        view.loadPopView()
    }

    override fun loadVideoAdv(bubbleCollected: BubbleCollected, isTask: Boolean) {

    }

    /**
     * When the switch is off or the screen is gone, the container is hidden at once, and no
     * request or request event is sent.
     */
    override fun loadOneAdv(advContainer: AdFeedView, adClickView: TextView) {
        if (isOpenOne && !isDestroy()) {
            advContainer.loadAd(
                AdFeedView.AdFeedConfig(
                    AD_POS_FUNCFINISH_BIGIMG1,
                    "YOUR_CSJ_AD_ID",
                    "YOUR_YLH_AD_ID",
                    DisplayUtil.px2dp(DisplayUtil.getScreenWidth()) - 26f
                ),
                object : AdFeedView.AdFeedCallback() {
                    override fun onAdClose() {
                        advContainer.visibility = View.GONE
                    }

                    override fun onAdLoad() {
                        EventTracker.trackEvent("finish_page_1_image_ad_filling")
                    }

                    override fun onAdShow() {
                        advContainer.visibility = View.VISIBLE
                        EventTracker.trackEvent("finish_page_1_image_ad_show")
                        // The separate click view forwards taps to the ad container only after an
                        // ad has shown. Before that, this code gives it no listener.
                        adClickView.setOnClickListener {
                            advContainer.callOnClick()
                        }
                    }

                    override fun onAdClick() {
                        EventTracker.trackEvent("finish_page_1_image_ad_click")
                    }

                    // A failed load hides the container just as closing does, so no empty slot
                    // stays on screen.
                    override fun onAdFail() {
                        advContainer.visibility = View.GONE
                    }
                }
            )
            // This is logged as soon as loadAd is called, whatever its outcome; the fill, show and
            // click events come later from the callbacks.
            EventTracker.trackEvent("finish_page_1_image_ad_request")
        }else {
            advContainer.visibility = View.GONE
        }
    }

    // True when the view, the pointer or the hosting activity is no longer available
    private fun isDestroy(): Boolean {
        return !(view != null && pointer != null && view.getActivity() != null)
    }

    override fun loadTwoAdv(advContainer: AdFeedView) {}
}

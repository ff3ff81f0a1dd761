/*
 * Runs the security center screen. On creation it reads five ad switches from AppHolder by page
 * and position keys, and it fills or hides the recommendation bar from the shared
 * RecmedBarDataStore. A click on a bar item records the click in the store and reloads the bar.
 * attachView must run before any method that touches mView.
 */
package com.rentalin.wmjs.securitycenter.presenter

import com.rentalin.wmjs.ad.AdFeedView
import com.rentalin.wmjs.base.AppHolder
import com.rentalin.wmjs.base.BaseView
import com.rentalin.wmjs.securitycenter.SecurityCenterFragment
import com.rentalin.wmjs.securitycenter.contract.SecurityCenterContract.ISecurityCenterPresenter
import com.rentalin.wmjs.securitycenter.contract.SecurityCenterContract.ISecurityCenterView
import com.rentalin.wmjs.securitycenter.model.RecmedBarDataStore
import com.rentalin.wmjs.ui.newclean.model.NewMineModel
import com.rentalin.wmjs.utils.DisplayUtil
import com.rentalin.common.utils.ToastUtils
import javax.inject.Inject

class SecurityCenterPresenter @Inject constructor() : ISecurityCenterPresenter {

    @Inject
    lateinit var mModel: NewMineModel

    /**
     * Set only through bindView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mView: ISecurityCenterView
    /**
     * 广告开关
     */
    private var mAdFeed1Open = false

    private var mAdFeed2Open = false
    private var mAdFeed3Open = false
    private var mAdVideoCameraOpen = false
    private var mAdVideoPacketOpen = false

    /**
     * 推荐条目数据
     */
    private var mRecmedData: RecmedBarDataStore = RecmedBarDataStore.getInstance()

    override fun detachView() {

    }

    /**
     * The cast throws ClassCastException for a view that is not a SecurityCenterFragment; a null
     * view leaves mView unchanged.
     */
    override fun attachView(view: BaseView?) {
        bindView(view as SecurityCenterFragment?)
    }

     fun bindView(view: SecurityCenterFragment?) {
         if (view != null) {
            mView = view
        }
    }

    override fun onCreate() {
        initAdSwitch()
    }

    /**
     * 获取开关
     */
    private fun initAdSwitch() {
        // The three feed switches share one page key and differ only by advert position.
        mAdFeed1Open = AppHolder.getInstance().checkAdSwitch("page_security_home_feed_adv_gj_3.4.0", "advert_position_advert1")
        mAdFeed2Open = AppHolder.getInstance().checkAdSwitch("page_security_home_feed_adv_gj_3.4.0", "advert_position_advert2")
        mAdFeed3Open = AppHolder.getInstance().checkAdSwitch("page_security_home_feed_adv_gj_3.4.0", "advert_position_advert3")

        // The video switches use their own page key; position 1 backs isCameraAdvOpen and position
        // 2 backs isPacketAdvOpen.
        mAdVideoCameraOpen = AppHolder.getInstance().checkAdSwitch("page_security_home_video_adv_gj_3.4.0", "advert_position_advert1")
        mAdVideoPacketOpen = AppHolder.getInstance().checkAdSwitch("page_security_home_video_adv_gj_3.4.0", "advert_position_advert2")

    }

    override fun loadRecommendData() {
        mRecmedData.loadData()
        val item = mRecmedData.getFunctionItem()

        // A null item means the store has nothing to recommend, so the bar is hidden instead of
        // being left stale.
        if (item != null) {
            mView.showFunctionItem(item)
        } else {
            mView.hideRecmedBar()
        }

    }

    override fun onRecommendBarClick(code: String) {
        // Each recommend code and its plain counterpart call the same store method; an unknown
        // code changes nothing but still triggers the reload below.
        when (code) {
            "item_wifi" -> mRecmedData.clickWifi()
            "item_rcm_wifi" -> mRecmedData.clickWifi()
            "item_rcm_pay" -> mRecmedData.clickPay()
            "item_rcm_account" -> mRecmedData.clickAccount()
            "item_pay" -> mRecmedData.clickPay()
            "item_account" -> mRecmedData.clickAccount()
        }

        loadRecommendData()
    }

    private fun loadAdFeed(adFeedView: AdFeedView?,
                           pos: Int,
                           csjId: String?,
                           gdtId: String?,
                           callback: AdFeedView.AdFeedCallback?) {
        if (adFeedView == null) return
        // The ad width is the screen width run through DisplayUtil.px2dp, less 24; if that gives
        // 360, the ad gets 336.
        adFeedView.loadAd(AdFeedView.AdFeedConfig(pos,
                csjId,
                gdtId,
                DisplayUtil.px2dp(DisplayUtil.getScreenWidth()) - 24f), callback)
    }


    override fun loadAllFeedAdv() {
        if (isDestroy()) return
        mView.showAllAds()
    }


    override fun onCameraClick() {
    }

    override fun onPacketVideoClick() {
        if (isDestroy()) return
        // With the packet video switch off, the click only shows a network-error toast; with it
        // on, this method does nothing more.
        if (!mAdVideoPacketOpen) {
            ToastUtils.showToast("网络异常")
        }
    }

    /**
     * True when the bound view's activity is null; callers use it to drop work once the screen is
     * gone.
     */
    fun isDestroy(): Boolean {
        return mView.activity == null
    }

    override fun isCameraAdvOpen(): Boolean {
        return mAdVideoCameraOpen
    }

    override fun isPacketAdvOpen(): Boolean {
        return mAdVideoPacketOpen
    }
}

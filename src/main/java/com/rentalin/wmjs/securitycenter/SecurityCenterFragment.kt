/*
 * Runs the home screen as the view half of SecurityCenterPresenter. initData attaches the
 * fragment, then asks the presenter to set up, to load the recommended item and to load the feed
 * ad. The presenter answers through showFunctionItem, hideRecmedBar and showAllAds. mItem holds
 * the item on the bar, and a click on the bar reports that item to the presenter. The header's
 * state follows the bar: a shown item means unclean, and no item means cleaned.
 */
package com.rentalin.wmjs.securitycenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.rentalin.ads.R
import com.rentalin.wmjs.ad.AD_ID_CLEANMAIN_BIGIMG1_CSJ
import com.rentalin.wmjs.ad.AD_ID_CLEANMAIN_BIGIMG1_GDT
import com.rentalin.wmjs.ad.AD_POS_CLEANMAIN_BIGIMG1
import com.rentalin.wmjs.ad.AdFeedView
import com.rentalin.wmjs.mvp.BaseFragment
import com.rentalin.wmjs.securitycenter.contract.SecurityCenterContract.ISecurityCenterView
import com.rentalin.wmjs.securitycenter.model.FunctionBarDataStore
import com.rentalin.wmjs.securitycenter.model.FunctionBarDataStore.FunctionBarModel
import com.rentalin.wmjs.securitycenter.presenter.SecurityCenterPresenter
import com.rentalin.wmjs.securitycenter.view.SecurityFunctionBarView
import com.rentalin.wmjs.ui.accountdetection.AccountDetectionActivity
import com.rentalin.wmjs.utils.DisplayUtil
import kotlinx.android.synthetic.main.fragment_security_center.*

/** The app's home screen: security state, one recommended function and a feed ad. */
class SecurityCenterFragment : BaseFragment(), ISecurityCenterView {

    val mPresenter = SecurityCenterPresenter()
    private var mItem: FunctionBarModel? = null

    override fun getLayoutId(): Int = R.layout.fragment_security_center

    override fun initViews(savedInstanceState: Bundle?) {
        recommend_bar.listener = object : SecurityFunctionBarView.OnClickListener {
            override fun onClick(v: View?) {
                // A click after hideRecmedBar finds mItem null and does nothing.
                val item = mItem ?: return
                // Only the account item opens a screen here. Every click, this one included, is
                // still reported as item_rcm_<code>, for example item_rcm_wifi.
                if (item === FunctionBarDataStore.ACCOUNT) {
                    startActivity(Intent(activity, AccountDetectionActivity::class.java))
                }
                mPresenter.onRecommendBarClick("item_rcm_" + item.code)
            }
        }
    }

    override fun initData() {
        // attachView comes first so that the presenter's later callbacks have a view to call.
        mPresenter.attachView(this)
        mPresenter.onCreate()
        mPresenter.loadRecommendData()
        mPresenter.loadAllFeedAdv()
    }

    override fun showFunctionItem(item: FunctionBarModel) {
        mItem = item
        recommend_bar.setViewData(item)
        recommend_bar.visibility = View.VISIBLE
        head_view.setUnCleanState()
    }

    override fun hideRecmedBar() {
        mItem = null
        recommend_bar.visibility = View.GONE
        head_view.setCleanedState()
    }

    override fun showAllAds() {
        ad_feed.loadAd(
            AdFeedView.AdFeedConfig(AD_POS_CLEANMAIN_BIGIMG1, AD_ID_CLEANMAIN_BIGIMG1_CSJ, AD_ID_CLEANMAIN_BIGIMG1_GDT,
                DisplayUtil.px2dp(DisplayUtil.getScreenWidth()) - 24f),
            object : AdFeedView.AdFeedCallback() {
                override fun onAdShow() {
                    // The synthetic ad_feed lookup returns null once the fragment's view is gone,
                    // so a late callback changes nothing.
                    ad_feed?.visibility = View.VISIBLE
                }

                override fun onAdFail() {
                    ad_feed?.visibility = View.GONE
                }
            })
    }

    override fun onPause() {
        super.onPause()
        // head_view uses a safe call, so a pause or resume while there is no view does nothing.
        head_view?.onPause()
    }

    override fun onResume() {
        super.onResume()
        head_view?.onResume()
    }
}

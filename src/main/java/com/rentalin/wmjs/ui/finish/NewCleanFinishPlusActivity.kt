/*
 * Shows the page a check ends on: a title, up to two recommended functions and the finish-page
 * ads. Callers go through the companion's start overloads, which put a title, given directly or
 * mapped from a FunctionIndentity code, and a flag into the intent. onCreate shows that title,
 * attaches itself to CleanFinishPlusPresenter and asks it for the recommendations, the feed ad and
 * the screen popup. The CleanFinishView methods here fill the two slots and request the
 * interstitial, and pause and post-resume are passed on to the presenter.
 */
package com.rentalin.wmjs.ui.finish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.rentalin.ads.R
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_CSJ
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_GDT
import com.rentalin.wmjs.ad.AD_ID_FUNCFINISH_INTERSTITIAL_KS
import com.rentalin.wmjs.ad.AD_PO_FUNCFINISH_INTERSTITIAL
import com.rentalin.wmjs.ad.InterstitialManager
import com.rentalin.wmjs.ui.base.FunctionIndentity
import com.rentalin.wmjs.ui.finish.contract.NewCleanFinishPlusContract.CleanFinishView
import com.rentalin.wmjs.ui.finish.model.RecmedItemModel
import com.rentalin.wmjs.ui.finish.presenter.CleanFinishPlusPresenter
import kotlinx.android.synthetic.main.activity_new_clean_finish_plus.*

/** The page every check ends on: its title, two recommended functions and the finish-page ads. */
class NewCleanFinishPlusActivity : AppCompatActivity(), CleanFinishView {

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_FLAG = "flag"

        /**
         * Passes flag false; with a null activity nothing is started.
         */
        fun start(activity: Activity?, title: String) = start(activity, title, false)

        /**
         * A code that titleOf does not list gives an empty title, so the page opens with a blank
         * title bar.
         */
        fun start(activity: Activity?, code: Int, flag: Boolean) = start(activity, titleOf(code), flag)

        private fun start(activity: Activity?, title: String, flag: Boolean) {
            activity?.startActivity(Intent(activity, NewCleanFinishPlusActivity::class.java)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_FLAG, flag))
        }

        /**
         * These are the same strings RecmedItemDataStore uses as recommendation titles.
         */
        private fun titleOf(code: Int): String = when (code) {
            FunctionIndentity.ACCOUNT_DETECTION -> "账号检测"
            FunctionIndentity.SOFT_DETECTION -> "软件检测"
            FunctionIndentity.BATTERY_DOCTOR -> "电池医生"
            else -> ""
        }
    }

    private val mPresenter = CleanFinishPlusPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before title_layout and the other synthetic views are read, since they
        // resolve to null without a layout.
        setContentView(R.layout.activity_new_clean_finish_plus)
        title_layout.setTitle(getFunctionTitle())
        // The view is attached before the load calls, so the presenter already holds it when they
        // run.
        mPresenter.attachView(this)
        mPresenter.onCreate()
        mPresenter.loadRecommendData()
        mPresenter.loadOneAdv(ad_feed, tv_ad_click)
        mPresenter.loadInsideScreenDialog()
    }

    override fun onPause() {
        super.onPause()
        mPresenter.onPause()
    }

    override fun onPostResume() {
        super.onPostResume()
        mPresenter.onPostResume()
    }

    override fun getActivity(): Activity = this

    override fun getFunctionTitle(): String = intent.getStringExtra(EXTRA_TITLE) ?: ""

    override fun loadPopView() {
        InterstitialManager().load(this, InterstitialManager.FROM_CLEAN_RESULT, AD_PO_FUNCFINISH_INTERSTITIAL,
            AD_ID_FUNCFINISH_INTERSTITIAL_KS, AD_ID_FUNCFINISH_INTERSTITIAL_CSJ, AD_ID_FUNCFINISH_INTERSTITIAL_GDT)
    }

    override fun visibleRecommendViewFirst(item: RecmedItemModel) = showRecommend(recommend_first, item)

    override fun visibleRecommendViewSecond(item: RecmedItemModel) = showRecommend(recommend_second, item)

    // Makes the slot visible and fills it from item, and a tap starts item.target. After an
    // account detection has run, the first slot opens SoftwareCheckActivity.
    private fun showRecommend(slot: View, item: RecmedItemModel) {
        slot.visibility = View.VISIBLE
        slot.findViewById<ImageView>(R.id.iv_recommend_icon).setImageResource(item.icon)
        slot.findViewById<TextView>(R.id.tv_recommend_title).text = item.title
        slot.findViewById<TextView>(R.id.tv_recommend_content).text = item.content
        slot.setOnClickListener { startActivity(Intent(this, item.target)) }
    }
}

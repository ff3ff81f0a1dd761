/*
 * Runs a timed, two-phase account check with a looping Lottie animation. The first list of four
 * items is shown, and an Rx interval lights each item in turn. Each item's scan is then ended 800
 * ms later through mHandler. When the first phase completes, the second list runs the same way,
 * and the fragment then opens the finish screen and closes its activity. mAdapter, mDisposable and
 * isViewDestroy are shared by both phases, and isDestroy stops delayed callbacks from touching a
 * view that is gone.
 */
package com.rentalin.wmjs.ui.accountdetection.fragment

import android.os.Handler
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.rentalin.ads.R
import com.rentalin.wmjs.base.SimpleFragment
import com.rentalin.wmjs.securitycenter.function.BanScrollLayoutManager
import com.rentalin.wmjs.securitycenter.function.model.PayItem
import com.rentalin.wmjs.securitycenter.function.model.ScanState
import com.rentalin.wmjs.ui.accountdetection.AccountDetectionAdapter
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 账号检测
 */
class AccountDetectionFragment : SimpleFragment() {

    private val animationJson = "account_check/data.json"
    /**
     * The image folder is set before setAnimation so the JSON's image assets resolve from this
     * folder.
     */
    private val animationImage = "account_check/images"

    /**
     * Created without an explicit looper, so it posts to the thread that builds the fragment. It
     * carries every delayed endScan and phase hand-off.
     */
    val mHandler = Handler()

    /**
     * Positions 0 to 3 match the interval values 0 to 3, so each tick drives the item at the same
     * index.
     */
    private val mPayData = listOf(
            PayItem(R.mipmap.scan_waiting, "支付环境", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "微信账号", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "账号防盗", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "扫二维码", ScanState.WAIT))

    private val mPayData2 = listOf(
            PayItem(R.mipmap.scan_waiting, "绑定银行卡", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "零钱包", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "隐私保护", ScanState.WAIT),
            PayItem(R.mipmap.scan_waiting, "网络环境", ScanState.WAIT))

    /**
     * Assigned in onSubscribe of whichever phase is running, so the second phase overwrites the
     * first phase's subscription.
     */
    lateinit var mDisposable: Disposable

    /**
     * Stays null until loadData1 runs, and isDestroy treats null as destroyed.
     */
    var mAdapter: AccountDetectionAdapter? = null

    var isViewDestroy = false

    override fun initView() {
        // Reset here because onDestroyView sets the flag when the view is torn down.
        isViewDestroy = false
        requireView().findViewById<AppCompatTextView>(R.id.back_title).setOnClickListener { activity?.finish() }
        requireView().findViewById<LottieAnimationView>(R.id.account_animation).setImageAssetsFolder(animationImage)
        requireView().findViewById<LottieAnimationView>(R.id.account_animation).setAnimation(animationJson)
        // This is the number of extra repeats, so the animation plays 6 times in all.
        requireView().findViewById<LottieAnimationView>(R.id.account_animation).repeatCount = 5
        requireView().findViewById<LottieAnimationView>(R.id.account_animation).playAnimation()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).layoutManager = BanScrollLayoutManager(activity, false)
        requireView().findViewById<RecyclerView>(R.id.recycle_view).setHasFixedSize(true)

        loadData1()
    }

    private fun loadData1() {
        mAdapter = AccountDetectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
        mAdapter?.setData(mPayData)
        // Emits 0, 1, 2 and 3 at 0, 800, 1600 and 2400 ms, then completes. observeOn moves the
        // adapter calls onto the main thread.
        Observable.intervalRange(0, 4, 0, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        showItem(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    // Each item ends 800 ms after it starts, which is when the next item starts.
                    private fun showItem(index: Long) {
                        mAdapter?.startScan(index.toInt())
                        mHandler.postDelayed({
                            mAdapter?.endScan(index.toInt())
                        }, 800)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // Starting at 2400 ms, item 3 ends at 3200 ms and phase two starts at 4000
                        // ms.
                        mHandler.postDelayed({ loadData2() }, 1600)
                        mDisposable.dispose()
                    }
                })
    }

    fun loadData2() {
        // Called from a delayed post, so the view may already be gone.
        if (isDestroy()) return
        // Phase two gets a new adapter instead of reusing the first one.
        mAdapter = AccountDetectionAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycle_view).adapter = mAdapter
        mAdapter?.setData(mPayData2)
        Observable.intervalRange(0, 4, 0, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Long> {
                    override fun onNext(t: Long) {
                        showItem(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        mDisposable = d
                    }

                    private fun showItem(index: Long) {
                        mAdapter?.startScan(index.toInt())
                        mHandler.postDelayed({
                            mAdapter?.endScan(index.toInt())
                        }, 800)
                    }

                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                        // Phase two starts at 4000 ms, so its last tick is at 6400 ms and
                        // completion runs at 8000 ms.
                        mHandler.postDelayed({ onAnimationComplete() }, 1600)
                        mDisposable.dispose()
                    }
                })
    }

    fun onAnimationComplete() {
        // Saves the check time, opens the finish screen, and finishes the host so Back does not
        // return here.
        if (isDestroy()) return
        PreferenceUtil.saveAccountDetectionTime()
        NewCleanFinishPlusActivity.start(activity, "账号检测")
        activity?.finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_account_detection
    }

    override fun onPause() {
        super.onPause()
        // A safe call is used because the view can be null at this point.
        view?.findViewById<LottieAnimationView>(R.id.account_animation)?.pauseAnimation()

    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<LottieAnimationView>(R.id.account_animation)?.resumeAnimation()
    }

    override fun onDestroyView() {
        isViewDestroy = true
        // Only stops further ticks; posts already queued in mHandler still run and rely on
        // isDestroy.
        if (!mDisposable.isDisposed) {
            mDisposable.dispose()
        }
        super.onDestroyView()
    }

    fun isDestroy(): Boolean {
        // True before any adapter exists, once the list view can't be found, or after
        // onDestroyView.
        return mAdapter == null || view?.findViewById<RecyclerView>(R.id.recycle_view) == null
                || isViewDestroy
    }
}

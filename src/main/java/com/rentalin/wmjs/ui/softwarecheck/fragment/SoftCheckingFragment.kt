/*
 * Runs a software-check screen: a Lottie animation plays while five title icons spin one after
 * another. initData collects the icons and spins the first; when a spin ends, its listener marks
 * that icon checked and spins the next. After the fifth icon it saves the check time, opens the
 * finish screen and closes the activity. currentAnimator holds the running spin, so the pause,
 * resume and destroy callbacks act on it.
 */
package com.rentalin.wmjs.ui.softwarecheck.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.jess.arms.c.d
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseFragment
import com.rentalin.wmjs.ui.base.FunctionIndentity
import com.rentalin.wmjs.ui.finish.NewCleanFinishPlusActivity
import com.rentalin.wmjs.utils.update.PreferenceUtil

class SoftCheckingFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_soft_checking
    }

    /**
     * The icons in spin order; an entry is null if the fragment had no view when initData looked
     * it up.
     */
    private var titleList = ArrayList<ImageView?>()

    /**
     * Position of the icon now spinning; reaching titleList.size (5) means every icon is done.
     */
    private var currentIndex = 0
    private var currentAnimator : ObjectAnimator?  = null
    override fun initViews(savedInstanceState: Bundle?) {
        setToolBarMargin()
        setOnBackClickListener()
        setUpLottie()
    }

    private fun setToolBarMargin() {
        val paramsLin = getView()?.findViewById<View>(R.id.include_toolbar_start_content)!!.layoutParams as LinearLayout.LayoutParams
        paramsLin.topMargin = d.b(this.context)
    }
    override fun initData() {
        titleList.add(view?.findViewById<ImageView>(R.id.iv_title1))
        titleList.add(view?.findViewById<ImageView>(R.id.iv_title2))
        titleList.add(view?.findViewById<ImageView>(R.id.iv_title3))
        titleList.add(view?.findViewById<ImageView>(R.id.iv_title4))
        titleList.add(view?.findViewById<ImageView>(R.id.iv_title5))
        // Only the first spin starts here; each later one is started from the previous spin's end
        // listener.
        currentAnimator =  playRoundAnim(titleList[currentIndex])
    }

    private fun setOnBackClickListener() {
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }
        })
    }
    private fun setUpLottie() {
        view!!.findViewById<LottieAnimationView>(R.id.lottie_soft_checking).setAnimation("data_soft_checking.json")
        view!!.findViewById<LottieAnimationView>(R.id.lottie_soft_checking).imageAssetsFolder="images_soft_checking"
        view!!.findViewById<LottieAnimationView>(R.id.lottie_soft_checking).playAnimation()
    }
    /**
     * Runs once, after the last icon is marked, and opens the finish screen flagged as soft
     * detection.
     */
    private fun softCheckEnd(){

        PreferenceUtil.saveSoftCheckTime()

        activity?.let { NewCleanFinishPlusActivity.start(it, FunctionIndentity.SOFT_DETECTION, true) }
        activity?.finish()
    }


    private fun playRoundAnim(img: ImageView?): ObjectAnimator {
        val objectAnimator =
            ObjectAnimator.ofFloat(img, "rotation", 0f, 360f)
        objectAnimator.cancel()
        // 500 ms per turn with repeatCount 2 gives three full turns, about 1.5 s per icon and
        // roughly 7.5 s for all five.
        objectAnimator.duration = 500
        objectAnimator.repeatCount = 2
        objectAnimator.interpolator = android.view.animation.LinearInterpolator()
        objectAnimator.addListener(object : Animator.AnimatorListener{
            override fun onAnimationRepeat(animation: Animator) {


            }
            // A cancelled spin removes this listener first, so it starts no next spin.
            override fun onAnimationEnd(animation: Animator) {
                // Fires once after all repeats, not after each turn, so each icon moves the chain
                // forward one step.
                playNextRoundAnim()
            }
            override fun onAnimationCancel(animation: Animator) {
                animation.removeListener(this)
            }
            override fun onAnimationStart(animation: Animator) {
            }
        }
        )
        objectAnimator.start()
        return objectAnimator
    }

    // Marks the current icon as checked, spins the next one, and finishes after the last
    private fun playNextRoundAnim(){
        if(currentIndex < titleList.size){
            titleList[currentIndex]!!.setImageResource(R.drawable.icon_virus_ok)
            currentIndex++
            if(currentIndex < titleList.size){
                currentAnimator =  playRoundAnim(titleList[currentIndex])
            }
            // This is true only right after the fifth icon is marked, so softCheckEnd cannot run
            // twice.
            if(currentIndex == titleList.size){
                softCheckEnd()

            }
        }

    }
    override fun onPause() {
        super.onPause()
        view?.findViewById<LottieAnimationView>(R.id.lottie_soft_checking)?.pauseAnimation()
        // A paused spin keeps its angle and fires no end event, so the chain waits until onResume.
        currentAnimator?.pause()
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<LottieAnimationView>(R.id.lottie_soft_checking)?.resumeAnimation()

        currentAnimator?.resume()
    }

    override fun onDestroyView() {
        view?.findViewById<LottieAnimationView>(R.id.lottie_soft_checking)?.cancelAnimation()
        // Cancelling runs onAnimationCancel, which drops the listener, so no spin or softCheckEnd
        // follows once the view is gone.
        currentAnimator?.cancel()
        super.onDestroyView()
    }
}

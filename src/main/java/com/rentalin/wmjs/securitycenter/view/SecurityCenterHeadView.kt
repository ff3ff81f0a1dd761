/*
 * Header for the security center screen: a vertical, horizontally centered LinearLayout that
 * inflates its own layout and switches between two looks. Each state setter loads its own Lottie
 * asset pair, loops and plays it, and sets the description text, background gradient and
 * tv_allKillVirus color. onPause and onResume only pause and resume whichever animation is loaded,
 * so the host should pick a state first.
 */
package com.rentalin.wmjs.securitycenter.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.rentalin.ads.R
import kotlinx.android.synthetic.main.view_security_head_layout.view.*

class SecurityCenterHeadView(context: Context,attrs: AttributeSet) : LinearLayout(context,attrs){
    // Each images folder pairs with the data.json in the same asset directory, one pair per state.
    private val animaUnCleanImageFile = "security_center_not_checked/images"
    private val animaUnCleanJson = "security_center_not_checked/data.json"
    private val animaCleanedImageFile = "security_center_checked/images"
    private val animaCleanedJson = "security_center_checked/data.json"
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.view_security_head_layout, this, true)
    }

    fun setUnCleanState(){
        lottie.setImageAssetsFolder(animaUnCleanImageFile)
        lottie.setAnimation(animaUnCleanJson)
        lottie.loop(true)
        lottie.playAnimation()
        tv_des.text = "安全等级偏低"
        background = resources.getDrawable(R.drawable.bg_gradient_security_home_head_un_clean)
        tv_allKillVirus.setTextColor(Color.parseColor("#FF4115"))
    }

    fun setCleanedState(){
        lottie.setImageAssetsFolder(animaCleanedImageFile)
        lottie.setAnimation(animaCleanedJson)
        lottie.loop(true)
        lottie.playAnimation()
        tv_des.text = "全盘保护已开启"
        background = resources.getDrawable(R.drawable.bg_gradient_clean_finish)
        tv_allKillVirus.setTextColor(Color.parseColor("#28D1A7"))
    }

    fun onPause(){
        lottie.pauseAnimation()
    }

    fun onResume(){
        lottie.resumeAnimation()
    }
}

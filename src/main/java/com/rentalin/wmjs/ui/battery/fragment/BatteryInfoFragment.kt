/*
 * Shows a battery status screen and opens an optimize screen when its button is tapped. initViews
 * wires up the title, the toolbar margin and the back and optimize buttons, starts the Lottie
 * check animation and bolds the detail labels. initData reads values from BatteryInfoProvider and
 * the stored standby and cleaned-minute counts into nullable fields, then writes them into the
 * text views. The lifecycle overrides pause, resume and cancel that animation along with the view.
 */
package com.rentalin.wmjs.ui.battery.fragment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jess.arms.c.d
import com.rentalin.ads.R
import com.rentalin.wmjs.mvp.BaseFragment
import com.rentalin.wmjs.utils.HomeDeviceInfoStore
import com.rentalin.wmjs.utils.update.PreferenceUtil
import com.rentalin.deviceinfo.BatteryInfoProvider
import java.text.DecimalFormat

class BatteryInfoFragment : BaseFragment() {
    /**
     * These fields are filled by getBatteryInfo and read by setValueToViews, and each stays null
     * until initData has run.
     */
    private var electricity: Int? = null
    private var standbyTime: Int? = null
    private var cleanedMinutes: Int? = null
    private var health: Int? = null
    private var temperature: Float? = null
    private var totalCapacity: Double? = null
    private var currentCapacity: Double? = null
    private var voltage: String? = null
    private var technology: String? = null
    /**
     * The optimize fragment is added under this tag, and the click handler looks it up by this tag
     * so that it is not added twice.
     */
    private val fragmentTag = "optimize"
    private var batteryOptimizeFragment: BatteryOptimizeFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_battery_info
    }

    override fun initViews(savedInstanceState: Bundle?) {
        setHeaderTitle()
        setToolBarMargin()
        setOnBackClickListener()
        setOnOptimizeClickListener()
        batteryCheckAnimation()
        setTextThickness()
        // This is created last in initViews, and the optimize click listener reads the field only
        // when tapped, after it has been set.
        batteryOptimizeFragment = BatteryOptimizeFragment()
    }

    private fun setHeaderTitle() {
        val tvTitleName = requireView().findViewById<TextView>(R.id.tv_title_name)
        tvTitleName.text = "电池医生"
    }

    private fun setOnOptimizeClickListener() {
        val button = requireView().findViewById<Button>(R.id.btn_onkey_optimize)
        button.setOnClickListener {
            // A null fragment makes this comparison false, so nothing is added. commitNow adds it
            // at once, so a second tap finds it added rather than adding it again.
            if (batteryOptimizeFragment?.isAdded == false) {
                // fragmentManager is the manager holding this fragment, so the optimize fragment
                // goes into the same R.id.frame_layout container, on top of this one. The tag
                // lookup also catches an instance that was added earlier but that this field does
                // not refer to.
                if (fragmentManager?.findFragmentByTag(fragmentTag) == null) {
                    fragmentManager?.beginTransaction()
                        ?.add(R.id.frame_layout, batteryOptimizeFragment!!,
                            fragmentTag)?.commitNow()
                }
            }
        }
    }

    private fun batteryCheckAnimation() {
        val lottieAnimation = requireView().findViewById<LottieAnimationView>(R.id.lottie_battery_check)
        lottieAnimation.setAnimation("battery_check/data.json")
        lottieAnimation.setImageAssetsFolder("battery_check/images")
        lottieAnimation.playAnimation()
    }

    private fun setToolBarMargin() {
        val includeToolbarStartContent = requireView().findViewById<View>(R.id.include_toolbar_start_content)
        // The cast assumes the toolbar content sits inside a LinearLayout, and any other parent
        // type throws ClassCastException here.
        val layoutParams = includeToolbarStartContent.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = d.b(context)
    }


    private fun setOnBackClickListener() {
        val img_back = requireView().findViewById<ImageView>(R.id.img_back)
        img_back.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * The reading is divided by 1000 and kept to one decimal, so 4200 gives 4.2 and then "4.2".
     * The pattern sets no minimum integer digit, so 500 gives ".5". If formatting throws, "4.0" is
     * returned instead.
     */
    private fun formatVoltage(batteryVoltage: Int): String {
        val voltage = batteryVoltage / 1000.0f
        return try {
            DecimalFormat(".0").format(voltage)
        } catch (e: Exception) {
            e.printStackTrace()
            "4.0"
        }
    }

    private fun getBatteryInfo() {
        val batteryInfoProvider = BatteryInfoProvider(context)
        electricity = batteryInfoProvider.batteryLevel()
        health = batteryInfoProvider.health()
        temperature = batteryInfoProvider.temperature()
        totalCapacity = batteryInfoProvider.capacity()
        // The full capacity is scaled by the level percentage, so capacity 4000.0 at level 75
        // gives 4000.0 * 75 / 100 = 3000.0. The Double operand keeps the division from truncating.
        currentCapacity = batteryInfoProvider.capacity() * batteryInfoProvider.batteryLevel() / 100
        voltage = formatVoltage(batteryInfoProvider.voltage())
        technology = batteryInfoProvider.technology()
        // This is null when the fragment has no context, and then the store is not queried.
        standbyTime = context?.let { HomeDeviceInfoStore.getInstance().getStandTime(it) }
        cleanedMinutes = PreferenceUtil.getCleanedBatteryMinutes()
    }

    private fun setValueToViews() {
        val tv_surplus_percent = requireView().findViewById<TextView>(R.id.tv_surplus_percent)
        val tv_available_hour = requireView().findViewById<TextView>(R.id.tv_available_hour)
        val tv_available_seconds = requireView().findViewById<TextView>(R.id.tv_available_seconds)
        val tv_temperature = requireView().findViewById<TextView>(R.id.tv_temperature)
        val tv_total_capacity = requireView().findViewById<TextView>(R.id.tv_total_capacity)
        val tv_current_capacity = requireView().findViewById<TextView>(R.id.tv_current_capacity)
        val tv_voltage = requireView().findViewById<TextView>(R.id.tv_voltage)

        // Each value goes through a string template, so a field that is still null shows as the
        // text null.
        tv_surplus_percent.text = " $electricity%"
        tv_available_hour.text = " $standbyTime "
        tv_available_seconds.text = " $cleanedMinutes "
        tv_temperature.text = "${temperature}℃"
        tv_total_capacity.text = "${totalCapacity}mAh"
        tv_current_capacity.text = "${currentCapacity}mAh"
        tv_voltage.text = "${voltage}V"
    }

    private fun setTextThickness() {
        val tv_health = requireView().findViewById<TextView>(R.id.tv_health)
        val tv_temperature = requireView().findViewById<TextView>(R.id.tv_temperature)
        val tv_total_capacity = requireView().findViewById<TextView>(R.id.tv_total_capacity)
        val tv_current_capacity = requireView().findViewById<TextView>(R.id.tv_current_capacity)
        val tv_voltage = requireView().findViewById<TextView>(R.id.tv_voltage)
        val tv_technology = requireView().findViewById<TextView>(R.id.tv_technology)
        // isFakeBoldText makes the Paint draw a synthetic bold stroke with the current typeface,
        // so these labels look bold without a bold font.
        tv_health.paint.isFakeBoldText = true
        tv_temperature.paint.isFakeBoldText = true
        tv_total_capacity.paint.isFakeBoldText = true
        tv_current_capacity.paint.isFakeBoldText = true
        tv_voltage.paint.isFakeBoldText = true
        tv_technology.paint.isFakeBoldText = true
    }

    override fun initData() {
        // Reading must come first, because setValueToViews only formats the fields that
        // getBatteryInfo assigns.
        getBatteryInfo()
        setValueToViews()
    }

    override fun onPause() {
        super.onPause()
        // The safe calls skip the pause when the view is gone, and resumeAnimation in onResume
        // continues from the paused frame.
        view?.findViewById<LottieAnimationView>(R.id.lottie_battery_check)?.pauseAnimation()

    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<LottieAnimationView>(R.id.lottie_battery_check)?.resumeAnimation()
    }

    /**
     * The animation is cancelled before super.onDestroyView(), while the view is still there.
     */
    override fun onDestroyView() {
        view?.findViewById<LottieAnimationView>(R.id.lottie_battery_check)?.cancelAnimation()
        super.onDestroyView()
    }
}

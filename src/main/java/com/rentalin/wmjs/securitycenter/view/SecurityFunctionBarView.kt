/*
 * Clickable function-bar row that fills its title, content, mark and icon from a FunctionBarModel.
 * It keeps that model so the mark can be hidden and shown again later. The right side shows either
 * a text or an arrow image; setting a text swaps the image for the text. Clicks go to the custom
 * listener, not to View.OnClickListener.
 */
package com.rentalin.wmjs.securitycenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.rentalin.ads.R
import com.rentalin.wmjs.securitycenter.model.FunctionBarDataStore.FunctionBarModel
import com.rentalin.wmjs.utils.AndroidUtil
import kotlinx.android.synthetic.main.view_security_home_function_bar_layout.view.*

class SecurityFunctionBarView (context: Context,attrs: AttributeSet) : ConstraintLayout(context, attrs){

    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_security_home_function_bar_layout, this, true)
    private var model : FunctionBarModel? = null
    init {
        // A click with no listener set does nothing.
        setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if(listener != null){
                    listener?.onClick(this@SecurityFunctionBarView)
                }
            }
        })
    }

    fun setViewData(model: FunctionBarModel) {
        this.model = model
        tv_title.text = model.title
        tv_content.text = model.content
        tv_mark.text = model.mark
        image_icon.setImageResource(model.icon)
    }

    fun showMark(){
        tv_mark.visibility = View.VISIBLE
        // Before setViewData runs, model is null and the mark text becomes empty.
        tv_mark.text = model?.mark
    }

    fun goneMark(){
        tv_mark.visibility = View.GONE
    }

    fun setRightText(text : String){
        tv_right.text = text
        // Showing the text hides iv_right, and nothing here shows it again.
        tv_right.visibility = View.VISIBLE
        iv_right.visibility = View.GONE
    }
    fun setRightTextColor(colorId : Int){
        tv_right.setTextColor(AndroidUtil.getColor(colorId))
    }
    fun getRightText() : String{
        return tv_right.text.toString().trim()
    }

    // Set this from outside after construction; the click handler reads it on each click.
    var listener: OnClickListener? = null
    interface OnClickListener {
        fun onClick(v: View?)
    }
}

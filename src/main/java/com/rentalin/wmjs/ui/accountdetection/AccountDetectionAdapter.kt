/*
 * Holds its own list of rows, and a caller drives a scan by index. startScan and endScan change
 * one row's state and redraw only that row, and onBindViewHolder turns the state into an icon.
 */
package com.rentalin.wmjs.ui.accountdetection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rentalin.ads.R
import com.rentalin.wmjs.securitycenter.function.model.PayItem
import com.rentalin.wmjs.securitycenter.function.model.ScanState

/** Rows of a check, each shown with its name and an icon for its scan state. */
class AccountDetectionAdapter : RecyclerView.Adapter<AccountDetectionAdapter.ViewHolder>() {

    private val mData = mutableListOf<PayItem>()

    fun setData(list: List<PayItem>) {
        mData.clear()
        // The list is copied, so later changes to the caller's list show only after another
        // setData. The items are shared, though, so setState changes the caller's objects too.
        mData.addAll(list)
        notifyDataSetChanged()
    }

    fun startScan(index: Int) = setState(index, ScanState.SCANNING)

    fun endScan(index: Int) = setState(index, ScanState.FINISH)

    private fun setState(index: Int, state: ScanState) {
        // An index outside the rows, such as -1 or the row count, is ignored, with no redraw.
        val item = mData.getOrNull(index) ?: return
        item.scanState = state
        notifyItemChanged(index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_account_detection, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mData[position]
        holder.name.text = item.scanName
        holder.icon.setImageResource(when (item.scanState) {
            ScanState.WAIT -> item.scanIconRes
            ScanState.SCANNING -> R.mipmap.scan_loading
            ScanState.FINISH -> R.drawable.icon_virus_ok
        })
    }

    override fun getItemCount(): Int = mData.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_scan_state)
        val name: TextView = view.findViewById(R.id.tv_scan_name)
    }
}

/*
 * Feeds an expandable list of Wi-Fi check results: each group row shows a title with an icon, and
 * each group's child row is drawn by one of four layouts picked by the group's function name. Data
 * enters through setParentData, which also supplies the Context used for every inflation and
 * drawable lookup, so it must run before the list asks for any view. Group and child rows reuse
 * recycled views through holder objects; group holders sit in the plain view tag, while child
 * holders are kept under per-type tag keys. getChildrenCount decides from the position alone
 * whether a group has a child, while getChild reads that child from the group's own wifiChild
 * list.
 */
package com.rentalin.wmjs.securitycenter.function.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.rentalin.common.utils.DensityUtils
import com.rentalin.ads.R
import com.rentalin.wmjs.securitycenter.function.model.WiFiFunction
import com.rentalin.wmjs.securitycenter.function.model.WiFiResultChild
import com.rentalin.wmjs.securitycenter.function.model.WiFiResultParent

class WiFiSecurityResultAdapter : BaseExpandableListAdapter() {


    /**
     * Set only by setParentData; getGroupView and getChildView read it for every inflation and
     * drawable lookup, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * The adapter's own list of groups; adding or removing items in the list passed to
     * setParentData later does not change what the adapter shows.
     */
    private val mParentData = mutableListOf<WiFiResultParent>()

    /**
     * Replaces all groups at once, clearing before adding so old and new data never mix. It does
     * not notify the list itself; the caller has to call notifyDataSetChanged for visible rows to
     * redraw.
     */
    fun setParentData(context: Context, list: List<WiFiResultParent>) {
        mParentData.clear()
        mParentData.addAll(list)
        mContext = context
    }


    override fun getGroupCount(): Int {
        return mParentData.size
    }

    /**
     * The count depends only on the position, not on the data: position 2 gives 1 and position 4
     * gives 0. For positions 0 to 3, getChild then reads index 0 of that group's wifiChild, so
     * those groups need at least one child.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        return when (groupPosition) {
            0, 1, 2, 3 -> {
                1
            }
            else -> {
                0
            }
        }
    }

    override fun getChild(groupPosition: Int, childPosition: Int): WiFiResultChild {
        return mParentData[groupPosition].wifiChild[childPosition]
    }

    override fun getGroup(groupPosition: Int): WiFiResultParent {
        return mParentData[groupPosition]
    }

    /**
     * Ids come straight from the models; because hasStableIds returns true, each id must stay
     * unique and unchanged for the same item across setParentData calls.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return mParentData[groupPosition].id
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return mParentData[groupPosition].wifiChild[childPosition].id
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View? {
        // Recycled group rows carry the ParentViewHolder set when this method first inflated them,
        // so the cast in the else branch holds for any view this method produced.
        var convertView = convertView
        val viewHolder: ParentViewHolder
        if (convertView == null) {
            convertView =
                LayoutInflater.from(mContext).inflate(R.layout.item_wifi_parent_layout, parent, false)
            viewHolder = ParentViewHolder()
            viewHolder.parentTitle = convertView.findViewById(R.id.parent_title)
            convertView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ParentViewHolder
        }
        val item = mParentData[groupPosition]
        viewHolder.parentTitle.text = item.parentTitle

        // functionIcon is used as a drawable resource id; the drawable goes on the left of the
        // title at its intrinsic size, replacing any icon a recycled row still shows.
        val drawable = ContextCompat.getDrawable(mContext, item.functionIcon)
        viewHolder.parentTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        return convertView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?,
    ): View? {
        var convertView = convertView

        // Each child type keeps its holder under its own tag key, so a recycled view of another type gets re-inflated
        when (mParentData[groupPosition].functionName) {

            WiFiFunction.NET_MAX_SPEED -> {
                val viewHolder: ChildNetSpeedViewHolder
                // The keyed getTag needs a resource id as its key, so string resource ids serve
                // here; a non-null value means the recycled view was built by this same branch and
                // already holds all eleven views.
                if (convertView?.getTag(R.string.tag_0) != null) {
                    viewHolder = convertView.getTag(R.string.tag_0) as ChildNetSpeedViewHolder
                } else {
                    val rootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wifi_child_0, parent, false)
                    convertView = rootView
                    viewHolder = ChildNetSpeedViewHolder()
                    viewHolder.step1 = rootView.findViewById(R.id.step_1)
                    viewHolder.step2 = rootView.findViewById(R.id.step_2)
                    viewHolder.step3 = rootView.findViewById(R.id.step_3)
                    viewHolder.step4 = rootView.findViewById(R.id.step_4)
                    viewHolder.icon1 = rootView.findViewById(R.id.icon_1)
                    viewHolder.icon2 = rootView.findViewById(R.id.icon_2)
                    viewHolder.icon3 = rootView.findViewById(R.id.icon_3)
                    viewHolder.icon4 = rootView.findViewById(R.id.icon_4)
                    viewHolder.line1 = rootView.findViewById(R.id.line_1)
                    viewHolder.line2 = rootView.findViewById(R.id.line_2)
                    viewHolder.line3 = rootView.findViewById(R.id.line_3)
                    rootView.setTag(R.string.tag_0, viewHolder)
                }


                // The level sets how many leading steps light up. 4 selects all four steps and the
                // three lines between them, 3 selects steps one to three with lines one and two, 2
                // selects steps one and two with line one, and 1 selects only step one. All are
                // cleared first, so a reused row keeps no step of its last level; any other value
                // selects none.
                val speed = getChild(groupPosition, childPosition).netSpeed
                viewHolder.apply {
                    listOf(step1, icon1, line1, step2, icon2, line2, step3, icon3, line3, step4, icon4)
                        .forEach { it.isSelected = false }
                }
                when (speed.level) {
                    4 -> {
                        viewHolder.apply {
                            step1.isSelected = true
                            icon1.isSelected = true
                            line1.isSelected = true
                            step2.isSelected = true
                            icon2.isSelected = true
                            line2.isSelected = true
                            step3.isSelected = true
                            icon3.isSelected = true
                            line3.isSelected = true
                            step4.isSelected = true
                            icon4.isSelected = true
                        }


                    }
                    3 -> {
                        viewHolder.apply {
                            step1.isSelected = true
                            icon1.isSelected = true
                            line1.isSelected = true
                            step2.isSelected = true
                            icon2.isSelected = true
                            line2.isSelected = true
                            step3.isSelected = true
                            icon3.isSelected = true
                        }

                    }
                    2 -> {
                        viewHolder.apply {
                            step1.isSelected = true
                            icon1.isSelected = true
                            line1.isSelected = true
                            step2.isSelected = true
                            icon2.isSelected = true
                        }
                    }
                    1 -> {
                        viewHolder.apply {
                            step1.isSelected = true
                            icon1.isSelected = true
                        }

                    }
                    else -> {}
                }
            }
            WiFiFunction.ONLINE_DEVICE -> {
                val viewHolder: OnlineDeviceViewHolder
                if (convertView?.getTag(R.string.tag_1) != null) {
                    viewHolder = convertView.getTag(R.string.tag_1) as OnlineDeviceViewHolder
                } else {
                    val rootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wifi_child_1, parent, false)
                    convertView = rootView
                    viewHolder = OnlineDeviceViewHolder()
                    viewHolder.deviceContainer = rootView.findViewById(R.id.device_container)
                    rootView.setTag(R.string.tag_1, viewHolder)
                }

                val container = viewHolder.deviceContainer

                // The container lives on in the recycled row, so its old device rows are removed
                // first; without this, each rebind would append a second copy of the list below
                // the first.
                container.removeAllViews()

                val item = getChild(groupPosition, childPosition).onlineDevice

                // Inflated with no parent, so the layout's own root layout params are not applied;
                // the explicit params created below supply full width and a fixed height instead.
                var itemDeviceView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_wifi_child_1_item, null)
                var name = itemDeviceView.findViewById<AppCompatTextView>(R.id.device_name)
                var mac = itemDeviceView.findViewById<AppCompatTextView>(R.id.device_mac)

                // The local device always takes the first row, its name followed by a fixed label
                // in parentheses.
                name.text = item.localName + " (" + "本设备" + ")"
                mac.text = item.localMac


                // One params object is shared by every row added in this branch; the height is
                // converted from 60 dp to pixels so the rows scale with screen density.
                val params =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(60f))


                container.addView(itemDeviceView, params)


                // Other devices follow in list order, one row each: with two entries the container
                // ends up with three rows, and with an empty list only the local row remains.
                item.otherDevices.forEach {
                    itemDeviceView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wifi_child_1_item, null)

                    name = itemDeviceView.findViewById(R.id.device_name)
                    mac = itemDeviceView.findViewById(R.id.device_mac)

                    name.text = it.name
                    mac.text = it.mac
                    container.addView(itemDeviceView, params)
                }
            }
            WiFiFunction.NET_SECURITY -> {
                val viewHolder: NetSecurityViewHolder
                // Reuses or inflates the security row under tag_2, caching its key and value views
                // in the holder.
                if (convertView?.getTag(R.string.tag_2) != null) {
                    viewHolder = convertView.getTag(R.string.tag_2) as NetSecurityViewHolder
                } else {
                    val rootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wifi_child_2, parent, false)
                    convertView = rootView
                    viewHolder = NetSecurityViewHolder()
                    viewHolder.key1 = rootView.findViewById(R.id.key_1)
                    viewHolder.value1 = rootView.findViewById(R.id.value_1)
                    rootView.setTag(R.string.tag_2, viewHolder)
                }


            }
            WiFiFunction.NET_DETAIL -> {
                val viewHolder: NetDetailViewHolder
                if (convertView?.getTag(R.string.tag_3) != null) {
                    viewHolder = convertView.getTag(R.string.tag_3) as NetDetailViewHolder
                } else {
                    val rootView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_wifi_child_3, parent, false)
                    convertView = rootView
                    viewHolder = NetDetailViewHolder()
                    viewHolder.name = rootView.findViewById(R.id.name)
                    viewHolder.level = rootView.findViewById(R.id.level)
                    viewHolder.delay = rootView.findViewById(R.id.delay)
                    viewHolder.encrypt = rootView.findViewById(R.id.encrypt)
                    viewHolder.ip = rootView.findViewById(R.id.ip)
                    viewHolder.mac = rootView.findViewById(R.id.mac)
                    rootView.setTag(R.string.tag_3, viewHolder)
                }

                // Each of the six text views takes the matching field of netDetail, overwriting
                // whatever the recycled row last showed.
                val item = getChild(groupPosition, childPosition).netDetail

                viewHolder.apply {
                    name.text = item.name
                    level.text = item.level
                    delay.text = item.delay
                    encrypt.text = item.encrypt
                    ip.text = item.ip
                    mac.text = item.mac
                }
            }
            else -> {}
        }

        // When the function name matches none of the branches, convertView is returned just as it
        // was passed in.
        return convertView
    }

    /**
     * Returning true lets child rows deliver clicks through the list's child click listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    /**
     * Caches the title view so that rebinding a recycled group row skips findViewById.
     */
    private class ParentViewHolder {
        lateinit var parentTitle: AppCompatTextView
    }


    /**
     * Every field is assigned once, right after item_wifi_child_0 is inflated, so a holder read
     * back from tag_0 has all its lateinit fields set and binding never throws.
     */
    private class ChildNetSpeedViewHolder {
        lateinit var step1: AppCompatTextView
        lateinit var step2: AppCompatTextView
        lateinit var step3: AppCompatTextView
        lateinit var step4: AppCompatTextView

        lateinit var icon1: AppCompatImageView
        lateinit var icon2: AppCompatImageView
        lateinit var icon3: AppCompatImageView
        lateinit var icon4: AppCompatImageView

        lateinit var line1: View
        lateinit var line2: View
        lateinit var line3: View
    }

    /**
     * The container is cleared and refilled with device rows on every bind, so the holder keeps
     * only the container itself.
     */
    private class OnlineDeviceViewHolder {
        lateinit var deviceContainer: LinearLayoutCompat
    }

    /**
     * Both fields are filled at inflation from key_1 and value_1 and stored under tag_2.
     */
    private class NetSecurityViewHolder {
        lateinit var key1: AppCompatTextView
        lateinit var value1: AppCompatTextView

    }

    /**
     * Filled once from item_wifi_child_3; each field matches the netDetail property of the same
     * name when the row is bound.
     */
    private class NetDetailViewHolder {
        lateinit var name: AppCompatTextView
        lateinit var level: AppCompatTextView
        lateinit var delay: AppCompatTextView
        lateinit var encrypt: AppCompatTextView
        lateinit var ip: AppCompatTextView
        lateinit var mac: AppCompatTextView
    }


}

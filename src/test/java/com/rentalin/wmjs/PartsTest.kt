/*
 * Covers the MMKV-backed settings store, the WiFi result list adapter and the FunctionIndentity
 * security check. Each is driven directly, without a running screen.
 */
package com.rentalin.wmjs

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rentalin.ads.R
import com.rentalin.wmjs.TestSupport.app
import com.rentalin.wmjs.securitycenter.function.adapter.WiFiSecurityResultAdapter
import com.rentalin.wmjs.securitycenter.function.model.Device
import com.rentalin.wmjs.securitycenter.function.model.NetDetail
import com.rentalin.wmjs.securitycenter.function.model.NetSpeed
import com.rentalin.wmjs.securitycenter.function.model.OnlineDevice
import com.rentalin.wmjs.securitycenter.function.model.WiFiFunction
import com.rentalin.wmjs.securitycenter.function.model.WiFiResultChild
import com.rentalin.wmjs.securitycenter.function.model.WiFiResultParent
import com.rentalin.wmjs.ui.base.FunctionIndentity
import com.rentalin.wmjs.utils.update.MmkvUtil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    @Before
    fun setUp() = TestSupport.setUp()

    @Test
    fun settingsStoreKeepsValuesAndDefaults() {
        // Every getter returns its default before anything is saved; getIconVisibility defaults to
        // true and getSwitchInfo to an empty string.
        assertEquals("none", MmkvUtil.getString("s", "none"))
        assertEquals(7, MmkvUtil.getInt("i", 7))
        assertTrue(MmkvUtil.getIconVisibility())
        assertEquals(9L, MmkvUtil.getLong("l", 9L))
        assertEquals("", MmkvUtil.getSwitchInfo())
        MmkvUtil.saveString("s", "none2")
        MmkvUtil.saveInt("i", 0)
        MmkvUtil.setIconVisibility(false)
        MmkvUtil.saveLong("l", 0L)
        MmkvUtil.setSwitchInfo("{}")
        // Values saved before a second MMKV.initialize still read back afterwards, including the
        // zero and false values that differ from the defaults.
        MMKV.initialize(app)
        assertEquals("none2", MmkvUtil.getString("s", "none"))
        assertEquals(0, MmkvUtil.getInt("i", 7))
        assertFalse(MmkvUtil.getIconVisibility())
        assertEquals(0L, MmkvUtil.getLong("l", 9L))
        assertEquals("{}", MmkvUtil.getSwitchInfo())

        // The first getInstallTime call stores the time under first_install_app_time, and later
        // calls return that same value.
        val installed = MmkvUtil.getInstallTime()
        assertEquals(installed, MmkvUtil.getLong("first_install_app_time", 0L))
        assertEquals(installed, MmkvUtil.getInstallTime())
        MmkvUtil.saveCleanPopTime()
        // saveCleanPopTime keeps the hour of day as two digits, read back as a string.
        assertEquals(SimpleDateFormat("HH").format(Date()), MmkvUtil.getLastCleanPopTime())
    }

    /**
     * A child at speed level 2, with this device, two other devices and the network details.
     */
    private fun child(level: Int) = WiFiResultChild(1, NetSpeed(level),
        OnlineDevice("Pixel", "aa:aa", listOf(Device("TV", "bb:bb"), Device("Pad", "cc:cc"))),
        NetDetail("home", "强", "12ms", "WPA2", "192.168.1.2", "dd:dd"))

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun wifiResultListShowsEachFunction() {
        val adapter = WiFiSecurityResultAdapter()
        adapter.setParentData(app, listOf(WiFiFunction.NET_MAX_SPEED, WiFiFunction.ONLINE_DEVICE, WiFiFunction.NET_DETAIL)
            .mapIndexed { i, f -> WiFiResultParent(i.toLong(), R.drawable.icon_rcm_wifi, f.name, f, listOf(child(2))) })
        val parent = FrameLayout(app)
        // Group 1 shows the function's name as its title, on a TextView with a left drawable.
        val group = adapter.getGroupView(1, false, null, parent)!!
        assertEquals("ONLINE_DEVICE", group.text(R.id.parent_title))
        assertNotNull((group as TextView).compoundDrawables[0])

        val speed = adapter.getChildView(0, 0, true, null, parent)!!
        // Level 2 selects the first two steps, their icons and the line joining them. The third
        // step and the line leading to it stay unselected.
        assertEquals(listOf(true, true, false, true, true, false, true, false),
            listOf(R.id.step_1, R.id.step_2, R.id.step_3, R.id.icon_1, R.id.icon_2, R.id.icon_3, R.id.line_1, R.id.line_2)
                .map { speed.findViewById<View>(it).isSelected })

        var devices = adapter.getChildView(1, 0, true, null, parent)!!
        // Rebinding a reused view still gives three rows, so binding replaces the earlier device
        // rows rather than adding to them. This device's name gets a suffix.
        devices = adapter.getChildView(1, 0, true, devices, parent)!!
        val rows = devices.findViewById<android.view.ViewGroup>(R.id.device_container)
        assertEquals(listOf("Pixel (本设备)" to "aa:aa", "TV" to "bb:bb", "Pad" to "cc:cc"),
            (0 until rows.childCount).map { rows.getChildAt(it).let { row -> row.text(R.id.device_name) to row.text(R.id.device_mac) } })

        // Passing the speed view as the recycled view for the detail child still yields the detail
        // layout.
        val detail = adapter.getChildView(2, 0, true, speed, parent)!!
        assertEquals(listOf("home", "强", "12ms", "WPA2", "192.168.1.2", "dd:dd"),
            listOf(R.id.name, R.id.level, R.id.delay, R.id.encrypt, R.id.ip, R.id.mac).map { detail.text(it) })
    }

    @Test
    fun functionCodesAbove100AreSecurity() {
        // 100 itself is not a security code, but 101 is.
        assertEquals(listOf(false, false, true, true), listOf(FunctionIndentity.KILL_VIRUS, 100, 101,
            FunctionIndentity.PAY_DETECTION).map { FunctionIndentity.isSecurity(it) })
    }
}

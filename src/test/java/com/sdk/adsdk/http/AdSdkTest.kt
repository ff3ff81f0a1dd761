/*
 * Tests InterstitialManager and CommonParams under Robolectric. The interstitial test loads once
 * for each source and checks that the failure callback fires once and that the expected request
 * event is logged. It then checks the ad request made by preLoad through the AdSdk log line. The
 * params test parses the query string from CommonParams.buildCommonParams back into a map, and
 * checks the app and device fields and the userAgent rule.
 */
package com.sdk.adsdk.http

import android.os.Build
import com.rentalin.wmjs.TestSupport
import com.rentalin.wmjs.TestSupport.logged
import com.rentalin.wmjs.ad.InterstitialManager
import com.rentalin.wmjs.ui.main.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class AdSdkTest {
    @Before
    fun setUp() = TestSupport.setUp()

    @Test
    fun interstitialLogsRequestPerSourceAndFailsOnce() {
        val activity = TestSupport.launch(MainActivity::class.java).get()
        val manager = InterstitialManager()
        val events = mapOf(InterstitialManager.FROM_MAIN to "homepage", InterstitialManager.FROM_CLEAN_RESULT to "finish_page",
            InterstitialManager.FROM_EXTERNAL to "external_image", 99 to "homepage")
        for ((from, event) in events) {
            var failed = 0
            manager.load(activity, from, 1202, "ks", "csj", "gdt", false, false, object : InterstitialManager.OnAdCloseListener {
                override fun onClose() {}
                override fun onShow() {}
                override fun onFailed() {
                    failed++
                }
            })
            // The failure callback must fire exactly once per load, not once per ad network.
            assertEquals(1, failed)
            // Source value 3 logs "<event>_ad_request", and every other source logs
            // "<event>_insert_screen_ad_request".
            assertTrue(logged("EventTracker", "${event}_${if (from == 3) "ad" else "insert_screen_ad"}_request"))
        }
        manager.preLoad(activity, InterstitialManager.FROM_MAIN, 1201, "ks", "csj", "gdt")
        // preLoad's request must be made for position 1201 with full screen set.
        assertTrue(logged("AdSdk", "pos=1201 fullScreen=true"))
    }

    /**
     * Splits the query string on "&" and then on "="; each pair needs a value part, or the
     * destructuring throws. Values are URL-decoded, so encoded "=" or "&" inside them come back.
     */
    private fun params(): Map<String, String> = CommonParams.buildCommonParams().split("&").associate {
        val (key, value) = it.split("=")
        key to URLDecoder.decode(value, "UTF-8")
    }

    @Test
    fun commonParamsDescribeAppAndDevice() {
        // An empty http.agent must leave the userAgent key out completely.
        System.setProperty("http.agent", "")
        val now = System.currentTimeMillis() / 1000
        val params = params()
        assertEquals("com.rentalin.ads", params["packageName"])
        assertEquals("1.0", params["appVerName"])
        assertEquals("1", params["appVerCode"])
        assertEquals("安全卫士", params["appName"])
        assertEquals("official", params["channel"])
        assertEquals("android", params["osPlatform"])
        assertEquals(Build.VERSION.RELEASE, params["osVerName"])
        assertEquals(Build.VERSION.SDK_INT.toString(), params["osVerCode"])
        assertEquals(Build.BRAND, params["brand"])
        assertEquals(Build.MODEL, params["model"])
        // Both values are in seconds; the 0..1 range allows the clock to tick once while the
        // params are built.
        assertTrue(params.getValue("timestamp").toLong() - now in 0..1)
        assertTrue(params.getValue("firstInstallTime").toLong() <= now)
        assertFalse(params.containsKey("userAgent"))

        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
        // A non-empty agent is passed through unchanged after decoding.
        assertEquals("Dalvik/2.1.0 (Linux; U; Android 15)", params()["userAgent"])
    }
}

/*
 * Checks that CommonTitleLayout binds its eight view fields when built, that
 * CommonTitleLayout_ViewBinding.unbind clears every one of them, and that a second unbind throws.
 */
package com.rentalin.wmjs.widget

import com.rentalin.wmjs.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonTitleLayoutTest {
    @Test
    fun bindingBindsEveryViewAndUnbindsOnce() {
        val title = CommonTitleLayout(TestSupport.app, null)
        // Kept as a lambda so that each call reads the fields again, rather than reusing a list
        // taken before unbind.
        val views = { listOf(title.imgBack, title.tvTitle, title.tvMiddleTitle, title.tvRight, title.rootLayout, title.topMiddle, title.line_view, title.content_rl) }
        views().forEach { assertNotNull(it) }
        val binding = CommonTitleLayout_ViewBinding(title)
        binding.unbind()
        views().forEach { assertNull(it) }
        val error = runCatching { binding.unbind() }.exceptionOrNull()
        assertEquals("Bindings already cleared.", error?.message)
    }
}

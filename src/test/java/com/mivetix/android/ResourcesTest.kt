package com.mivetix.android

import android.app.Application
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    @Test
    fun firstCommitRJavaIdsResolveAtRunTime() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // com/mivetix/android/R.java of the first commit gives this font the id 0x7f090001
        assertEquals(0x7f090001, R.font.mivetix_ct_regular)
        assertEquals("mivetix_ct_regular", context.resources.getResourceEntryName(0x7f090001))
        assertNotNull(ResourcesCompat.getFont(context, R.font.mivetix_ct_regular))
        // a library R.java of the first commit (androidx.lifecycle.runtime) keeps its id too
        assertEquals("view_tree_lifecycle_owner", context.resources.getResourceEntryName(2131428000))
    }
}

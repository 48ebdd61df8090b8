/*
 * Holds one stored composable lambda that draws SQFramework, so the same lambda instance is
 * reused.
 */
package com.mivetix.android

import androidx.compose.runtime.Composable
import com.mivetix.android.framework.common.ui.SQFramework

object `ComposableSingletons$MainActivityKt` {
    internal val `lambda-1`: @Composable () -> Unit = {
        SQFramework()
    }
}

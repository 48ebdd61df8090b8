package com.mivetix.android.framework.common.ui.model

import android.content.pm.ActivityInfo

/**
 * Screen orientation; when [forced] the activity is requested to use [orientationFlag].
 */
sealed class OrientationItem(val orientationFlag: Int) {

    abstract val forced: Boolean

    data class Portrait(override val forced: Boolean) : OrientationItem(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)

    data class Landscape(override val forced: Boolean) : OrientationItem(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
}

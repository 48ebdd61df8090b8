package com.mivetix.android.framework.mobileLevel3.data.datasource

/**
 * Whether the "mobile level 3 activated" snackbar is still to be shown.
 */
interface MobileLevel3LocalDataSource {
    fun setShowSnackbar(isShown: Boolean)
    fun getShowSnackbar(): Boolean
}

package com.mivetix.android.framework.mobileLevel3.data.datasource

/**
 * In-memory flag, for as long as this instance lives.
 */
class MobileLevel3FakeLocalDataSource : MobileLevel3LocalDataSource {
    private var showSnackbar = false

    override fun setShowSnackbar(isShown: Boolean) {
        showSnackbar = isShown
    }

    override fun getShowSnackbar(): Boolean = showSnackbar
}

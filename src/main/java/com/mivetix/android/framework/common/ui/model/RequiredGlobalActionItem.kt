package com.mivetix.android.framework.common.ui.model

/**
 * App-wide action the nav host must run before showing its content.
 */
enum class RequiredGlobalActionItem {
    NONE,
    LOGIN,
    BIOMETRICS,
    SWITCH_ACCOUNT,
    LOGOUT,
}

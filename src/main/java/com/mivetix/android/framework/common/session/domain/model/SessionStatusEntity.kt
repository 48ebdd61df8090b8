/*
 * Three session states: closed, or opened by password or biometrics.
 */
package com.mivetix.android.framework.common.session.domain.model

enum class SessionStatusEntity { CLOSED, OPENED_WITH_PASSWORD, OPENED_WITH_BIOMETRICS }

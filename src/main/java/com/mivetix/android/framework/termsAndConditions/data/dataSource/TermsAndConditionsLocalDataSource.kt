package com.mivetix.android.framework.termsAndConditions.data.dataSource

import kotlinx.coroutines.flow.Flow

/**
 * Whether the user accepted the terms on this installation.
 */
interface TermsAndConditionsLocalDataSource {

    fun hasAcceptedTermsAndConditions(): Flow<Boolean>

    /** Stores the answer; emits once when it is stored. */
    fun setTermsAndConditionsStatus(accepted: Boolean): Flow<Unit>
}

package com.mivetix.android.framework.advisory.root.data.dataSource

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * State the fake advisory data sources share for the life of the process: submitting the
 * questionnaire opts the client in.
 */
internal object AdvisoryFakeStore {
    val hasOptedIn = MutableStateFlow(false)
}

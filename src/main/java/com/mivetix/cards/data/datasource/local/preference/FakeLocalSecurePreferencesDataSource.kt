package com.mivetix.cards.data.datasource.local.preference

import com.mivetix.cards.data.datasource.LocalSecurePreferencesDataSource

internal class FakeLocalSecurePreferencesDataSource : LocalSecurePreferencesDataSource {

    /**
     * Always returns the same session id, and assignments are ignored.
     */
    override var sessionId: String
        get() = "FakeSessionId"
        @Suppress("UNUSED_EXPRESSION", "UNUSED_PARAMETER")
        set(sessionId: String) {
        }
}

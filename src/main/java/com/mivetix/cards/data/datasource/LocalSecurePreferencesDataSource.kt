/*
 * Exposes one read-write session id string, kept apart from the ordinary preferences.
 */
package com.mivetix.cards.data.datasource

interface LocalSecurePreferencesDataSource {
    var sessionId: String
}

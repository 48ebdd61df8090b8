/*
 * Holds the currently selected backend environment as a mutable property.
 */
package com.mivetix.payments.data.datasource

import com.mivetix.payments.data.datasource.model.EnvironmentDto

interface EnvironmentLocalDataSource {

    var environment: EnvironmentDto
}

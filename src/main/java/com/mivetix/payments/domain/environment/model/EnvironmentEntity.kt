/*
 * Holds the environment screen's state. The getters derive sandbox-only values from the current
 * selection, and the setters copy edits into the selected sandbox object in place.
 */
package com.mivetix.payments.domain.environment.model

data class EnvironmentEntity(
    var selectedEnv: EnvironmentItemEntity = EnvironmentItemEntity.values().first(),
    val username: String? = null,
    val environmentList: List<EnvironmentItemEntity> = EnvironmentItemEntity.values()
) {

    /**
     * Computed once at construction, unlike the getters below, which follow selectedEnv.
     */
    val isValidUsername: Boolean = !username.isNullOrBlank()

    val moduleVersion: String?
        get() = (selectedEnv as? EnvironmentItemEntity.SandBox)?.moduleVersion

    val isUsernameNeeded: Boolean
        get() = selectedEnv is EnvironmentItemEntity.SandBox

    fun setUsernameToEnv() {
        val currentEnv = selectedEnv
        if (currentEnv is EnvironmentItemEntity.SandBox) {
            // A null username is stored as an empty string.
            currentEnv.username = username ?: ""
            selectedEnv = currentEnv
        }
    }

    fun setModuleVersionToEnv(moduleVersion: String) {
        val currentEnv = selectedEnv
        if (currentEnv is EnvironmentItemEntity.SandBox) {
            currentEnv.moduleVersion = moduleVersion
            selectedEnv = currentEnv
        }
    }

}

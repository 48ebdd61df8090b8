/*
 * Holds the immutable state of the form screen: the loaded form, the current page index, entered
 * values, local and remote errors keyed by string, y positions and a country map. Derived getters
 * expose the loading state and the form's pages, and the companion builds the empty and loaded
 * states.
 */
package com.mivetix.onboarding.presentation.ui.screen.form

import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState

/**
 * Form Screen Data model
 */
data class FormData(
    val isInitializing: Boolean? = null,
    val isSubmitting: Boolean? = null,
    val isProcessing: Boolean? = null,
    val form: FormEntity? = null,
    val pagePointer: Int,
    val yPositionMap: Map<String, Float> = HashMap(),
    val values: FormValueMap = FormValueMap(),
    val localErrors: Map<String, FormValidationMessage> = HashMap(),
    val remoteErrors: Map<String, String> = HashMap(),
    val countryMap: Map<String, String> = emptyMap()
) {
    /**
     * If any of the three flags is true, the state is LOADING. Null and false both count as not
     * busy, which gives CONTENT.
     */
    val contentState: ContentState
        get() = if (isInitializing == true ||
            isSubmitting == true ||
            isProcessing == true
        ) {
            ContentState.LOADING
        } else {
            ContentState.CONTENT
        }

    val pages: List<FormPageEntity>?
        get() = form?.pages

    companion object {
        /**
         * The empty state has no form, so pages is null and pagePointer is -1, below any valid
         * index.
         */
        fun createEmptyData() = FormData(isInitializing = false, isSubmitting = false, isProcessing = false, pagePointer = -1)
        fun createData(form: FormEntity, values: FormValueMap, pagePointer: Int, countryMap: Map<String, String>) = FormData(
            isInitializing = false,
            isSubmitting = false,
            isProcessing = false,
            form = form,
            pagePointer = pagePointer,
            values = values,
            countryMap = countryMap
        )
    }
}

/*
 * Runs a multi-page form screen: it loads a form, fills in values, shows or hides elements by the
 * form's conditions, checks each page locally and then remotely before moving forward, and calls
 * onFormComplete once the user moves past the last page. Screen state lives in FormData and
 * changes through setData and updateData. Element visibility is not kept in FormData:
 * applyConditions writes the visible flag straight onto the content entities, and hiddenIds and
 * filterVisibleValues read that flag back. Subclasses supply the form, the prefill storage,
 * submission and completion through the abstract suspend hooks.
 */
package com.mivetix.onboarding.presentation.ui.screen.form

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.mivetix.onboarding.domain.common.OnboardingCommonUseCases
import com.mivetix.onboarding.domain.model.FormConditionEntity
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.domain.model.FormEntity
import com.mivetix.onboarding.domain.model.FormPageEntity
import com.mivetix.onboarding.presentation.extension.containsAny
import com.mivetix.onboarding.presentation.extension.deserializeToListOfString
import com.mivetix.onboarding.presentation.extension.deserializeToPhoneValue
import com.mivetix.onboarding.presentation.extension.fillValuesAndCountryCodes
import com.mivetix.onboarding.presentation.extension.getById
import com.mivetix.onboarding.presentation.extension.getCurrentPageContent
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.extension.localValidation
import com.mivetix.onboarding.presentation.extension.minusAll
import com.mivetix.onboarding.presentation.ui.screen.base.AViewModel
import com.mivetix.onboarding.presentation.ui.screen.base.Debouncer
import com.mivetix.onboarding.presentation.ui.screen.base.OnboardingEvent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorItemFactory
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

@Suppress("TooManyFunctions")
abstract class FormViewModel<ScopedRoute : OnboardingEvent.Route>(
    private val onboardingCommonUseCases: OnboardingCommonUseCases,
    errorItemFactory: ErrorItemFactory,
) : AViewModel<FormData, ScopedRoute>(errorItemFactory), KoinComponent {
    companion object {
        /**
         * Quiet period before a debounced edit re-runs conditions and drops hidden values.
         */
        private const val DEBOUNCER_DURATION_IN_MILLIS: Long = 800
    }

    /**
     * Resolved lazily through Koin. It deserializes checkbox and phone values when conditions are
     * checked, and is passed to value filling and local validation.
     */
    private val gson: Gson by inject()

    @VisibleForTesting
    internal val debouncer = Debouncer(DEBOUNCER_DURATION_IN_MILLIS)

    override fun getInitialData() = FormData.createEmptyData()

    /**
     * A pointer of -1 is taken to mean no form is loaded, so retry reloads it. Otherwise retry
     * repeats a one-page forward move, including validation and submission.
     */
    override fun onRetry() {
        if (data?.pagePointer == -1) {
            intentLoadData()
        } else {
            intentChangePage(1)
        }
    }

    open fun intentLoadData() {
        // Ignored while content is loading, so loads never overlap.
        if (data?.contentState.isLoading()) return
        updateData { copy(isInitializing = true) }
        // The fill step receives the values map only when nothing was prefilled, and null
        // otherwise. The country-code set is passed in both cases. Labels are paired with codes by
        // position: codes [A, B] with labels [x, y] give {A: x, B: y}. Conditions run on the full
        // values before pruning. A key is kept only if an element with exactly that id is visible,
        // so keys that match no element are dropped.
        executeUseCase(
            block = {
                val formEntity = getForm()
                val values = getFormPrefilledValues().toMutableMap()
                val hasPrefilledValues = values.isNotEmpty()
                val neededCountryCodes = mutableSetOf<String>()

                formEntity.pages.forEach { page ->
                    page.content.fillValuesAndCountryCodes(gson, values.takeIf { !hasPrefilledValues }, neededCountryCodes)
                }

                val countryLabels = onboardingCommonUseCases.getCountryLabels(neededCountryCodes.toList())
                val countries = neededCountryCodes.mapIndexed { index, key -> key to countryLabels[index] }.toMap()
                val allElements = formEntity.pages.flatMap { it.content }
                applyConditions(allElements, values, formEntity.conditions)
                val startingPagePointer = if (hasPrefilledValues) getFormPrefilledPagePointer() else 0
                val valuesWithoutHidden = values.filter { filterVisibleValues(allElements, it.key) }

                setData(
                    FormData.createData(
                        form = formEntity,
                        values = FormValueMap(valuesWithoutHidden),
                        pagePointer = startingPagePointer,
                        countryMap = countries
                    )
                )
                formEntity.pages[startingPagePointer].analyticsEvent?.let {
                    // Only the starting page is tracked here. Later pages are tracked in
                    // changePagePointer.
                    trackPage(it)
                }
            },
            onError = { error ->
                updateData { copy(isInitializing = false) }
                setError(error.getError(true, false))
            }
        )
    }

    abstract suspend fun getForm(): FormEntity

    /**
     * Consulted only when getFormPrefilledValues returned a non-empty map.
     */
    open suspend fun getFormPrefilledPagePointer(): Int = 0

    /**
     * Called with the new pointer after each successful page change.
     */
    abstract suspend fun setFormPrefilledPagePointer(pointer: Int)

    /**
     * A non-empty result skips value filling in intentLoadData and starts at
     * getFormPrefilledPagePointer.
     */
    abstract suspend fun getFormPrefilledValues(): Map<String, String>

    abstract suspend fun onFormComplete()

    /**
     * Returns remote errors keyed by field. An empty map lets the page advance.
     */
    abstract suspend fun submitForm(
        pagePointer: Int,
        pages: List<FormPageEntity>,
        values: Map<String, String>,
    ): Map<String, String>

    /**
     * No-op by default. It receives the page's analytics event value.
     */
    open suspend fun trackPage(id: String) {
    }

    /**
     * Forward moves check only visible elements of the current page, then submit, and move only if
     * both steps report no errors. Backward moves skip checking and submission. A difference of
     * zero, or a call during loading, does nothing.
     */
    fun intentChangePage(difference: Int) {
        clearError()
        if (data?.contentState.isLoading() || difference == 0) return
        if (difference > 0) {
            val hiddenIds = hiddenIds(data)
            val visibleElements = data?.getCurrentPageContent()?.filterNot { element -> element.id in hiddenIds }.orEmpty()
            val localErrors = visibleElements.localValidation(gson, data?.values.orEmpty())
            // isSubmitting turns on only when submission will actually start. Local errors replace
            // the previous set either way.
            val canMoveOn = localErrors.isEmpty()
            updateData {
                copy(
                    isSubmitting = canMoveOn,
                    localErrors = localErrors
                )
            }
            if (canMoveOn) {
                executeUseCase(
                    block = {
                        val pagePointer = data?.pagePointer ?: 0
                        val pages = data?.pages.orEmpty()
                        val values = data?.values.orEmpty()
                        val remoteErrors = submitForm(pagePointer, pages, values)
                        if (remoteErrors.isEmpty()) {
                            changePagePointer(difference)
                        } else {
                            updateData {
                                copy(
                                    isSubmitting = false,
                                    remoteErrors = remoteErrors
                                )
                            }
                        }
                    },
                    onError = { error ->
                        updateData { copy(isSubmitting = false) }
                        setError(error.getError(true))
                    }
                )
            }
        } else {
            // Backward moves never lose entered values, so no checking is needed.
            changePagePointer(difference)
        }
    }

    /**
     * The debounced path stores the value at once but leaves visibility unchanged until the
     * debouncer fires. The immediate path re-runs conditions inside the same update, drops values
     * of newly hidden elements, and clears their errors.
     */
    open fun updateValue(key: String, value: String, shouldDebounce: Boolean = true) {
        clearError()
        if (shouldDebounce) {
            // Debounced edits store the value at once. Conditions and hidden-value pruning run 800
            // ms after the last edit, back on the main thread.
            debouncer.debounceSync {
                viewModelScope.launch { updateHiddenIdSet() }
            }
        } else {
            updateData { copy(isProcessing = true) }
        }

        updateData {

            val elements = pages.orEmpty().flatMap { it.content }
            val newValues = values + (key to value)
            // Errors are cleared by prefix. The key "address[street]" gives "address", which
            // clears "address", "address[city]" and also "addressLine".
            val keyWithoutSubFields = key.substringBefore("[")
            if (shouldDebounce) {
                copy(
                    values = FormValueMap(newValues),
                    localErrors = localErrors.minusAll { it.startsWith(keyWithoutSubFields) },
                    remoteErrors = remoteErrors.minusAll { it.startsWith(keyWithoutSubFields) }
                )
            } else {
                debouncer.tick()
                // This call changes element visibility as a side effect, so hiddenIds on the next
                // line sees the new state.
                applyConditions(elements, newValues, form?.conditions.orEmpty())
                val hiddenIds = hiddenIds(elements)
                val valuesWithoutHidden = newValues.filter { filterVisibleValues(elements, it.key) }
                copy(
                    isProcessing = false,
                    values = FormValueMap(valuesWithoutHidden),
                    localErrors = localErrors.minusAll { it.startsWith(keyWithoutSubFields) } - hiddenIds,
                    remoteErrors = remoteErrors.minusAll { it.startsWith(keyWithoutSubFields) } - hiddenIds
                )
            }
        }
    }

    @VisibleForTesting
    internal fun updateHiddenIdSet() {
        // Uses the values present when the debouncer fires, including every edit made during the
        // quiet period.
        val newValues = data?.values ?: return
        updateData { copy(isProcessing = true) }

        val elements = data?.pages.orEmpty().flatMap { it.content }
        applyConditions(elements, newValues, data?.form?.conditions.orEmpty())
        // Errors are removed only for ids that are now hidden. Errors on visible fields are kept.
        val hiddenIds = hiddenIds(elements)
        updateData {
            val valuesWithoutHidden = newValues.filter { filterVisibleValues(elements, it.key) }

            copy(
                isProcessing = false,
                values = FormValueMap(valuesWithoutHidden),
                localErrors = localErrors - hiddenIds,
                remoteErrors = remoteErrors - hiddenIds
            )
        }
    }

    /**
     * Keeps the latest position reported for each key. A repeated key overwrites the earlier one.
     */
    fun updateYPositionMap(key: String, position: Float) {
        updateData {
            copy(
                yPositionMap = yPositionMap + (key to position)
            )
        }
    }

    /** Takes care of changing page values when moving forward or backwards.
     * Might handle the null case for cases where the last page has been skipped
     * */
    private fun changePagePointer(difference: Int) {
        // The target is worked out before any state change. Null means the user moved past the
        // last page: onFormComplete runs and the pointer stays where it is.
        val newPagePointer = determinePagePointer(data, difference)
        updateData {
            copy(
                isSubmitting = true
            )
        }
        executeUseCase(
            block = {
                if (newPagePointer == null) {
                    onFormComplete()
                    updateData {
                        copy(
                            isSubmitting = false,
                            values = values
                        )
                    }
                } else {
                    updateData {
                        copy(
                            isSubmitting = false,
                            pagePointer = newPagePointer,
                            values = values
                        )
                    }
                    // Runs only after the new pointer is in state, and before tracking.
                    setFormPrefilledPagePointer(newPagePointer)
                    data
                        ?.form?.pages?.get(newPagePointer)?.analyticsEvent
                        ?.let {
                            trackPage(it)
                        }
                }
            },
            onError = { error ->
                updateData { copy(isSubmitting = false) }
                setError(error.getError(true))
            }
        )
    }

    /**
     * Skips pages whose elements are all hidden by widening the step. With 4 pages at pointer 1
     * and +1, the target is 2. If page 2 is all hidden, +2 gives 3. If page 3 is too, +3 gives 4,
     * which equals the page count, so the result is null. Going back, a result below 0 clamps to
     * page 0 without a visibility check. A page with no content counts as all hidden.
     */
    private fun determinePagePointer(data: FormData?, difference: Int): Int? {
        if (data == null || data.pagePointer == -1) return -1

        val pagePointer = data.pagePointer + difference
        val maxPages = data.pages?.size ?: Int.MAX_VALUE

        return when {
            pagePointer < 0 -> 0
            pagePointer == maxPages -> null
            pagePointer > maxPages -> maxPages - 1 // if we put more pages than real pages, we force on the last one
            else -> if (data.pages?.get(pagePointer)?.content?.map { it.id } // if the page contains visible elements, we stop the recursion and return the pagePointer
                    ?.toMutableSet()
                    ?.apply { removeAll(hiddenIds(data)) }.orEmpty()
                    .isEmpty()
            ) { // all element on the page are hidden
                determinePagePointer(data, if (difference > 0) difference + 1 else difference - 1) // we widen the step in the direction we are moving on a recursive call
            } else {
                pagePointer
            }
        }
    }

    /**
     * Conditions run in list order, so a later condition that targets the same element overrides
     * an earlier one. A trigger fails when its element has no value. Triggers read the given
     * values even for hidden elements. With no triggers, AND passes and OR fails.
     */
    @VisibleForTesting
    internal fun applyConditions(
        elements: List<FormContentEntity>,
        values: Map<String, String>,
        conditions: List<FormConditionEntity>
    ) {
        conditions.forEach { condition ->
            val triggerPassing: List<Boolean> = condition.triggers.map { trigger ->
                val value = values[trigger.elementId] ?: return@map false
                when (elements.getById(trigger.elementId)) {
                    is FormContentEntity.CheckboxGroup -> trigger.answers.containsAny(value.deserializeToListOfString(gson))
                    is FormContentEntity.PhoneNumber -> trigger.answers.contains(value.deserializeToPhoneValue(gson).code)
                    else -> trigger.answers.contains(value)
                }
            }

            // With AND and results [true, false], showWhen is false, so SHOW targets are hidden
            // and HIDE targets are shown.
            val showWhen = when (condition.junction) {
                FormConditionEntity.Junction.AND -> triggerPassing.all { it }
                FormConditionEntity.Junction.OR -> triggerPassing.any { it }
            }
            applyActions(condition, elements, showWhen)
        }
    }

    /**
     * Each element is matched against the condition's action target ids.
     */
    private fun applyActions(
        condition: FormConditionEntity,
        elements: List<FormContentEntity>,
        showWhen: Boolean
    ) {
        val allTargetIds = condition.actions.map { it.targetId }
        elements.forEach { element ->
            if (allTargetIds.contains(element.id)) {
                // If several actions target the same element, only the first is applied.
                val action = condition.actions.first { it.targetId == element.id }
                when (action.type) {
                    FormConditionEntity.Action.Type.HIDE -> element.visible = !showWhen
                    FormConditionEntity.Action.Type.SHOW -> element.visible = showWhen
                    else -> Timber.d("Unknown action type", action.type)
                }
            }
        }
    }

    /**
     * True only when an element with exactly this id exists and is visible.
     */
    @VisibleForTesting
    internal fun filterVisibleValues(elements: List<FormContentEntity>, key: String): Boolean =
        elements.find { it.id == key }?.visible ?: false

    private fun hiddenIds(formData: FormData?): Set<String> = hiddenIds(formData?.pages.orEmpty().flatMap { it.content })

    /**
     * Reflects the visible flags left by the last applyConditions run. It does not re-run the
     * conditions.
     */
    private fun hiddenIds(elements: List<FormContentEntity>): Set<String> = elements.filterNot { it.visible }.map { it.id }.toSet()
}

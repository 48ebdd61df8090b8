/*
 * Turns the current list of disclaimer items into lazy list rows, choosing one composable for each
 * item kind. Input, radio and checkbox rows send each edit to the view model under the item's id.
 * The confirm button asks the view model whether the inputs are valid. If they are, it passes the
 * collected inputs on. If not, it sets the shared showErrors state, which every field row reads,
 * and scrolls to the first section with an error.
 */
package com.mivetix.android.framework.disclaimer.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.disclaimer.presentation.model.DisclaimerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The class implements the function type (LazyListScope) -> Unit, so an instance can be passed
 * directly as a lazy column's content lambda.
 */
internal class DisclaimerLazyColumnContent(
    private val disclaimerContent: State<List<DisclaimerItem>>,
    private val onCancelClick: () -> Unit,
    private val disclaimerViewModel: DisclaimerViewModel,
    private val onConfirmClick: (Map<String, String>?) -> Unit,
    private val showErrors: MutableState<Boolean>,
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState
) : (LazyListScope) -> Unit {

    override fun invoke(lazyColumn: LazyListScope): Unit = lazyColumn.run {
        // Rows take no key, so they are identified by position. Button rows use their style's
        // class name as the content type instead of the item's own class name.
        items(
            disclaimerContent.value,
            contentType = {
                when (it) {
                    is DisclaimerItem.Button -> it.style::class.simpleName
                    else -> it::class.simpleName
                }
            }
        ) {
            // A checkbox sends the string "true" when checked and null when unchecked, so an
            // unchecked box reports no value. Any item kind not matched here renders nothing.
            when (it) {
                is DisclaimerItem.SectionTitle -> DisclaimerSectionTitle(
                    sectionTitle = it,
                    modifier = Modifier
                        .padding(horizontal = SQTheme.spacings.baseline)
                )

                is DisclaimerItem.Html -> DisclaimerHtml(
                    html = it,
                    modifier = Modifier
                        .padding(horizontal = SQTheme.spacings.baseline)
                )

                is DisclaimerItem.Input -> DisclaimerInput(
                    input = it,
                    showErrors = showErrors.value,
                    modifier = Modifier
                        .padding(horizontal = SQTheme.spacings.baseline)
                ) { value: String ->
                    disclaimerViewModel.onInputChange(it.id, value)
                }

                is DisclaimerItem.Radio -> DisclaimerRadio(
                    radio = it,
                    showErrors = showErrors.value
                ) { option ->
                    disclaimerViewModel.onInputChange(it.id, option.value)
                }

                is DisclaimerItem.Checkbox -> DisclaimerCheckbox(
                    checkbox = it,
                    showErrors = showErrors.value,
                    modifier = Modifier
                        .fillMaxWidth()
                ) { checked ->
                    disclaimerViewModel.onInputChange(it.id, if (checked) "$checked" else null)
                }

                is DisclaimerItem.Button -> {
                    // Only the CANCEL and CONFIRM styles produce a button; the cancel button just
                    // forwards the click without any validation.
                    when (it.style) {
                        DisclaimerItem.Button.Style.CANCEL -> DisclaimerCancelButton(
                            item = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = SQTheme.spacings.baseline,
                                ),
                            onCancelClick = onCancelClick,
                        )

                        DisclaimerItem.Button.Style.CONFIRM -> DisclaimerConfirmButton(
                            item = it,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = SQTheme.spacings.baseline,
                                ),
                            onClick = {
                                if (disclaimerViewModel.areInputsValid()) {
                                    // The map may be null, as the callback's parameter type allows
                                    // it.
                                    onConfirmClick(disclaimerViewModel.getInputs())
                                } else {
                                    // The flag is never reset here, so once one confirm fails,
                                    // every field row keeps showing its error state on each
                                    // recomposition.
                                    showErrors.value = true
                                    // When the view model returns null, no scroll happens.
                                    // Otherwise the index is used as a position in this item list.
                                    disclaimerViewModel.getFirstErrorSectionIndex()?.also {
                                        // animateScrollToItem is a suspend function and the click
                                        // handler is not a coroutine, so the scroll is launched in
                                        // the given scope.
                                        coroutineScope.launch { listState.animateScrollToItem(it) }
                                    }
                                }
                            }
                        )
                    }
                }

                else -> {}
            }
        }
    }
}

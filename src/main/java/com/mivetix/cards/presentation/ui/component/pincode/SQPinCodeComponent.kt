/*
 * Shows a row of PIN cells, joins their entries into one code and checks that code once every cell
 * is filled. Without enteredPinCode, the view model loads a list of invalid codes, input stays
 * disabled while it is Resource.Loading, and any listed code is rejected. With enteredPinCode,
 * only an exact match is accepted. Every cell edit runs pinCodeValidation, whose success path
 * moves focus or hides the keyboard and then calls callback.
 */
package com.mivetix.cards.presentation.ui.component.pincode

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.mivetix.cards.domain.Resource
import com.mivetix.cards.presentation.R
import com.mivetix.cards.presentation.ui.theme.SQTheme
import com.mivetix.cards.presentation.ui.view.SQPinCodeCell
import com.mivetix.cards.presentation.util.saver.SnapshotStateListSaver
import org.koin.androidx.compose.koinViewModel

/**
 * Cell count used when callers pass no pinCodeLength; the validator shares it as its default.
 */
private const val DEFAULT_PIN_CODE_LENGTH = 4

/**
 * callback gets the joined code when validation passes, and an empty string after any edit that
 * leaves the code incomplete. It is not called when validation fails.
 */
@Composable
fun SQPinCodeComponent(
    modifier: Modifier = Modifier,
    viewModel: PinCodeViewModel = koinViewModel(),
    enteredPinCode: String? = null,
    pinCodeLength: Int = DEFAULT_PIN_CODE_LENGTH,
    callback: (String) -> Unit,
) {
    val windowInfo = LocalWindowInfo.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // One requester per cell, indexed like pinCode, so the effects and the tap overlay can focus a
    // cell by position; it is sized once from the first pinCodeLength.
    val focusRequesters =
        remember {
            List(
                size = pinCodeLength,
                init = { FocusRequester() },
            )
        }
    // Every cell's focus callback writes this flag; the overlay moves focus only when it is false.
    var isFocusedOnTextField by remember { mutableStateOf(false) }
    // Starts false, so cells stay disabled until one of the effects below enables them.
    var isInputEnabled by remember { mutableStateOf(false) }
    // Saveable, so a shown error survives recreation; each cell edit clears it and only onError
    // sets it.
    val isError =
        rememberSaveable {
            mutableStateOf(false)
        }
    // One string per cell, all empty at first, saved so that typed cells survive recreation.
    val pinCode =
        rememberSaveable(saver = SnapshotStateListSaver()) {
            mutableStateListOf(elements = Array(pinCodeLength) { "" })
        }
    // A null value or null data leaves no invalid list, so the invalid-list check accepts any
    // complete code.
    val pinCodeInfoStatus by viewModel.pinCodeInfo.collectAsState()
    LaunchedEffect(
        key1 = Unit,
        block = {
            if (enteredPinCode.isNullOrEmpty()) {
                viewModel.getInvalidPinCodeList()
            } else {
                isInputEnabled = true
            }
        },
    )

    // Reruns on each status change and enables input as soon as the status is anything other than
    // Resource.Loading.
    LaunchedEffect(pinCodeInfoStatus) {
        isInputEnabled = pinCodeInfoStatus !is Resource.Loading
    }

    LaunchedEffect(windowInfo.isWindowFocused, isInputEnabled) {
        // Auto-focus applies only while nothing has been typed, so a partly filled code keeps its
        // current focus.
        if (windowInfo.isWindowFocused && isInputEnabled && pinCode.first().isEmpty()) {
            focusRequesters[0].requestFocus()
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement =
            Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.wrapContentSize()) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space = 8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                repeat(pinCodeLength) { index ->
                    val modifierCell =
                        Modifier
                            .focusRequester(focusRequesters[index])
                            .onFocusChanged {
                                isFocusedOnTextField = it.isFocused
                            }
                    // Each edit clears the error, stores the value at this cell's index, then
                    // validates the whole list. For example, typing 4 into the last cell of
                    // 1,2,3,_ gives 1234.
                    SQPinCodeCell(
                        modifier = modifierCell,
                        onBack = {
                            if (index != 0) {
                                // The first cell has no previous cell, so back does nothing there.
                                focusManager.moveFocus(focusDirection = FocusDirection.Previous)
                            }
                        },
                        isEnable = isInputEnabled,
                        isError = isError.value,
                        onNext = { pin ->
                            isError.value = false
                            pinCode[index] = pin
                            pinCodeValidation(
                                list = pinCode,
                                invalidPinCodeList = pinCodeInfoStatus?.data,
                                enteredPinCode = enteredPinCode,
                                sizeExcepted = pinCodeLength,
                                onSuccess = {
                                    if (pin.isNotEmpty()) {
                                        // A cleared cell keeps its focus. A filled cell moves
                                        // focus on, except the last cell, which hides the keyboard
                                        // instead.
                                        if (index == pinCodeLength - 1) {
                                            keyboardController?.hide()
                                        } else {
                                            focusManager.moveFocus(focusDirection = FocusDirection.Next)
                                        }
                                    }
                                    callback(it)
                                },
                                onError = { isError.value = true },
                            )
                        },
                    )
                }
            }
            // Tapping anywhere on the cells focuses the first empty one and shows the keyboard
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .clip(shape = RoundedCornerShape(8))
                        .clickable(
                            enabled = isInputEnabled,
                            onClick = {
                                if (!isFocusedOnTextField) {
                                    // Index of the first empty cell: 1 for 1,_,_,_. When all cells
                                    // are filled it is -1, which falls back to the last cell; the
                                    // keyboard is shown in either case.
                                    val firstNotEmptyIndex =
                                        pinCode.indexOfFirst {
                                            it.isEmpty()
                                        }
                                    val index =
                                        if (firstNotEmptyIndex != -1) firstNotEmptyIndex else pinCode.lastIndex
                                    focusRequesters[index].requestFocus()
                                }
                                keyboardController?.show()
                            },
                        ),
            )
        }
        AnimatedVisibility(visible = isError.value) {
            val errorMessage =
                when {
                    // A new code and a repeated code each get their own message.
                    enteredPinCode.isNullOrEmpty() -> {
                        stringResource(R.string.cards_pin_code_screen_error_text)
                    }

                    enteredPinCode.isNotEmpty() -> {
                        stringResource(id = R.string.cards_repeat_pin_code_screen_error_text)
                    }

                    else -> {
                        stringResource(id = R.string.cards_error_message_title)
                    }
                }
            Text(
                modifier = Modifier.padding(top = 16.dp),
                text = errorMessage,
                color = SQTheme.colors.error,
                textAlign = TextAlign.Center,
                style = SQTheme.typography.footnoteRegular,
            )
        }
    }
}

/**
 * Validates only once the joined cells reach sizeExcepted characters. Until then it calls
 * onSuccess with an empty string, so callers see "" for any incomplete code.
 */
private fun pinCodeValidation(
    list: SnapshotStateList<String>,
    invalidPinCodeList: List<String>? = emptyList(),
    enteredPinCode: String? = null,
    sizeExcepted: Int = DEFAULT_PIN_CODE_LENGTH,
    onSuccess: (String) -> Unit,
    onError: () -> Unit,
) {
    val joinToPinCode = list.joinToString(separator = "")
    // With sizeExcepted 0, an empty join fails this test and takes the empty-string branch.
    if (joinToPinCode.length == sizeExcepted && joinToPinCode.isNotEmpty()) {
        if (enteredPinCode.isNullOrEmpty()) {
            // The == true comparison treats a null list like an empty one.
            if (invalidPinCodeList?.contains(element = joinToPinCode) == true) {
                onError()
            } else {
                onSuccess(joinToPinCode)
            }
        } else {
            // Repeat mode ignores the invalid list: 1234 against enteredPinCode 1234 succeeds,
            // while 1243 calls onError and skips callback.
            if (enteredPinCode == joinToPinCode) {
                onSuccess(joinToPinCode)
            } else {
                onError()
            }
        }
    } else {
        onSuccess("")
    }
}

/*
 * Builds a code-entry field out of two layers in one Box: a real EditText that receives keyboard
 * input, covered by a Compose row of fixed character cells that shows it. Each edit goes through
 * the TextWatcher into a snapshot list, which makes the row redraw each cell as a character, a
 * mask or a placeholder. The EditText's focus listener feeds a flag that picks the underlined
 * modifier for the next empty cell. The row reports its measured size so the EditText can be given
 * the same size. When the current or last typed cell is cut off by the screen edge, the row
 * animates its horizontal scroll toward that cell.
 */
package com.mivetix.onboarding.presentation.ui.view

import android.content.res.Configuration
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.EditText
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.mivetix.onboarding.presentation.R
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Padding comes before the size, so each cell takes 90dp of width in the row while the 60x100dp
 * tinted background covers only the inner area.
 */
private val DEFAULT_CHAR_TEXT_MODIFIER = Modifier
    .padding(horizontal = 15.dp)
    .height(100.dp)
    .width(60.dp)
    .background(color = Color(0xFFC8E6FA), shape = RoundedCornerShape(4.dp))

@Composable
fun CodeTextField(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    initialText: String = "",
    maxLength: Int = 4,
    inputType: Int = InputType.TYPE_CLASS_TEXT,
    charEmptyPlaceholder: Char = ' ',
    charMasker: Char? = null,
    charTextModifier: Modifier = DEFAULT_CHAR_TEXT_MODIFIER,
    charTextCurrentModifier: Modifier = DEFAULT_CHAR_TEXT_MODIFIER.drawBehind {
        // Draws a 4dp line along the bottom edge of the cell's drawn area to mark the cell where
        // the next character will go.
        drawLine(
            color = Color.Blue,
            start = Offset(0f, this.size.height),
            end = Offset(this.size.width, this.size.height),
            strokeWidth = 4.dp.toPx(),
        )
    },
    charTextStyle: TextStyle = LocalTextStyle.current.copy(fontSize = 54.sp),
    scrollAnimationSpec: AnimationSpec<Float> = SpringSpec(stiffness = 400f),
    onTextChanged: (text: String, isComplete: Boolean) -> Unit = { _, _ -> },
) {
    // Stays null until XmlView's first update stores the inflated EditText; the watcher and the
    // click handler read it at the moment they run.
    val editTextRef = remember { mutableStateOf<EditText?>(null) }

    // This is computed again on every recomposition, but remember uses it only once; a later
    // initialText reaches the row through setText in XmlView firing the watcher.
    val initialChars = initialText.toMutableList()
    val mutableText = remember { initialChars.toMutableStateList() }

    // Created anew on every recomposition, but XmlView attaches a watcher only when the EditText
    // instance changes.
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                val text = it.toString()
                // The whole list is replaced from the full current text, so insertions and
                // deletions anywhere come out the same.
                mutableText.clear()
                mutableText += text.toList()
                // The length filter caps the text at maxLength, so with maxLength 4, "123" reports
                // false and "1234" reports true.
                onTextChanged(text, text.length == maxLength)
                // Keeps the cursor at the end, so the next key appends and backspace removes the
                // last character, which matches the cells shown.
                editTextRef.value?.setSelection(text.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    }

    // Written only by the EditText's focus listener; the underline is shown only while this is
    // true.
    val isEditTextFocused = remember { mutableStateOf(false) }

    val rootScrollState = rememberScrollState()
    // Starts at zero, so the EditText has no size until the row has been measured once.
    val layoutIntSize = remember { mutableStateOf(IntSize.Zero) }

    // editTextRef is a state holder, so the lambda reads the current EditText when clicked and
    // does not depend on the one present when it was remembered.
    val onClick = remember(enabled, editTextRef) {
        {
            if (enabled) {
                editTextRef.value?.focusOnLastLetter()
            }
        }
    }

    // Both children start at the top-left corner, and the row is composed after the EditText, so
    // it is drawn on top of it and hides it.
    Box(
        modifier = modifier
            .horizontalScroll(rootScrollState)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart,
    ) {
        // XML EditText receiving the input.
        XmlView(
            enabled = enabled,
            initialText = initialText,
            maxLength = maxLength,
            inputType = inputType,
            isEditTextFocused = isEditTextFocused,
            layoutIntSize = layoutIntSize,
            textWatcher = textWatcher,
            editTextRef = editTextRef,
        )

        // Compose composable on top with styling.
        CharRowView(
            maxLength = maxLength,
            mutableText = mutableText,
            isEditTextFocused = isEditTextFocused.value,
            layoutIntSize = layoutIntSize,
            charEmptyPlaceholder = charEmptyPlaceholder,
            charTextStyle = charTextStyle,
            charTextModifier = charTextModifier,
            charMasker = charMasker,
            charTextCurrentModifier = charTextCurrentModifier,
            scrollAnimationSpec = scrollAnimationSpec,
            horizontalScrollState = rootScrollState,
        )
    }
}

@Composable
private fun XmlView(
    enabled: Boolean,
    initialText: String,
    maxLength: Int,
    inputType: Int,
    isEditTextFocused: MutableState<Boolean>,
    layoutIntSize: MutableState<IntSize>,
    textWatcher: TextWatcher,
    editTextRef: MutableState<EditText?>,
) {
    val density = LocalDensity.current
    // The text is set again only when the caller hands a new initialText (e.g. null after a
    // rejected code), not on a recomposition with the same one.
    val appliedInitialText = remember { mutableStateOf<String?>(null) }
    // Same size as the character row drawn on top.
    val modifier = with(density) {
        // Converts the row's measured pixel size to dp, so the EditText covers exactly the area of
        // the cells.
        Modifier.size(layoutIntSize.value.width.toDp(), layoutIntSize.value.height.toDp())
    }

    // The factory runs once and inflates the layout to get the EditText; update runs after
    // composition and again whenever a state it reads changes.
    AndroidView(
        factory = { context ->
            LayoutInflater.from(context)
                .inflate(R.layout.code_text_field_edit_text, null)
                .findViewById<EditText>(R.id.editTextReal)!!
        },
        modifier = modifier,
        update = { editText ->
            editText.inputType = inputType
            if (initialText != appliedInitialText.value) {
                // Starts as null, and a String never equals null, so the first update always calls
                // setText. setText fires the watcher, which fills the cells and calls
                // onTextChanged.
                appliedInitialText.value = initialText
                editText.setText(initialText)
            }
            editText.isEnabled = enabled
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            editText.setOnFocusChangeListener { _, hasFocus ->
                isEditTextFocused.value = hasFocus
            }
            if (editText != editTextRef.value) {
                // Runs only for a new EditText instance. It detaches the watcher from the previous
                // instance first, so one EditText never holds the watcher twice.
                editTextRef.value?.removeTextChangedListener(textWatcher)
                editTextRef.value = editText
                editText.addTextChangedListener(textWatcher)
            }
        },
    )
}

/**
 * Focus is requested first, and then the cursor is moved to the end, so typing continues after the
 * last character.
 */
private fun EditText.focusOnLastLetter() {
    requestFocus()
    setSelection(text.length)
}

@Composable
private fun CharRowView(
    maxLength: Int,
    mutableText: SnapshotStateList<Char>,
    isEditTextFocused: Boolean,
    layoutIntSize: MutableState<IntSize>,
    charEmptyPlaceholder: Char,
    charMasker: Char?,
    charTextModifier: Modifier,
    charTextCurrentModifier: Modifier?,
    charTextStyle: TextStyle,
    scrollAnimationSpec: AnimationSpec<Float>,
    horizontalScrollState: ScrollState,
) {
    // Reports every size change into layoutIntSize, which resizes the EditText beneath.
    Row(
        modifier = Modifier
            .wrapContentHeight()
            .onSizeChanged(remember(layoutIntSize) { { size: IntSize -> layoutIntSize.value = size } }),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Reading the snapshot list here makes the row recompose on each edit.
        val text = String(mutableText.toCharArray())
        val textLength = text.length
        val coroutineScope = rememberCoroutineScope()
        val configuration = LocalContext.current.resources.configuration

        // Exactly maxLength cells are always drawn, however short the text is.
        repeat(maxLength) { index ->
            Text(
                text = when {
                    // With text "12" and maxLength 4, cells show "1", "2", then two placeholders;
                    // with a masker, the first two show the masker instead.
                    index < textLength && charMasker == null -> text[index]
                    index < textLength && charMasker != null -> charMasker
                    else -> charEmptyPlaceholder
                }.toString(),
                style = charTextStyle,
                textAlign = TextAlign.Center,
                modifier = (if (index == textLength && isEditTextFocused && charTextCurrentModifier != null) {
                    // The current cell is the one at index textLength. When the text is full, that
                    // index is equal to maxLength and no cell exists there, so no cell gets the
                    // underline.
                    charTextCurrentModifier
                } else charTextModifier)
                    .wrapContentHeight(Alignment.CenterVertically)
                    .onGloballyPositioned { coordinates ->
                        // Scroll only for the current or the last typed character when it is cut off.
                        if ((index == textLength || index == textLength - 1) &&
                            !coordinates.isFullyVisible(configuration)
                        ) {
                            // Example: a cell at x 540px in the row that is 180px wide gives a
                            // target of 360px, so scrolling there keeps one cell width of space
                            // before it.
                            val scrollValue = horizontalScrollState.value
                            val newPosition = coordinates.positionInParent().x.roundToInt() - coordinates.size.width
                            // Scrolling is started only when the target differs from the current
                            // offset in a direction that still has room, which is not at 0 for
                            // going back and not at maxValue for going forward.
                            val scrollBack = newPosition < scrollValue && scrollValue != 0
                            val scrollForward = scrollValue < newPosition && scrollValue != horizontalScrollState.maxValue
                            if (scrollBack || scrollForward) {
                                // The positioning callback cannot suspend, so the animation is
                                // launched in the composition's coroutine scope.
                                coroutineScope.launch {
                                    horizontalScrollState.animateScrollTo(
                                        value = newPosition,
                                        animationSpec = scrollAnimationSpec,
                                    )
                                }
                            }
                        }
                    },
            )
        }
    }
}

/**
 * Compares the element's position in the root against the screen size from the configuration, both
 * in pixels. Example: left 900px, width 180px and a 1080px-wide screen give 1080 <= 1080, which
 * counts as visible.
 */
private fun LayoutCoordinates.isFullyVisible(configuration: Configuration): Boolean {
    val width = size.width
    val height = size.height
    val (left, top) = positionInRoot()

    val windowWidth = configuration.screenWidthDp.toPx
    val windowHeight = configuration.screenHeightDp.toPx

    // Whether the element lies fully within the screen bounds.
    val visible = (left >= 0) && (top >= 0) && (left + width <= windowWidth) && (top + height <= windowHeight)
    return visible
}

/**
 * Converts dp to pixels with the system display metrics; for example, 360 at density 3 gives
 * 1080f.
 */
private val Number.toPx: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics,
    )


@Preview
@Composable
private fun PreviewAlphanumeric() {
    // With the default maxLength of 4, "a0z" fills three cells and leaves one placeholder.
    CodeTextField(
        initialText = "a0z",
    )
}

@Preview(name = "Number")
@Composable
private fun PreviewNumber() {
    // Shows "123" followed by one '#' placeholder cell, with a numeric keyboard type.
    CodeTextField(
        initialText = "123",
        inputType = InputType.TYPE_CLASS_NUMBER,
        charEmptyPlaceholder = '#',
    )
}

@Preview(name = "Masking")
@Composable
private fun PreviewMasker() {
    // All three typed cells show the masker character instead of the letters.
    CodeTextField(
        initialText = "aaa",
        charMasker = '\u2022',
    )
}

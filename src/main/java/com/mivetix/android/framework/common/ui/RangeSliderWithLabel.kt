package com.mivetix.android.framework.common.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RangeSlider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.zIndex
import com.mivetix.android.framework.common.ui.model.RangeSliderThumbItem
import kotlin.ranges.ClosedFloatingPointRange

/**
 * A range slider with a tagged label on top of the sliding thumb
 *
 * @param values selected amounts
 * @param modifier modifier of the composable
 * @param labelBackgroundColor background color of the label
 * @param labelContentColor text color of the label
 * @param labelToStringMapper lambda that provides the text for the content of the label displayed
 * @param colors [SliderColors] to be applied to the slider, use [SliderDefaults.colors] to provide
 * customization over these colors
 * @param valueRange range of values that values can be selected from. It is recommended to provide a
 * range with a well defined upper and lower bounds in order to have the minimum interaction cost
 * to select a wanted amount.
 * @param enabled enable/disable interaction with the composable
 * @param steps if greater than 0, specifies the points where the slider will be discreet, meaning the sliding thumb
 * will stick to those steps.
 * @param labelMaxWidth maximum constraint of the label's width in order to avoid bigger range/numbers to recompose the entire range slider (padding included)
 * @param onValueChange callback with the new values
 * @param onValueChangeFinished callback when the user stopped interacting with the slider
 */
@Composable
public fun RangeSliderWithLabel(
  values: ClosedFloatingPointRange<Float>,
  modifier: Modifier = Modifier,
  labelBackgroundColor: Color = MaterialTheme.colors.primary,
  labelContentColor: Color = contentColorFor(labelBackgroundColor),
  labelToStringMapper: @Composable (Int) -> String,
  colors: SliderColors = SliderDefaults.colors(),
  valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
  enabled: Boolean = true,
  steps: Int = 0,
  labelMaxWidth: Dp = SQTheme.dimensions.rangeLabelMaxWidth,
  onValueChange: (ClosedFloatingPointRange<Float>) -> Unit,
  onValueChangeFinished: (() -> Unit)? = null,
) {

  val interactionSource = remember { MutableInteractionSource() }

  val isSliderPressed by interactionSource.collectIsPressedAsState()

  // The local copy resets only when the caller passes new values or a new range. Between those,
  // drag updates live here, so the labels follow the thumbs even before the caller's state catches
  // up.
  var currentRangeValues by remember(values, valueRange) { mutableStateOf(values) }

  var isSliderMoving by remember { mutableStateOf(false) }

  var movingCursor by remember { mutableStateOf(RangeSliderThumbItem.START) }

  // BoxWithConstraints supplies the maxWidth that the label offsets are computed from.
  BoxWithConstraints(
    modifier = modifier
      .fillMaxWidth()
      .wrapContentHeight(unbounded = true),
  ) {

    // Labels are composed only while a thumb is pressed or being dragged.
    if (isSliderPressed || isSliderMoving) {
      // A negative y lifts the labels above the thumb, clearing its ripple radius plus a small
      // gap.
      val yOffset = -(SQTheme.spacings.small + SQTheme.dimensions.sliderRippleRadius)
      val (startLabelXOffset, endLabelXOffset) = getLabelOffsets(
        currentRangeValues,
        valueRange,
        maxWidth,
        labelMaxWidth
      )

      // START LABEL
      val startLabelModifier = Modifier
        .offset(x = startLabelXOffset, y = yOffset)
        .zIndex(
          if (movingCursor == RangeSliderThumbItem.START) 1f else 0f
        )
      // toInt truncates, so 2.9 is shown as 2.
      SliderLabel(
        text = labelToStringMapper(currentRangeValues.start.toInt()),
        maxWidth = labelMaxWidth,
        contentColor = labelContentColor,
        backgroundColor = labelBackgroundColor,
        modifier = startLabelModifier
      )

      // END LABEL
      val endLabelModifier = Modifier
        .offset(x = endLabelXOffset, y = yOffset)
        .zIndex(
          if (movingCursor == RangeSliderThumbItem.END) 1f else 0f
        )
      SliderLabel(
        text = labelToStringMapper(currentRangeValues.endInclusive.toInt()),
        maxWidth = labelMaxWidth,
        contentColor = labelContentColor,
        backgroundColor = labelBackgroundColor,
        modifier = endLabelModifier
      )
    }

    // This shares the slider's interaction source, so a press here also drives isSliderPressed.
    // With indication null there is no extra ripple. A tap leaves isSliderMoving true until the
    // slider reports that the change is finished.
    val clickableModifier = Modifier.clickable(
      interactionSource = interactionSource,
      indication = null,
      onClick = {
        isSliderMoving = true
      }
    )

    RangeSlider(
      value = currentRangeValues,
      onValueChange = { newValue ->
        movingCursor = getLastMovedCursor(currentRangeValues, newValue)
        isSliderMoving = true
        currentRangeValues = newValue
        onValueChange(newValue)
      },
      modifier = clickableModifier,
      enabled = enabled,
      valueRange = valueRange,
      steps = steps,
      onValueChangeFinished = {
        isSliderMoving = false
        onValueChangeFinished?.invoke()
      },
      colors = colors
    )
  }
}

private fun getLabelOffsets(
  values: ClosedFloatingPointRange<Float>,
  range: ClosedFloatingPointRange<Float>,
  rangeWidth: Dp,
  labelWidth: Dp
): Pair<Dp, Dp> {
  val startXOffset = getSliderOffset(
    values.start,
    range,
    rangeWidth,
    labelWidth
  )
  val endXOffset = getSliderOffset(
    values.endInclusive,
    range,
    rangeWidth,
    labelWidth
  )
  return Pair(startXOffset, endXOffset)
}

internal fun getLastMovedCursor(
  initialRangeValue: ClosedFloatingPointRange<Float>,
  newRangeValue: ClosedFloatingPointRange<Float>
): RangeSliderThumbItem {
  // Any change of start counts as a START move, even if end changed too. When start is unchanged,
  // including when nothing changed, END is reported.
  return if ((initialRangeValue.start - newRangeValue.start) == 0f) {
    RangeSliderThumbItem.END
  } else {
    RangeSliderThumbItem.START
  }
}

@Composable
private fun SliderLabel(
  text: String,
  maxWidth: Dp,
  contentColor: Color,
  backgroundColor: Color,
  modifier: Modifier = Modifier
) {
  Text(
    text = text,
    modifier = modifier
      .background(
        color = backgroundColor,
        shape = MaterialTheme.shapes.small
      )
      .padding(SQTheme.spacings.small)
      .widthIn(max = maxWidth),
    color = contentColor,
    textAlign = TextAlign.Center,
    style = SQTheme.typography.footnoteRegular
  )
}

/**
 * Gets the correct offset for the slider thumb by calculating the length between the start/end
 * of the slider and the thumb
 *
 * Returns the label offset based on the slider thumb position within the width left after the label width
 */
private fun getSliderOffset(
  value: Float,
  valueRange: ClosedFloatingPointRange<Float>,
  boxWidth: Dp,
  labelWidth: Dp
): Dp {
  val offsetToSubtractFromWidth = labelWidth
  val coercedValue = value.coerceIn(valueRange.start, valueRange.endInclusive)
  val fraction = calcFraction(valueRange.start, valueRange.endInclusive, coercedValue)
  // The travel width excludes one label width, so a label at fraction 1 still ends inside the box.
  // For example, a 300dp box, a 60dp label and fraction 0.25 give an offset of 60dp.
  return (boxWidth - offsetToSubtractFromWidth) * fraction
}

private fun calcFraction(a: Float, b: Float, pos: Float) =
  (if (b - a == 0f) 0f else (pos - a) / (b - a)).coerceIn(0f, 1f)

/*
 * Shows the customer care calling screen: a header with back navigation, an illustration, a short
 * description, two call buttons and a bottom card describing current availability and regular
 * opening hours. CallCustomerCareScreen hands header, error view, pull-to-refresh state and
 * scrollable content to OnboardingSurface, and callCustomerCareContent builds that content as a
 * ColumnScope lambda from the nullable CallCustomerCareData. The card picks one of three states:
 * shimmer placeholders while loading with no availability yet, the availability details when
 * present, or nothing extra. The opening hours row is always drawn, falling back to a string
 * resource through openingHours when no hours are known.
 */
package com.mivetix.onboarding.presentation.ui.screen.callcustomercare

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mivetix.onboarding.domain.model.CustomerCareAvailabilityEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.isLoading
import com.mivetix.onboarding.presentation.ui.theme.HORIZONTAL_LINE_HEIGHT
import com.mivetix.onboarding.presentation.ui.theme.LOGO_HEIGHT
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.BottomCardShadedSurface
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.OnboardingPullRefresh
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.ShimmerAnimation
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * Font size in sp for the local time line, applied directly rather than through a typography
 * style.
 */
private const val LOCAL_TIME_FONT_SIZE = 24

/**
 * Height in dp of each of the two title shimmer placeholders shown while availability is loading.
 */
private const val SHIMMER_TITLE_HEIGHT = 30

/**
 * Fraction of the card's inner width given to each title shimmer, so on a 360dp screen with 16dp
 * padding on both sides a title shimmer is about 0.4 × 328 = 131dp wide.
 */
private const val SHIMMER_TITLE_WIDTH_RATIO = 0.4f

/**
 * The height of the shimmer surface that replace the content of the bottom card
 * while it is loading the data
 */
private const val SHIMMER_CONTENT_HEIGHT = 17

/**
 * The rounded corner of the customer care availability container.
 */
private const val AVAILABILITY_ROUNDED_CORNER = 15

/**
 * The dimension of the customer care availability indicator.
 */
private const val AVAILABILITY_ICON_DIMEN = 10

/**
 * The screen to display the call customer care instructions.
 *
 * @param data the call customer care instructions model.
 * @param errorData the error data that should be displayed on an error.
 * @param onRefresh the method to be called when the data should be fetched again through a
 * pull-to-refresh.
 * @param callFromCH the method to be called when the user wants to call the customer care from
 * Switzerland.
 * @param callFromAbroad the method to be called when the user wants to call the customer care from
 * abroad.
 * @param onBack the method to be called when the user clicks on the back navigation.
 * @see [CallCustomerCareData]
 */
@Composable
fun CallCustomerCareScreen(
    data: CallCustomerCareData? = CallCustomerCareData.createEmptyData(),
    errorData: ErrorData? = null,
    onRefresh: () -> Unit = {},
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // The loading flag for pull-to-refresh comes from data?.contentState.isLoading(), so a null
    // data still yields a Boolean through the nullable-receiver extension, and onRefresh is only
    // invoked by the pull gesture.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_call_customer_care_header_title),
                navigationIcon = {
                    IconButton(
                        onClick = onBack,
                        content = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
                    )
                }
            )
        },
        errorView = { ErrorView(errorData) },
        pullRefresh = OnboardingPullRefresh(data?.contentState.isLoading(), onRefresh),
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = callCustomerCareContent(
                    data = data, callFromCH = callFromCH, callFromAbroad = callFromAbroad
                )
            )
        }
    )
}

/**
 * Returns a ColumnScope lambda instead of emitting UI directly, so the caller can pass it as the
 * Column content and the body can use ColumnScope-only modifiers such as Spacer weight; a null
 * data is tolerated everywhere through safe calls.
 */
@Composable
private fun callCustomerCareContent(
    data: CallCustomerCareData? = CallCustomerCareData.createEmptyData(),
    callFromCH: () -> Unit = {},
    callFromAbroad: () -> Unit = {}
): @Composable ColumnScope.() -> Unit = {
    // The illustration on top
    Image(
        painter = sqPainterResource(type = SqPainter.CALL, withBackground = true),
        contentDescription = stringResource(R.string.onboarding_content_description_icon_mivetix),
        modifier = Modifier
            .padding(top = 16.dp)
            .height(LOGO_HEIGHT.dp)
    )
    // The text under the illustration
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 24.dp),
        text = stringResource(R.string.onboarding_call_customer_care_description),
        style = MaterialTheme.typography.body1
    )
    // The buttons
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        onClick = callFromCH,
        border = BorderStroke(
            width = 1.dp, color = colorResource(R.color.mivetix_primary_variant)
        ),
        content = { Text("From Switzerland") }
    )
    OutlinedButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        onClick = callFromAbroad,
        border = BorderStroke(
            width = 1.dp, color = colorResource(R.color.mivetix_primary_variant)
        ),
        content = { Text("From any country") }
    )

    // The bottom card
    Spacer(Modifier.weight(1f))
    BottomCardShadedSurface(modifier = Modifier.fillMaxWidth()) {
        // Inner column of the bottom card; its 16dp horizontal padding reduces the width that the
        // fractional shimmer widths and separator are measured against.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Shimmers are shown only when there is no availability yet and loading is in
            // progress; during a refresh with availability already present the old values stay
            // visible instead, and with no availability and no loading the block is skipped
            // entirely.
            if (data?.availability == null && data?.contentState.isLoading()) {
                // If the content is loading and we don't display any old data use a shimmer
                // surface instead of the content.
                ShimmerAnimation(
                    modifier = Modifier
                        .fillMaxWidth(SHIMMER_TITLE_WIDTH_RATIO)
                        .height(SHIMMER_TITLE_HEIGHT.dp)
                        .padding(
                            start = 12.dp,
                            end = 12.dp,
                            bottom = 4.dp
                        )
                )
                // A second title-sized placeholder, matching the status chip and the local time
                // line that replace the shimmers once data arrives.
                ShimmerAnimation(
                    modifier = Modifier
                        .fillMaxWidth(SHIMMER_TITLE_WIDTH_RATIO)
                        .height(SHIMMER_TITLE_HEIGHT.dp)
                        .padding(
                            start = 12.dp,
                            end = 12.dp,
                            bottom = 4.dp
                        )
                )
                // Full-width, shorter placeholder that stands in for the queue time text.
                ShimmerAnimation(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(SHIMMER_CONTENT_HEIGHT.dp)
                        .padding(horizontal = 12.dp)
                )
            }
            // The availability status
            data?.availability?.status?.let { status ->
                Row(
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(
                            color = colorResource(R.color.onboarding_overlay_background),
                            shape = RoundedCornerShape(AVAILABILITY_ROUNDED_CORNER.dp)
                        )
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A colored circle that depend on the availability status
                    Box(
                        modifier = Modifier
                            .size(AVAILABILITY_ICON_DIMEN.dp)
                            .clip(CircleShape)
                            .background(
                                colorResource(
                                    if (status == CustomerCareAvailabilityEntity.Status.OPEN) {
                                        // Only the OPEN status takes the success colour; every
                                        // other status value falls into the error-colour branch
                                        // below.
                                        R.color.mivetix_success
                                    } else {
                                        R.color.mivetix_error
                                    }
                                )
                            )
                    )
                    // Keeps 8dp between the coloured dot and the status label inside the rounded
                    // chip.
                    Spacer(Modifier.width(8.dp))
                    // The label follows the same rule as the dot, so the colour and the text
                    // always agree: OPEN reads as available and any other status reads as closed.
                    Text(
                        modifier = Modifier.padding(vertical = 8.dp),
                        text = stringResource(
                            if (status
                                == CustomerCareAvailabilityEntity.Status.OPEN
                            ) {
                                R.string.onboarding_call_customer_care_available
                            } else {
                                R.string.onboarding_call_customer_care_closed
                            }
                        ),
                        style = MaterialTheme.typography.subtitle2
                    )
                }
            }
            // The time
            data?.availability?.statusChangingAtTimeAsString?.let { statusChangingAtTimeAsString ->
                Text(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    text = stringResource(
                        R.string.onboarding_call_customer_care_local_time,
                        statusChangingAtTimeAsString
                    ).toHtmlAnnotatedString(),
                    fontSize = LOCAL_TIME_FONT_SIZE.sp
                )
            }
            // The queue time, when it is known
            data?.availability?.queueTimeInMin?.let { queueTimeInMin ->
                Text(
                    modifier = Modifier.padding(horizontal = 12.dp),
                    text = stringResource(
                        R.string.onboarding_call_customer_care_queue,
                        queueTimeInMin
                    ).toHtmlAnnotatedString(),
                    style = MaterialTheme.typography.subtitle1
                )
            }

            // The separator appears whenever the card shows either real availability or the
            // shimmers, so it always divides that upper section from the opening hours; when
            // availability is null and nothing is loading, the opening hours are shown with no
            // line above.
            if (data?.availability != null || data?.contentState.isLoading()) {
                Spacer(modifier = Modifier.height(12.dp))
                // Thin horizontal line; the padding is applied before the background, so the line
                // is drawn 12dp short of each side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(HORIZONTAL_LINE_HEIGHT.dp)
                        .padding(horizontal = 12.dp)
                        .background(colorResource(R.color.onboarding_separator_line_light))
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
            // This part always display the regular opening hours
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // Clock icon with no content description, so accessibility services treat it as
                // decoration next to the opening hours text.
                Icon(
                    modifier = Modifier.padding(horizontal = 10.dp),
                    painter = painterResource(R.drawable.onboarding_ic_clock),
                    contentDescription = null,
                    tint = colorResource(R.color.mivetix_accent)
                )
                // Stacks the opening hours title above the hours value, both start-aligned beside
                // the icon.
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        text = stringResource(R.string.onboarding_call_customer_care_opening_hours).toHtmlAnnotatedString(),
                        style = MaterialTheme.typography.subtitle1
                    )
                    // Either the availability's own opening hours or the fallback message from
                    // openingHours, with 4dp top spacing under the title.
                    Text(
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                top = 4.dp,
                                end = 12.dp
                            ),
                        text = data.openingHours(),
                        style = MaterialTheme.typography.subtitle1,
                    )
                }
            }
            // Bottom spacing inside the card after the opening hours.
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Extension on the nullable data type, so callers can pass null directly; if the data, its
 * availability or its openingHoursAsString is null, the clarification message resource is used
 * instead. Either string then goes through toHtmlAnnotatedString, since the hours text may carry
 * markup such as the <br> in the preview sample.
 */
@Composable
internal fun CallCustomerCareData?.openingHours(): AnnotatedString =
    (this?.availability?.openingHoursAsString ?: stringResource(R.string.onboarding_clarification_customer_care_info_message)).toHtmlAnnotatedString()

/**
 * Preview entry point; the default argument builds data from the sample availability so the
 * preview shows the filled card instead of shimmers.
 */
@Preview(showBackground = true, name = "Dao call customer care")
@Composable
private fun Preview(data: CallCustomerCareData? = CallCustomerCareData.createData(customerCareAvailability)) {
    // Wraps the screen in OnboardingTheme so the preview picks up the same theme wrapper the
    // screen is shown inside.
    OnboardingTheme {
        CallCustomerCareScreen(data = data)
    }
}

/**
 * Sample availability for the preview: an OPEN status so the success-coloured dot and the
 * available label show, two strings and a Long, and an opening hours string with a <br> that
 * exercises the markup conversion.
 */
private val customerCareAvailability: CustomerCareAvailabilityEntity =
    CustomerCareAvailabilityEntity(
        CustomerCareAvailabilityEntity.Status.OPEN,
        "17:00",
        5L,
        "8:00 \u2013 22:00 CET<br>Monday to Friday"
    )

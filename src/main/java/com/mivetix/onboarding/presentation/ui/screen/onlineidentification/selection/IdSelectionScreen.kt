/*
 * Renders the identity-document selection screen, with a back-arrow header, an error slot fed by
 * errorData, and a body chosen by data.contentState. LOADING shows a welcome image beside a
 * spinner, CONTENT shows the document choices, and any other state shows an invalid-destination
 * message. IdSelectionContent reads the online identification action's groups and draws one button
 * for each document type that idCard or passport finds. Taps go straight to the gotoIdCard and
 * gotoPassport callbacks given to the screen, and the header arrow calls onBack.
 */
package com.mivetix.onboarding.presentation.ui.screen.onlineidentification.selection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.dao.identification.extension.idCard
import com.mivetix.onboarding.domain.dao.identification.extension.passport
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.screen.base.ContentState
import com.mivetix.onboarding.presentation.ui.theme.SqPainter
import com.mivetix.onboarding.presentation.ui.theme.sqPainterResource
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString
import com.mivetix.onboarding.presentation.ui.view.HeaderBar
import com.mivetix.onboarding.presentation.ui.view.HorizontalArrowButton
import com.mivetix.onboarding.presentation.ui.view.OnboardingSurface
import com.mivetix.onboarding.presentation.ui.view.OrientationSensitiveContent
import com.mivetix.onboarding.presentation.ui.view.error.ErrorData
import com.mivetix.onboarding.presentation.ui.view.error.ErrorView

/**
 * These are the landFirstRatio and landMainRatio values for OrientationSensitiveContent, shared by
 * the loading and content branches; 0.48 plus 0.52 sum to exactly 1.0.
 */
private const val LAND_MAIN_RATIO_VALUE = 0.52f
private const val LAND_FIRST_RATIO_VALUE = 0.48f
/**
 * Edge length of the loading-state welcome image, turned into dp where it is used.
 */
private const val LOGO_SIZE = 116f
private const val SELECTION_ITEM_MIN_HEIGHT = 46

/**
 * Every parameter has a default, so a caller that omits them gets createEmptyData() and no-op
 * callbacks.
 */
@Composable
internal fun IdSelectionScreen(
    data: IdSelectionData = IdSelectionData.createEmptyData(),
    errorData: ErrorData? = null,
    gotoIdCard: () -> Unit = {},
    gotoPassport: () -> Unit = {},
    onBack: () -> Unit = {}
) {
    // The errorView slot always receives an ErrorView, even when errorData is null; what appears
    // in that case depends on ErrorView.
    OnboardingSurface(
        headerBar = {
            HeaderBar(
                title = stringResource(R.string.onboarding_document_selection_header_title),
                navigationIcon = {
                    IconButton(onBack) {
                        // The arrow has no content description, so the icon itself gives
                        // accessibility services no label.
                        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        errorView = {
            ErrorView(
                data = errorData
            )
        },
        content = {
            when (data?.contentState) {
                // Nothing here is clickable, so while loading the header's back arrow is the only
                // action.
                ContentState.LOADING -> {
                    OrientationSensitiveContent(
                        firstContent = {
                            Image(
                                painter = sqPainterResource(SqPainter.WELCOME, true),
                                contentDescription = null,
                                modifier = Modifier.size(LOGO_SIZE.dp)
                            )
                        },
                        mainContent = {
                            CircularProgressIndicator()
                        },
                        landFirstRatio = LAND_FIRST_RATIO_VALUE,
                        landMainRatio = LAND_MAIN_RATIO_VALUE
                    )
                }

                // The scan image goes in through painter with a described string resource, and the
                // selection list fills the main pane.
                ContentState.CONTENT -> {
                    OrientationSensitiveContent(
                        landFirstRatio = LAND_FIRST_RATIO_VALUE,
                        landMainRatio = LAND_MAIN_RATIO_VALUE,
                        painter = sqPainterResource(SqPainter.SCAN, true),
                        iconContentDescriptionStringRes = R.string.onboarding_content_description_id_document,
                        mainContent = {
                            IdSelectionContent(
                                data = data,
                                onTouchIdCard = gotoIdCard,
                                onTouchPassport = gotoPassport
                            )
                        }
                    )
                }

                else -> Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // Reached for every state other than LOADING and CONTENT. The column scrolls,
                    // so the message stays reachable when it is taller than the screen.
                    Text(
                        text = stringResource(id = R.string.onboarding_error_invalid_destination),
                        modifier = Modifier.padding(horizontal = 12.dp),
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        },
    )
}

/**
 * Draws nothing when the action or its groups are null; otherwise it draws an optional description
 * followed by up to two buttons.
 */
@Composable
private fun IdSelectionContent(
    data: IdSelectionData,
    onTouchIdCard: () -> Unit = {},
    onTouchPassport: () -> Unit = {},
) {
    val action = data.onlineIdentificationAction
    if (action != null) {
        val groups = action.groups
        // A null groups list returns before the description and both buttons, leaving the content
        // area empty.
        if (groups == null) return
        // The description and its 24dp spacer appear only when at least one group exists. Each
        // button depends only on idCard or passport returning non-null, so an empty list can
        // show no buttons.
        if (groups.isNotEmpty()) {
            // The description resource is parsed as HTML into an AnnotatedString, so markup in the
            // string becomes styling rather than literal text.
            Text(
                text = stringResource(R.string.onboarding_document_selection_description).toHtmlAnnotatedString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 24.dp, end = 12.dp),
                style = MaterialTheme.typography.body1,
            )
            Spacer(Modifier.height(24.dp))
        }
        // IdCard
        groups.idCard?.let {
            // The label resource comes from data.getIDCardLabel() instead of a fixed id. This is
            // the only button with hasTopLine set, so when only the passport button appears, no
            // top line is drawn.
            HorizontalArrowButton(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(data.getIDCardLabel()),
                onClick = onTouchIdCard,
                hasTopLine = true,
                verticalPadding = 4.dp
            )
        }
        // Passport
        groups.passport?.let {
            // The passport label is a fixed resource, and hasTopLine is not passed, so
            // HorizontalArrowButton's default applies.
            HorizontalArrowButton(
                modifier = Modifier.padding(start = 12.dp),
                text = stringResource(R.string.onboarding_document_selection_type_passport),
                onClick = onTouchPassport,
                verticalPadding = 4.dp
            )
        }

    }
}

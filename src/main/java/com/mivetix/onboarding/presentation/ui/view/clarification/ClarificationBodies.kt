/*
 * Renders the body parts of a clarification as Compose text. ClarificationBodiesColumn walks the
 * list in order and hands headers, texts and links to their own composables, skipping addresses
 * and unknown parts. ClarificationAddressColumn renders only the addresses, so a screen shows both
 * only by calling both columns. Text and address bodies go through bbCodeToHTML and then
 * toHtmlAnnotatedString, while headers and links show their raw text. A null list behaves like an
 * empty one in both columns.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.mivetix.onboarding.domain.model.ClarificationBodyEntity
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.extension.bbCodeToHTML
import com.mivetix.onboarding.presentation.ui.theme.toHtmlAnnotatedString

/**
 * Title line of a clarification section.
 */
@Composable
fun ClarificationHeader(entity: ClarificationBodyEntity.Header) {
    // A null text still takes up the padding as an empty line. The 16 dp top gap is twice that of
    // the other parts, which sets each section apart.
    Text(
        text = entity.text.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 16.dp, end = 12.dp),
        style = MaterialTheme.typography.h6,
    )
}

/**
 * A paragraph of a clarification; its bbCode/HTML markup is rendered.
 */
@Composable
fun ClarificationText(entity: ClarificationBodyEntity.Text, openUrl: (String) -> Unit = {}) {
    // When text is null, the safe call hands null to toHtmlAnnotatedString, so what a missing
    // paragraph shows depends on that function.
    Text(
        text = entity.text?.bbCodeToHTML().toHtmlAnnotatedString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp),
        style = MaterialTheme.typography.body1,
    )
}

/**
 * A link of a clarification: its text, opening its url when tapped.
 */
@Composable
fun ClarificationLink(entity: ClarificationBodyEntity.Link, openUrl: (String) -> Unit) {
    // clickable comes before padding, so the tap area also covers the 12 dp side insets and the 8
    // dp top inset.
    Text(
        text = entity.text.orEmpty(),
        modifier = Modifier
            .fillMaxWidth()
            .clickable { openUrl(entity.url) }
            .padding(start = 12.dp, top = 8.dp, end = 12.dp),
        color = colorResource(id = R.color.mivetix_brand_00),
        textDecoration = TextDecoration.Underline,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * The bodies the bank wrote for a clarification, in order; addresses are left to
 * [ClarificationAddressColumn].
 */
@Composable
fun ClarificationBodiesColumn(bodies: List<ClarificationBodyEntity>?, openUrl: (String) -> Unit = {}) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Address and Unknown bodies map to Unit, so a list holding only those gives an empty
        // column.
        bodies.orEmpty().forEach { body ->
            when (body) {
                is ClarificationBodyEntity.Header -> ClarificationHeader(body)
                is ClarificationBodyEntity.Text -> ClarificationText(body, openUrl)
                is ClarificationBodyEntity.Link -> ClarificationLink(body, openUrl)
                is ClarificationBodyEntity.Address,
                ClarificationBodyEntity.Unknown -> Unit
            }
        }
    }
}

/**
 * The postal address lines of a clarification (where to send documents).
 */
@Composable
fun ClarificationAddressColumn(bodies: List<ClarificationBodyEntity>?, openUrl: (String) -> Unit = {}) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 12.dp, top = 8.dp, end = 12.dp),
    ) {
        // Each address becomes its own Text, in list order, inside a column padded once for all of
        // them.
        bodies.orEmpty().filterIsInstance<ClarificationBodyEntity.Address>().forEach { address ->
            Text(
                text = address.text?.bbCodeToHTML().toHtmlAnnotatedString(),
                style = MaterialTheme.typography.body1,
            )
        }
    }
}

/**
 * Full-width button of a clarification screen.
 */
@Composable
fun ClarificationButton(onClick: () -> Unit, text: @Composable () -> Unit) {
    // Each button has 4 dp above and below it, so two stacked buttons sit 4 + 4 = 8 dp apart.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 4.dp),
    ) {
        // The label is any composable the caller passes, drawn inside the button's content row.
        text()
    }
}

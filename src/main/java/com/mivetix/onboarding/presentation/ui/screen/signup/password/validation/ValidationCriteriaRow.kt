/*
 * Draws one password-rule line, an icon and a text label whose shared color fades between the
 * theme's done and primary colors when the checked state changes; the previews render both states.
 */
package com.mivetix.onboarding.presentation.ui.screen.signup.password.validation

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mivetix.onboarding.presentation.R
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import com.mivetix.onboarding.presentation.ui.theme.done

@Composable
fun ValidationCriteriaRow(
    condition: String = "",
    checked: Boolean = false
) {
    // The icon and the text read the same animated value, so they always change color together.
    val color = if (checked) MaterialTheme.colors.done else MaterialTheme.colors.primary
    // animateColorAsState keeps its state across recompositions, so when checked flips the color
    // tweens from its current value to the new target instead of jumping.
    val animatedColor by animateColorAsState(targetValue = color)
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the tint animates; the drawable switches at once between check and circle. With
        // contentDescription null, screen readers get the rule only from the Text.
        Icon(
            painter = painterResource(id = if (checked) R.drawable.onboarding_ic_check else R.drawable.onboarding_ic_circle),
            contentDescription = null,
            modifier = Modifier.width(12.dp),
            tint = animatedColor
        )
        // Gap between the 12.dp icon and the label.
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = condition,
            color = animatedColor,
            style = MaterialTheme.typography.subtitle1.copy(fontSize = 18.sp)
        )
    }
}

@Preview(showBackground = true, name = "Validation criteria row - checked")
@Composable
private fun PreviewChecked() {
    OnboardingTheme {
        ValidationCriteriaRow(
            condition = "lorem ipsum",
            checked = true
        )
    }
}

/**
 * The unchecked state comes from the default checked = false.
 */
@Preview(showBackground = true, name = "Validation criteria row - not checked")
@Composable
private fun PreviewUnchecked() {
    OnboardingTheme {
        ValidationCriteriaRow(condition = "lorem ipsum")
    }
}

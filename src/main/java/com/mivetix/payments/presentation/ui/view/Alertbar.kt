/*
 * Shows a message in a snackbar styled by an AlertbarType. Alertbar picks an icon, a content color
 * and a container color from the type, then hands all three with the message to CustomSnackBar,
 * which draws them. The content color is used both to tint the icon and to color the text, so for
 * each type the two always match.
 */
package com.mivetix.payments.presentation.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.mivetix.payments.presentation.R
import com.mivetix.payments.presentation.ui.view.model.AlertbarType

@Composable
fun Alertbar(gravityTop:Boolean = false, type:AlertbarType = AlertbarType.DEFAULT, message:String){

    // DEFAULT has no icon, so icon is null and CustomSnackBar draws the text alone.
    val icon = when (type) {
        AlertbarType.SUCCESS -> painterResource(R.drawable.payments_snackbar_success)
        AlertbarType.INFO -> painterResource(R.drawable.payments_snackbar_info)
        AlertbarType.WARNING -> painterResource(R.drawable.payments_snackbar_warning)
        AlertbarType.ERROR -> painterResource(R.drawable.payments_snackbar_error)
        AlertbarType.DEFAULT -> null
    }

    // SUCCESS, INFO and ERROR share one content color, and WARNING and DEFAULT share the other, so
    // the five types use only two content colors.
    val contentColor = when (type) {
        AlertbarType.SUCCESS,
        AlertbarType.INFO,
        AlertbarType.ERROR -> colorResource(R.color.payments_core_08)
        AlertbarType.WARNING,
        AlertbarType.DEFAULT -> colorResource(R.color.payments_core_01)
    }

    val containerColor = when (type) {
        AlertbarType.SUCCESS -> colorResource(R.color.payments_success)
        AlertbarType.INFO -> colorResource(R.color.payments_info)
        AlertbarType.WARNING -> colorResource(R.color.payments_warning)
        AlertbarType.ERROR -> colorResource(R.color.payments_error)
        AlertbarType.DEFAULT -> colorResource(R.color.payments_core_07)
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSnackBar(icon, contentColor, containerColor, message)
        // With gravityTop, the weighted spacer below the bar takes whatever height the column has
        // left, keeping the bar at the top; without it the column holds only the bar.
        if(gravityTop){
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
private fun CustomSnackBar(icon: Painter?, contentColor: Color, containerColor: Color, message: String) {
    // The 16dp padding keeps the bar off the edges of its parent.
    Snackbar(
        modifier = Modifier.padding(16.dp),
        backgroundColor = containerColor
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 10dp end padding spaces the icon from the text and exists only when there is an
            // icon.
            icon?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 10.dp, bottom = 0.dp),
                    tint = contentColor,
                )
            }
            // Copying body2 with the content color keeps the theme's text style while changing
            // only its color.
            Text(
                message,
                style = MaterialTheme.typography.body2.copy(color = contentColor),
            )
        }
    }
}

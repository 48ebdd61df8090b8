/*
 * Sets up one home-screen widget. It reads the widget id from the launching intent, shows the
 * widget's navigation host in the app theme, and reports a result to the widget host. The result
 * is canceled from the start, so finishing early rejects the widget. Only the navigation's
 * completion callback forces a widget update, switches the result to OK, and finishes.
 */
package com.mivetix.android.widget.presentation

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.mivetix.android.R
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.common.ui.SQTheme
import com.mivetix.android.framework.common.ui.SQTypography
import com.mivetix.android.helper.MivetixCallbacks
import com.mivetix.android.widget.QuotesWidget
import com.mivetix.android.framework.common.ui.viewmodel.UiStateViewModel
import org.koin.android.ext.android.get

class QuotesWidgetActivity : AppCompatActivity() {

	private val widgetId by lazy {
		// Null comes from missing intent or extras, and 0 is the default for an absent id;
		// onCreate treats both as invalid.
		intent?.extras?.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setResultIntent(Activity.RESULT_CANCELED)
		if (widgetId == null || widgetId == 0) {
			finish()
			return
		}

		Mivetix.getInstance().callbacks = MivetixCallbacks(null)
		// The quote lists lay out by the orientation mode, which only a screen's updateUiState sets;
		// started from the home screen, no app screen has run before this one.
		get<UiStateViewModel>().updateUiState()

		setContent {
			SQTheme(typography = SQTypography(fontFamily = FontFamily(
				Font(R.font.mivetix_ct_regular, FontWeight.Normal),
				Font(R.font.mivetix_ct_medium, FontWeight.Medium)
			))) {
				QuotesWidgetNavHost(
					widgetId = requireNotNull(widgetId)
				) {
					// Asks the widget's receiver to force an update of this widget id before the
					// activity closes.
					Intent(this, QuotesWidget::class.java).apply {
						action = "com.mivetix.android.action.FORCE_UPDATE"
						putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
						sendBroadcast(this)
					}
					setResultIntent(Activity.RESULT_OK)
					finish()
				}
			}
		}
	}

	private fun setResultIntent(resultCode: Int) {
		val resultValue = Intent()
		// The id goes into both canceled and OK results so that the host can match the result to
		// its widget.
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
		setResult(resultCode, resultValue)
	}
}

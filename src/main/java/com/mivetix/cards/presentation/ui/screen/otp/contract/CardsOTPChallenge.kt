/*
 * Takes no input, starts CardsOtpActivity and maps the activity result to a Boolean. Only
 * RESULT_OK gives true; a cancelled activity, including the default result when the user presses
 * back, gives false.
 */
package com.mivetix.cards.presentation.ui.screen.otp.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.mivetix.cards.presentation.ui.screen.otp.CardsOtpActivity

/**
 * Opens CardsOtpActivity; the result is true once the one-time password was verified.
 */
class CardsOTPChallenge : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CardsOtpActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}

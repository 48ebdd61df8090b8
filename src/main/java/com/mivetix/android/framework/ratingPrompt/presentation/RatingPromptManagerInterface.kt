package com.mivetix.android.framework.ratingPrompt.presentation

import androidx.appcompat.app.AppCompatActivity

interface RatingPromptManagerInterface {

    /** Asks the user to rate the app in the store. */
    fun displayRatingPrompt(activity: AppCompatActivity)
}

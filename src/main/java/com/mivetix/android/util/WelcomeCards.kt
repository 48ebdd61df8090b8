/*
 * Builds the welcome cards by looking up numbered string and drawable resources by name. Whether
 * the first card appears depends on comparing the current time with a fixed cutoff, and only card
 * 1 gets a click action.
 */
package com.mivetix.android.util

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.mivetix.android.R
import com.mivetix.android.framework.helper.Device
import com.mivetix.android.model.WelcomeCard
import java.util.Calendar

fun getWelcomeCards(resources: Resources): List<WelcomeCard> {
    // Resource lookups by name are resolved against this hard-coded package.
    val packageName = "com.mivetix.android"
    val value = Calendar.getInstance()
    value.set(2018, Calendar.JANUARY, 1, 0, 0, 0)
    return ArrayList<WelcomeCard>().apply {
        // From 2018 on, the first card is no longer shown
        for (position in (if (System.currentTimeMillis() >= value.timeInMillis) 2 else 1) until 5) {
            WelcomeCard.Builder().apply {
                // getIdentifier returns 0 for a missing name, and getString(0) throws
                // Resources.NotFoundException, so every numbered title and text string must exist.
                title = resources.getString(resources.getIdentifier("welcome_card_" + position + "_title", "string", packageName))
                text = resources.getString(resources.getIdentifier("welcome_card_" + position + "_text", "string", packageName))
                // A missing drawable gives image id 0 here rather than throwing.
                image = resources.getIdentifier("welcome_card_$position", "drawable", packageName)
                action = when (position) {
                    // The URL is opened only when the device reports browser support; otherwise a
                    // short toast is shown.
                    1 -> View.OnClickListener { view ->
                        if (Device.getInstance().supportBrowser()) {
                            val url = view.context.getString(R.string.end_of_year_promotion_url)
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            view.context.startActivity(intent)
                        } else {
                            Toast.makeText(view.context, R.string.sq_no_web_browser, Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> null
                }
            }.build().apply { add(this) }
        }
    }
}

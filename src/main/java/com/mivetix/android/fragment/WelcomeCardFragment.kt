/*
 * Displays a single welcome card (an image, a title and text) that is passed in through the
 * fragment's arguments. newInstance stores the card as a Parcelable under a private key, and
 * onViewCreated reads it back and binds it to the views.
 */
package com.mivetix.android.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.mivetix.android.R
import com.mivetix.android.extension.setTextOrHide
import com.mivetix.android.model.WelcomeCard

class WelcomeCardFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_welcome_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments are set only by newInstance, so a fragment created any other way fails at
        // these non-null assertions.
        val welcomeCard = arguments!!.getParcelable<WelcomeCard>(KEY_WELCOME_CARD)

        val image = view.findViewById<View>(R.id.image) as ImageView
        val text = view.findViewById<View>(R.id.text) as TextView
        val title = view.findViewById<View>(R.id.title) as TextView

        image.contentDescription = welcomeCard!!.title
        image.setImageResource(welcomeCard!!.image)
        // The card supplies its own click listener for the image.
        image.setOnClickListener(welcomeCard!!.action)

        text.setTextOrHide(welcomeCard!!.text)
        // This makes links inside the text respond to taps.
        text.movementMethod = LinkMovementMethod.getInstance()

        // A TextView must be selected for marquee scrolling to run.
        title.isSelected = true
        title.setTextOrHide(welcomeCard!!.title)
    }

    companion object {

        private const val KEY_WELCOME_CARD = "welcome_cards_fragment:key:welcome_card"

        fun newInstance(card: WelcomeCard): WelcomeCardFragment {
            val fragment = WelcomeCardFragment()
            val arguments = Bundle().apply {
                putParcelable(KEY_WELCOME_CARD, card)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

}

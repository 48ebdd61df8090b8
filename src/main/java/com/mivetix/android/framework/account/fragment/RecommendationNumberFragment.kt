/*
 * A bottom-sheet dialog that shows a recommendation number received through its arguments and
 * reacts to taps on two views. Tapping the number shares it through a chooser built only from
 * installed apps whose package names are on a fixed allow-list. Tapping the terms view copies a
 * PDF, named after the device language, from the assets into the files directory and opens it
 * through a FileProvider URI. onCreateDialog sets the fragment as click listener on both views,
 * and onClick dispatches by view id. The number is kept in the view's tag so that onClick can read
 * it back.
 */
package com.mivetix.android.framework.account.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.fragment.app.DialogFragment
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.TextViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.mivetix.android.framework.Mivetix
import com.mivetix.android.framework.account.R
import com.mivetix.android.framework.helper.Device
import java.io.File
import java.io.IOException
import okio.Okio
import okio.buffer
import okio.sink
import okio.source

class RecommendationNumberFragment : DialogFragment(), View.OnClickListener {

    override fun onClick(view: View) {
        when (view.id) {
            // The value comes from the tag set in onCreateDialog, not from the displayed text.
            R.id.recommendation_number -> shareRecommendationNumber(view.tag.toString())
            R.id.terms_conditions -> openTermsAndConditions()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // Inflating with no parent means the root's own layout params are not resolved, which is
        // why the lint warning is suppressed.
        @SuppressLint("InflateParams")
        val root = LayoutInflater.from(context).inflate(R.layout.sq_fragment_recommendation_number, null)

        root?.let {

            val accountNumber = root.findViewById<TextView>(R.id.recommendation_number)
            val termsAndConditions = root.findViewById<TextView>(R.id.terms_conditions)

            accountNumber?.let {
                val shareIcon = ContextCompat.getDrawable(context!!, R.drawable.sq_ic_share)
                // The icon goes on the end edge, so it moves to the left side in right-to-left
                // layouts.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(accountNumber, null, null, shareIcon, null)

                // This throws if the fragment was not created through newInstance, because
                // arguments is then null. A missing key yields an empty number.
                val sponsorNumber = arguments!!.getString(EXTRA_RECOMMENDATION_NUMBER, "")
                accountNumber.tag = sponsorNumber
                accountNumber.text = sponsorNumber
                accountNumber.setOnClickListener(this)
            }

            termsAndConditions?.setOnClickListener(this)
        }

        // The dialog is subclassed so that the window can be resized after super.onCreate has set
        // it up.
        val dialog = object : BottomSheetDialog(context!!) {

            override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                window?.run {
                    if (Mivetix.getInstance().hasTwoPanes()) {
                        setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    }
                }
            }
        }

        dialog.setContentView(root)

        return dialog
    }

    /**
     * The method finds the activities that handle plain-text sends, lowercases their package names
     * and keeps those on the allow-list. It builds one targeted intent per match. For example, if
     * only Gmail and WhatsApp are installed, it returns two intents.
     */
    private fun buildSharingIntents(subject: String, text: String): MutableList<Intent> {

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"

        val resInfo = activity!!.packageManager.queryIntentActivities(shareIntent, 0)

        val targetedShareIntents: List<Intent> = resInfo?.run {
            this.map { it.activityInfo.packageName.lowercase() }
                    .filter { SUPPORTED_APPLICATIONS_FOR_SHARING.contains(it) }
                    .map {
                        val targetedShareIntent = Intent(Intent.ACTION_SEND)
                        targetedShareIntent.type = "text/plain"
                        targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
                        targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text)
                        targetedShareIntent.setPackage(it)
                        targetedShareIntent
                    }
        } ?: ArrayList()

        return targetedShareIntents.toMutableList()
    }

    private fun openTermsAndConditions() {

        // With an English locale this gives recommendation_number_en.pdf. The same name is used
        // for the asset lookup, so a language without a matching asset fails in open and takes the
        // IOException path.
        val destinationFileName = "recommendation_number_${Device.getInstance().locale.language}.pdf"
        val destinationFolder = File(activity!!.filesDir, "legal")
        val destinationFile = File(destinationFolder, destinationFileName)

        // Copy the PDF from the assets into the files dir so it can be shared through the FileProvider
        if (!destinationFile.exists()) {
            try {
                if (destinationFolder.exists() || destinationFolder.mkdirs()) {
                    destinationFile.createNewFile()
                }
                activity!!.assets.open(destinationFileName).use { inputStream ->

                    inputStream.source().use { source ->
                        destinationFile.sink().buffer().use { sink ->
                            sink.writeAll(source)
                        }
                    }
                }
            } catch (e: IOException) {
                // Deleting the empty or partial file makes the exists check fail next time, so the
                // copy is retried.
                destinationFile.delete()
                return
            }
        }

        // getUriForFile throws IllegalArgumentException if no provider with this authority is
        // configured for the legal folder.
        val downloadedFileUri = FileProvider.getUriForFile(activity!!, "${activity!!.packageName}.files", destinationFile)

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(downloadedFileUri, "application/pdf")
        // Without this grant the viewer app could not read the content URI.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

        try {
            activity!!.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, com.mivetix.android.framework.R.string.sq_no_pdf_reader, Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareRecommendationNumber(value: String) {

        val subject = getString(R.string.sq_recommendation_number_promo)
        val text = getString(R.string.sq_recommendation_number_share_text, value)
        val extractedBuiltIntents = buildSharingIntents(subject, text)

        // With an empty list nothing is launched, and the tap has no visible effect.
        val targetedShareIntents: MutableList<Intent>? = if (!extractedBuiltIntents.isEmpty()) {
            extractedBuiltIntents
        } else {
            null
        }

        targetedShareIntents?.let {
            // The first intent becomes the chooser's main target and the rest become extra
            // entries; removing it first keeps it from being listed twice. For example, three
            // matches give one main target and two initial intents.
            val chooserIntent = Intent.createChooser(targetedShareIntents.removeAt(0), null)
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray())
            startActivity(chooserIntent)
        }
    }

    companion object {

        private const val EXTRA_RECOMMENDATION_NUMBER = "extra:recommendation_number"

        /**
         * Entries are compared with lowercased package names, so they must be written in lowercase
         * to match.
         */
        private val SUPPORTED_APPLICATIONS_FOR_SHARING = arrayOf("com.google.android.apps.fireball",
                "com.google.android.apps.messaging",
                "com.google.android.talk",
                "com.facebook.katana",
                "com.google.android.apps.inbox",
                "com.google.android.gm",
                "com.linkedin.android",
                "com.microsoft.office.outlook",
                "com.whatsapp")

        @JvmStatic
        fun newInstance(recommendationNumber: String): RecommendationNumberFragment {

            val fragment = RecommendationNumberFragment()

            val args = Bundle()
            args.putString(EXTRA_RECOMMENDATION_NUMBER, recommendationNumber)
            fragment.arguments = args

            return fragment
        }
    }
}

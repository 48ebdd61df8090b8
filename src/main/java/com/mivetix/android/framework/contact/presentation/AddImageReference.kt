/*
 * Adapts ContactViewModel.addImage into a plain (Uri) -> Unit callback.
 */
package com.mivetix.android.framework.contact.presentation

import android.net.Uri

internal class AddImageReference(private val viewModel: ContactViewModel) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        viewModel.addImage(uri)
    }
}

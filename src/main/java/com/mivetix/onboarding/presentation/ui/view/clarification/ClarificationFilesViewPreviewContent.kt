/*
 * Preview that feeds ClarificationFilesView a fixed two-item list. It lets the list layout be
 * inspected without real clarification data.
 */
package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity

/**
 * Both entries share a clarificationId but differ in fileUuid and name, so the preview shows two
 * distinct rows. The FileEntity is passed positionally after the named arguments. An empty
 * allowedMimeTypes list is passed through unchanged.
 */
internal val ClarificationFilesViewPreviewContent: @Composable() (() -> Unit) =
    {
        ClarificationFilesView(
            fileList = listOf(
                ClarificationFileEntity(
                    clarificationId = "Id1",
                    fileUuid = "UUID1",
                    name = "First File Name",
                    FileEntity(
                        path = "",
                        mimeType = MimeTypeEntity.IMAGE_PNG,
                    ),)
                    , ClarificationFileEntity(
                    clarificationId = "Id1",
                    fileUuid = "UUID2",
                    name = "Second File Name",
                    FileEntity(
                        path = "",
                        mimeType = MimeTypeEntity.IMAGE_PNG,
                    ),)
            ),
            allowedMimeTypes = listOf(),
        )
    }

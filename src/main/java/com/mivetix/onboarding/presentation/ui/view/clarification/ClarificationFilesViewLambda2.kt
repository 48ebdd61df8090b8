package com.mivetix.onboarding.presentation.ui.view.clarification

import androidx.compose.runtime.Composable
import com.mivetix.onboarding.domain.common.model.MimeTypeEntity
import com.mivetix.onboarding.domain.dao.clarification.model.ClarificationFileEntity
import com.mivetix.onboarding.domain.dao.model.FileEntity

/**
 * Two uploaded files share clarificationId "Id1" but have distinct ids. Their uris are empty and
 * the error list is empty, so only the uploaded state shows.
 */
internal val ClarificationFilesViewLambda2: @Composable() (() -> Unit) =
    {
        ClarificationFilesView(
            uploaded = listOf(
                ClarificationFileEntity(
                    clarificationId = "Id1",
                    id = "UUID1",
                    name = "First File Name",
                    FileEntity(
                        uri = "",
                        type = MimeTypeEntity.IMAGE_PNG,
                    ),)
                    , ClarificationFileEntity(
                    clarificationId = "Id1",
                    id = "UUID2",
                    name = "Second File Name",
                    FileEntity(
                        uri = "",
                        type = MimeTypeEntity.IMAGE_PNG,
                    ),)
            ),
            error = listOf(),
        )
    }

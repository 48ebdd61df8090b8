/*
 * Builds the display form of a question from its domain entity and turns it back into an entity.
 * For DISCLAIMER questions it renders the description as HTML, splicing in a link built from the
 * entity's link and the first answer's text. Answers and the question type are converted through
 * their own item mappers in both directions.
 */
package com.mivetix.android.framework.advisory.questionnaire.presentation.model

import androidx.core.text.HtmlCompat

import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionEntity
import com.mivetix.android.framework.advisory.questionnaire.domain.model.AdvisoryQuestionTypeEntity

data class AdvisoryQuestionItem(
    val answers: List<AdvisoryAnswerItem>,
    val description: CharSequence,
    val id: Int,
    val key: String,
    val priority: Int,
    val questionnaireId: Int?,
    val questionType: AdvisoryQuestionTypeItem,
) {

    /**
     * The description is flattened with toString, so any link or markup spans from fromEntity are
     * dropped as text only. The item holds no link, so the entity always gets null for it.
     */
    fun toEntity(): AdvisoryQuestionEntity {
        return AdvisoryQuestionEntity(
            answers = answers.map { it.toEntity() },
            description = description.toString(),
            id = id,
            key = key,
            link = null,
            priority = priority,
            questionnaireId = questionnaireId,
            questionType = questionType.toEntity(),
        )
    }

    companion object {
        fun fromEntity(entity: AdvisoryQuestionEntity): AdvisoryQuestionItem {
            // The when is used as an expression, so adding a constant to the entity's type enum
            // fails to compile here until it is handled.
            val description: CharSequence = when (entity.questionType) {
                AdvisoryQuestionTypeEntity.DISCLAIMER -> {
                    // The first answer's text becomes a link inserted at the placeholder
                    val linkReplacement =LINK_REPLACEMENT.format(entity.link, entity.answers[0].description)

                    // Each placeholder occurrence is replaced, since String.replace swaps all
                    // matches. For example, "Accept {link}" with first answer "terms" becomes
                    // "Accept <a href=...>terms</a>" before HTML parsing. An empty answers list
                    // makes answers[0] throw IndexOutOfBoundsException.
                    HtmlCompat.fromHtml(
                        entity.description.replace(LINK_PLACEHOLDER, linkReplacement),
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                        null,
                        null,
                    )
                }
                // These types keep the raw description string with no HTML parsing, so any tags in
                // it show as literal text.
                AdvisoryQuestionTypeEntity.SINGLE, AdvisoryQuestionTypeEntity.MULTIPLE -> {
                    entity.description
                }
            }

            return AdvisoryQuestionItem(
                answers = entity.answers.map(AdvisoryAnswerItem::fromEntity),
                description = description,
                id = entity.id,
                key = entity.key,
                priority = entity.priority,
                questionnaireId = entity.questionnaireId,
                questionType = AdvisoryQuestionTypeItem.fromEntity(entity.questionType),
            )
        }

        /**
         * LINK_REPLACEMENT takes the link target first and the visible link text second, matching
         * the argument order of the format call above.
         */
        private const val LINK_PLACEHOLDER = "{link}"
        private const val LINK_REPLACEMENT = "<a href=\"%s\">%s</a>"
    }
}

/*
 * Models the rows of a disclaimer screen as parcelable items: static HTML text, buttons, section
 * titles and three editable fields (free input, radio choice, checkbox). fromEntity flattens a
 * tree of domain entities into one ordered list and renders HTML strings to styled text with
 * HtmlCompat and ExtendedHtmlTagHandler. Editable items are immutable: getUpdatedInput returns a
 * copy that holds the new input and its validation error. isValid, getResult and getUpdatedError
 * let a caller validate the whole list and collect answers without checking item types. Each
 * subclass writes its fields to a Parcel in a fixed order, and its Parcel constructor reads them
 * back in that same order.
 */
package com.mivetix.android.framework.disclaimer.presentation.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.core.text.HtmlCompat
import com.mivetix.android.framework.disclaimer.domain.model.DisclaimerEntity
import com.mivetix.android.framework.util.ExtendedHtmlTagHandler

/**
 * The base defaults fit non-editable rows: they always count as valid, add no answer to the
 * result, and getUpdatedError returns them unchanged, so callers can map over a mixed list.
 */
sealed class DisclaimerItem : Parcelable {

    open fun isValid() = true

    open fun getResult(): Pair<String, String>? = null

    open fun getUpdatedError(): DisclaimerItem = this

    data class Html(val html: CharSequence) : DisclaimerItem() {
        /**
         * TextUtils.CHAR_SEQUENCE_CREATOR pairs with TextUtils.writeToParcel and keeps Android
         * spans, so the styled text from fromHtml survives parceling.
         */
        constructor(parcel: Parcel) : this(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            TextUtils.writeToParcel(html, parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Html> {
                override fun createFromParcel(parcel: Parcel): Html {
                    return Html(parcel)
                }

                override fun newArray(size: Int): Array<Html?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Button(val label: String, val style: Style) : DisclaimerItem() {
        /**
         * Reads the label, then the style name, in the order writeToParcel writes them. The style
         * is stored by enum name, so renaming a constant makes valueOf throw for a parcel written
         * with the old name.
         */
        constructor(parcel: Parcel) : this(
            label = parcel.readString()!!,
            style = Style.valueOf(parcel.readString()!!)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(label)
            parcel.writeString(style.name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Button> {
                override fun createFromParcel(parcel: Parcel): Button {
                    return Button(parcel)
                }

                override fun newArray(size: Int): Array<Button?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * fromEntity maps the domain button style to this enum by name, so every domain constant
         * needs an identically named constant here or valueOf throws.
         */
        enum class Style {
            CANCEL,
            CONFIRM
        }
    }

    data class SectionTitle(
        val styles: List<Style>,
        val title: CharSequence
    ) : DisclaimerItem() {

        /**
         * Reads a count, then that many style names, then the title. For example, styles
         * [QUESTION] is written as 1, "QUESTION", followed by the title data.
         */
        constructor(parcel: Parcel) : this(
            mutableListOf<Style>().apply {
                repeat(parcel.readInt()) {
                    add(Style.valueOf(parcel.readString()!!))
                }
            },
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(styles.size)
            styles.forEach {
                parcel.writeString(it.name)
            }
            TextUtils.writeToParcel(title, parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SectionTitle> {
                override fun createFromParcel(parcel: Parcel): SectionTitle {
                    return SectionTitle(parcel)
                }

                override fun newArray(size: Int): Array<SectionTitle?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Filled by name from the domain section styles in fromEntity, with the same matching rule
         * as Button.Style.
         */
        enum class Style {
            QUESTION
        }
    }

    /**
     * The constructor parameters are open and each data subclass overrides them, so the subclass's
     * own copy() can replace input and error while the base reads the same values.
     */
    sealed class EditableDisclaimerItem(
        open val id: String,
        open val required: Boolean,
        open val input: String?,
        open val error: DisclaimerValidationErrorItem?
    ) : DisclaimerItem() {

        /**
         * Only the stored error counts, so an item that has never been validated passes until
         * getUpdatedInput or getUpdatedError has run on it.
         */
        override fun isValid() = error == null

        /**
         * Validates the new input against this item's rules, then copies the concrete subclass
         * with both the input and the resulting error. The when must cover every editable
         * subclass, so a new one needs a branch here.
         */
        fun getUpdatedInput(input: String?) =
            validateInput(input).let { error ->
                when (this) {
                    is Checkbox -> copy(input = input, error = error)
                    is Input -> copy(input = input, error = error)
                    is Radio -> copy(input = input, error = error)
                }
            }

        /**
         * A null input adds no answer, but a blank string still does: an item with id "email" and
         * input "" yields "email" to "".
         */
        override fun getResult(): Pair<String, String>? {
            return input?.let { id to it }
        }

        /**
         * Re-validates the current input so untouched fields show their errors. For example, a
         * required Checkbox with null input becomes a copy holding ValueRequired.
         */
        override fun getUpdatedError(): DisclaimerItem {
            return getUpdatedInput(input)
        }

        /**
         * For a required Input, "   " gives ValueRequired and "abc" gives null. A non-required
         * item with null input always gives null.
         */
        internal fun validateInput(input: String?): DisclaimerValidationErrorItem? {
            return when {
                required && input.isNullOrBlank() -> DisclaimerValidationErrorItem.ValueRequired
                // A Radio whose non-null input matches no option value gets InvalidValue even
                // when it is not required; the required check above runs first, so a blank
                // required Radio reports ValueRequired instead.
                this is Radio && input != null && options.map { it.value }.contains(input).not() ->
                    DisclaimerValidationErrorItem.InvalidValue
                else -> null
            }
        }
    }

    /**
     * value comes from the entity, while input holds what the user entered. Only input is
     * validated and returned by getResult.
     */
    data class Input(
        override val id: String,
        val label: CharSequence?,
        override val required: Boolean,
        val value: String?,
        override val input: String? = null,
        override val error: DisclaimerValidationErrorItem? = null
    ) : EditableDisclaimerItem(id, required, input, error) {
        /**
         * Fields are read in the order writeToParcel writes them: id, label, required, value,
         * input, error. required travels as an int, and any non-zero value reads back as true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<DisclaimerValidationErrorItem>(Input::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            TextUtils.writeToParcel(label, parcel, flags)
            parcel.writeInt(if (required) 1 else 0)
            parcel.writeString(value)
            parcel.writeString(input)
            // writeParcelable records the error's class name, which is why the constructor passes
            // a class loader to readParcelable.
            parcel.writeParcelable(error, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Input> {
                override fun createFromParcel(parcel: Parcel): Input {
                    return Input(parcel)
                }

                override fun newArray(size: Int): Array<Input?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class Radio(
        override val id: String,
        val options: List<DisclaimerOptionItem>,
        override val required: Boolean,
        override val input: String? = null,
        override val error: DisclaimerValidationErrorItem? = null
    ) : EditableDisclaimerItem(id, required, input, error) {
        /**
         * Options come back as a count followed by each option's fields, read directly through
         * DisclaimerOptionItem.CREATOR with no class header.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            mutableListOf<DisclaimerOptionItem>().apply {
                repeat(parcel.readInt()) {
                    add(DisclaimerOptionItem.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable<DisclaimerValidationErrorItem>(Radio::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(options.size)
            // The call uses the option's writeToParcel directly rather than writeParcelable, so no
            // class name is written. This must stay in step with the CREATOR read in the Parcel
            // constructor.
            options.forEach { it.writeToParcel(parcel, flags) }
            parcel.writeInt(if (required) 1 else 0)
            parcel.writeString(input)
            parcel.writeParcelable(error, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Radio> {
                override fun createFromParcel(parcel: Parcel): Radio {
                    return Radio(parcel)
                }

                override fun newArray(size: Int): Array<Radio?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Validation only checks that a required Checkbox has a non-blank input, so any non-blank
     * string counts as filled.
     */
    data class Checkbox(
        override val id: String,
        val label: CharSequence?,
        override val required: Boolean,
        override val input: String? = null,
        override val error: DisclaimerValidationErrorItem? = null
    ) : EditableDisclaimerItem(id, required, input, error) {
        /**
         * The read order is id, label, required, input, error. Unlike Input, there is no value
         * field between required and input.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readParcelable<DisclaimerValidationErrorItem>(Checkbox::class.java.classLoader)
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            TextUtils.writeToParcel(label, parcel, flags)
            parcel.writeInt(if (required) 1 else 0)
            parcel.writeString(input)
            parcel.writeParcelable(error, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Checkbox> {
                override fun createFromParcel(parcel: Parcel): Checkbox {
                    return Checkbox(parcel)
                }

                override fun newArray(size: Int): Array<Checkbox?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {

        /**
         * Recurses through sections so that the result is a flat list in document order.
         * Section("Terms", children [Html, Checkbox]) yields [SectionTitle, Html, Checkbox], and a
         * nested section adds its own title and then its children in place. HTML blocks are
         * trimmed after rendering to drop the whitespace around them. Editable items start with
         * null input and null error.
         */
        fun fromEntity(entity: DisclaimerEntity): List<DisclaimerItem> {
            return when (entity) {
                is DisclaimerEntity.Section ->
                    listOfNotNull(
                        entity.title?.takeIf {
                            // A null or whitespace-only title produces no SectionTitle, but the
                            // section's children are still emitted.
                            it.isNotBlank()
                        }?.let {
                            SectionTitle(
                                entity.styles.map { style ->
                                    SectionTitle.Style.valueOf(style.name)
                                },
                                HtmlCompat.fromHtml(
                                    it,
                                    HtmlCompat.FROM_HTML_MODE_LEGACY,
                                    null,
                                    ExtendedHtmlTagHandler()
                                )
                            )
                        },
                        *(entity
                            .children
                            .map { children -> fromEntity(children) }
                            .flatten()
                            .toTypedArray())
                    )
                is DisclaimerEntity.Html -> listOf(
                    Html(
                        HtmlCompat.fromHtml(
                            entity.html,
                            HtmlCompat.FROM_HTML_MODE_LEGACY,
                            null,
                            ExtendedHtmlTagHandler()
                        ).trim()
                    )
                )
                is DisclaimerEntity.Button -> listOf(
                    Button(
                        entity.label,
                        Button.Style.valueOf(entity.style.name)
                    )
                )
                is DisclaimerEntity.Checkbox -> listOf(
                    Checkbox(
                        entity.id,
                        entity.label?.let {
                            // A null label stays null. Checkbox labels are rendered like section
                            // titles and are not trimmed.
                            HtmlCompat.fromHtml(
                                it,
                                HtmlCompat.FROM_HTML_MODE_LEGACY,
                                null,
                                ExtendedHtmlTagHandler()
                            )
                        },
                        entity.required
                    )
                )
                is DisclaimerEntity.Input -> listOf(
                    Input(
                        entity.id,
                        entity.label?.let {
                            // The entity's value is carried as the prefilled value, while input
                            // stays null until the user edits the field.
                            HtmlCompat.fromHtml(
                                it,
                                HtmlCompat.FROM_HTML_MODE_LEGACY,
                                null,
                                ExtendedHtmlTagHandler()
                            )
                        },
                        entity.required,
                        entity.value
                    )
                )
                is DisclaimerEntity.Radio -> listOf(
                    Radio(
                        entity.id,
                        entity.options.map { option ->
                            DisclaimerOptionItem.fromEntity(option)
                        },
                        entity.required
                    )
                )
            }
        }
    }
}

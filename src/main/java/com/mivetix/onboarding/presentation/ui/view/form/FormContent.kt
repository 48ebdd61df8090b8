/*
 * Renders a form described by a list of FormContentEntity items as a Compose column, choosing one
 * view per visible entity and sending every edit back as a string keyed by entity id. All field
 * state lives in maps owned by the caller, holding values, errors and measured y positions. The
 * composable only reads those maps and reports changes through updateValue and updateYPositionMap.
 * Phone numbers, checkbox selections and repeatable blocks are stored as Gson JSON strings and
 * decoded again on each recomposition. Repeatable fields call FormContent recursively with
 * prefixed keys, so nested values, errors and positions fit into the parent's flat maps.
 */
package com.mivetix.onboarding.presentation.ui.view.form

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivetix.onboarding.domain.model.FormContentEntity
import com.mivetix.onboarding.presentation.extension.deserializeToPhoneValue
import com.mivetix.onboarding.presentation.extension.valueOrPlaceholder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import kotlin.math.roundToInt

/**
 * Top spacing for every field view; links use half of it, 12dp.
 */
private val commonTopPadding: Dp = 24.dp

/**
 * The caller owns every map and the canScrollToError flag. This function reads them during
 * composition and changes them only through the callbacks, apart from flipping canScrollToError.
 * The gson default is resolved from Koin whenever the caller omits it. Nested calls pass their own
 * instance down explicitly.
 */
@Composable
fun FormContent(
    isRepeated: Boolean = false,
    coroutineScope: CoroutineScope,
    manager: FocusManager? = null,
    verticalScrollState: ScrollState,
    gson: Gson = KoinJavaComponent.get(Gson::class.java),
    content: List<FormContentEntity>,
    valueMap: Map<String, String>,
    countryMap: Map<String, String>,
    errorMap: Map<String, String>,
    yPositionMap: Map<String, Float>,
    canScrollToError: MutableState<Boolean>,
    updateYPositionMap: (entityId: String, yPosition: Float) -> Unit,
    updateValue: (entityId: String, value: String, shouldUpdate: Boolean) -> Unit,
    gotoCountyList: (
        value: String,
        countries: List<FormContentEntity.CountryOption>,
        title: String,
        hint: String?,
        onValueChanged: (String) -> Unit,
    ) -> Unit,
    gotoDatePicker: (
        date: String?,
        onDateSelected: (String) -> Unit,
        formats: List<FormContentEntity.Format>
    ) -> Unit,
    gotoLinkContent: (
        title: String,
        message: String,
    ) -> Unit,
    trackLink: (String) -> Unit,
    openUrl: (String) -> Unit,
) {

    // Positions are taken in root coordinates plus the current scroll offset and later used as
    // scroll targets. Updates are
    // skipped while a scroll is running, so values measured mid-scroll are never stored.
    val onPositioned: (FormContentEntity, LayoutCoordinates) -> Unit = { contentEntity, it ->
        if (!verticalScrollState.isScrollInProgress) {
            // Adding the scroll offset makes the stored value independent of how far the form is
            // scrolled. For example, root y 300 while scrolled by 500 is stored as 800, the same
            // as root y 800 at scroll 0.
            updateYPositionMap.invoke(contentEntity.id, it.positionInRoot().y + verticalScrollState.value)
        }
    }

    // Repeated, nested forms drop their own horizontal padding because the enclosing top-level
    // column already insets them by 12dp.
    Column(
        modifier = Modifier
            .padding(horizontal = if (isRepeated) 0.dp else 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Hidden entities are skipped entirely. They get no view and no position update, and they
        // never trigger the error scroll, even when errorMap contains their id.
        content
            .filter {
                it.visible
            }.forEach { contentEntity ->
                if (canScrollToError.value) {
                    // While the flag is set, the first visible entity in iteration order that has
                    // an error scrolls the form to its stored position. The flag is then cleared
                    // so later erroring fields in this pass do not scroll as well.
                    if (errorMap.containsKey(contentEntity.id)) {
                        // A position is missing if the entity has not been laid out yet. The
                        // scroll is then skipped, but the flag is still cleared below.
                        val yPosition = yPositionMap[contentEntity.id]?.roundToInt()
                        if (yPosition != null) {
                            // animateScrollTo suspends, so it runs in the caller's scope rather
                            // than blocking composition.
                            coroutineScope.launch {
                                verticalScrollState.animateScrollTo(
                                    value = yPosition
                                )
                            }
                        }
                        // Nested forms share this same MutableState. An error inside a repeatable
                        // block therefore also stops later top-level fields from scrolling.
                        canScrollToError.value = false
                    }
                }
                // Only the top-level form sets the flag again, and only once errorMap is empty, so
                // the next batch of errors can scroll once more. Nested forms never set it,
                // because their filtered error map can be empty while the parent still has errors.
                if (!isRepeated && errorMap.isEmpty() && !canScrollToError.value) {
                    canScrollToError.value = true
                }
                // The value is null when nothing has been stored for this id yet, and each branch
                // below substitutes its own default.
                val value = valueMap[contentEntity.id]
                when (contentEntity) {
                    is FormContentEntity.Text -> {
                        TextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            text = contentEntity.message,
                            openUrl = openUrl,
                        )
                    }

                    is FormContentEntity.IconText -> {
                        IconTextView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            iconId = contentEntity.iconId,
                            label = contentEntity.title,
                            text = contentEntity.message,
                            openUrl = openUrl,
                        )
                    }

                    is FormContentEntity.Link -> {
                        LinkView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding / 2)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            text = contentEntity.title,
                            onClick = {
                                if (!contentEntity.url.isNullOrBlank()) {
                                    // A non-blank url takes precedence. The content dialog opens
                                    // only when url is null or blank, with a missing title shown
                                    // as empty. The event is tracked afterwards in either case,
                                    // even when neither action ran.
                                    contentEntity.url?.let(openUrl)
                                } else {
                                    contentEntity.content?.let {
                                        gotoLinkContent(
                                            it.title ?: "",
                                            it.value
                                        )
                                    }
                                }
                                contentEntity.event?.let(trackLink)
                            },
                        )
                    }

                    is FormContentEntity.Input -> {
                        // The checks run in a fixed order, EMAIL then ALPHA then NUMERIC, so
                        // formats [NUMERIC, EMAIL] give an email keyboard. When none match, null
                        // is passed and InputView decides the keyboard.
                        val keyboardType = when {
                            contentEntity.formats.contains(FormContentEntity.Format.EMAIL) -> {
                                KeyboardType.Email
                            }

                            contentEntity.formats.contains(FormContentEntity.Format.ALPHA) -> {
                                KeyboardType.Text
                            }

                            contentEntity.formats.contains(FormContentEntity.Format.NUMERIC) -> {
                                KeyboardType.Number
                            }

                            else -> {
                                null
                            }
                        }
                        // A missing maxLength means no practical limit, and a missing maxLines
                        // means a single line. Typed text is the only single-value kind that
                        // passes true as the third updateValue argument; choice fields below pass
                        // false.
                        InputView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            focusManager = manager,
                            label = contentEntity.title,
                            text = value ?: "",
                            placeholder = contentEntity.placeholder,
                            hint = contentEntity.hint,
                            maxLength = contentEntity.maxLength ?: Int.MAX_VALUE,
                            maxLines = contentEntity.maxLines ?: 1,
                            validationError = errorMap[contentEntity.id],
                            keyboardType = keyboardType,
                            addonMessage = contentEntity.addonMessage,
                            patternChecker = { input ->
                                contentEntity.formats.all {
                                    // Every listed format must accept the input. An entity with no
                                    // formats accepts anything, because all on an empty list is
                                    // true.
                                    it.isValid(input)
                                }
                            },
                            updateValue = {
                                updateValue.invoke(contentEntity.id, it, true)
                            }
                        )
                    }

                    is FormContentEntity.PhoneNumber -> {
                        // Resolution order: first the stored JSON, then a value derived from
                        // another field's country when nothing is stored, and finally an all-blank
                        // phone value so the view always gets non-null parts.
                        val phoneModel = value?.let { it.deserializeToPhoneValue(gson) }
                            ?: applyValueFromSourceId(
                                contentEntity,
                                valueMap
                            ) ?: FormContentEntity.PhoneValue("", "", "")
                        // Both callbacks rebuild a PhoneValue from the phoneModel captured in this
                        // composition. Changing the code keeps the current number, and typing a
                        // number keeps the current code and country. Each result is stored as JSON
                        // with true as the third argument.
                        PhoneNumberView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            focusManager = manager,
                            codeLabel = contentEntity.codeTitle,
                            flagCode = phoneModel.countryCode,
                            codeValue = phoneModel.code,
                            numberLabel = contentEntity.numberTitle,
                            numberText = phoneModel.number,
                            phonePlaceholder = contentEntity.numberPlaceholder,
                            hint = contentEntity.hint,
                            validationError = errorMap[contentEntity.id],
                            onCodeClick = { selectedCode ->
                                val onCodeSelected: (String) -> Unit = { countryCode ->
                                    val phoneCode = contentEntity.options.find {
                                        // The selected country is matched case-insensitively
                                        // against the options. An unknown country stores an empty
                                        // phone code but still records the chosen country code.
                                        it.countryCode.equals(countryCode, ignoreCase = true)
                                    }?.phoneCode ?: ""
                                    updateValue.invoke(
                                        contentEntity.id,
                                        gson.toJson(
                                            FormContentEntity.PhoneValue(phoneCode, phoneModel.number, countryCode)
                                        ),
                                        true
                                    )
                                }
                                gotoCountyList(
                                    selectedCode,
                                    contentEntity.options,
                                    contentEntity.codeTitle,
                                    null,
                                    onCodeSelected
                                )
                            },
                            updateNumber = {
                                updateValue.invoke(contentEntity.id, gson.toJson(
                                    FormContentEntity.PhoneValue(phoneModel.code, it, phoneModel.countryCode)
                                ), true
                                )
                            }
                        )
                    }

                    is FormContentEntity.Radio -> {
                        // Options are keyed by value and labelled by title, with a missing title
                        // shown as empty. If two options share a value, associate keeps the last
                        // one.
                        RadioView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            message = contentEntity.message,
                            key = value ?: "",
                            options = contentEntity.options.associate { it.value to (it.title ?: "") },
                            validationError = errorMap[contentEntity.id],
                            updateValue = {
                                updateValue.invoke(contentEntity.id, it, false)
                            }
                        )
                    }

                    is FormContentEntity.OptIn -> {
                        // Only the string "true", in any letter case, shows as checked. Null,
                        // empty or any other stored text shows as unchecked.
                        OptInView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            text = contentEntity.text,
                            isChecked = (value ?: "").toBoolean(),
                            validationError = errorMap[contentEntity.id],
                            openUrl = openUrl,
                            updateValue = {
                                updateValue.invoke(contentEntity.id, it, false)
                            }
                        )
                    }

                    is FormContentEntity.CheckboxGroup -> {
                        // The stored value is a JSON array of checked option values. A null value
                        // means nothing has been checked yet.
                        val checkedItems =
                            value?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
                                ?: emptyList()
                        CheckboxGroupView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            keys = checkedItems,
                            options = contentEntity.options.associate { it.value to (it.title ?: "") },
                            validationError = errorMap[contentEntity.id],
                            onClick = { v, checked ->
                                val modified = checkedItems.toMutableSet().apply {
                                    // A LinkedHashSet keeps the existing order and appends new
                                    // items. For example, ["a","b"] checked with "c" becomes
                                    // ["a","b","c"], then unchecking "a" gives ["b","c"].
                                    // Duplicates in the stored list collapse to one.
                                    if (checked) {
                                        add(v)
                                    } else {
                                        remove(v)
                                    }
                                }
                                updateValue.invoke(contentEntity.id, gson.toJson(modified.toList()), false)
                            }
                        )
                    }

                    is FormContentEntity.Selector -> {
                        // Selection-only fields pass false as the third updateValue argument, like
                        // the other choice fields.
                        DropdownView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            key = value ?: "",
                            options = contentEntity.options.associate { it.value to (it.title ?: "") },
                            placeholder = contentEntity.placeholder,
                            hint = contentEntity.hint,
                            scrollState = verticalScrollState,
                            validationError = errorMap[contentEntity.id],
                            updateValue = {
                                updateValue.invoke(contentEntity.id, it, false)
                            }
                        )
                    }

                    is FormContentEntity.DateSelector -> {
                        // valueOrPlaceholder reads the stored value from valueMap itself. The
                        // picker receives the current value only when it is non-blank, otherwise
                        // null, together with the entity's formats.
                        DateSelectorView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            text = contentEntity.valueOrPlaceholder(valueMap),
                            hint = contentEntity.hint,
                            validationError = errorMap[contentEntity.id],
                            onClick = {
                                val onDateSelected: (String) -> Unit = { date ->
                                    updateValue.invoke(contentEntity.id, date, false)
                                }
                                gotoDatePicker(
                                    value?.takeIf { it.isNotBlank() },
                                    onDateSelected,
                                    contentEntity.formats
                                )
                            }
                        )
                    }

                    is FormContentEntity.CountrySelector -> {
                        // The displayed labels come from the shared countryMap, while the picker
                        // list is built from the entity's own options. The current code is
                        // lowercased before it is passed to the picker.
                        CountrySelectorView(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            key = value ?: "",
                            options = countryMap,
                            hint = contentEntity.hint,
                            validationError = errorMap[contentEntity.id],
                            onClick = {
                                val onCodeSelected: (String) -> Unit = { code ->
                                    updateValue.invoke(contentEntity.id, code, false)
                                }
                                gotoCountyList(
                                    (value ?: "").lowercase(),
                                    contentEntity.options,
                                    contentEntity.title,
                                    contentEntity.placeholder,
                                    onCodeSelected
                                )
                            }
                        )
                    }

                    is FormContentEntity.Repeatable -> {
                        // The stored value is a JSON array with one string map per block, and each
                        // map is that block's own value map. A null value means no blocks are
                        // stored yet.
                        val blocks = value?.let {
                            gson.fromJson<List<MutableMap<String, String>>>(
                                it,
                                object : TypeToken<List<Map<String, String>>>() {}.type
                            )
                        } ?: emptyList()
                        // This is a local mutable copy for the current composition. Every callback
                        // serializes a fresh copy of it rather than changing stored state.
                        val list = blocks.toMutableList()
                        // At least minBlocks blocks are rendered. For example, with minBlocks 2
                        // and nothing stored, two blocks are drawn, and the missing entries are
                        // padded in the block lambda below.
                        RepeatableBlocks(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = commonTopPadding)
                                .onGloballyPositioned {
                                    onPositioned(contentEntity, it)
                                },
                            label = contentEntity.title,
                            message = contentEntity.message,
                            blockNumber = maxOf(contentEntity.minBlocks, list.size),
                            maxBlocks = contentEntity.maxBlocks,
                            minBlocks = contentEntity.minBlocks,
                            addLabel = contentEntity.addLabel,
                            removeLabel = contentEntity.removeLabel,
                            validationError = errorMap[contentEntity.id],
                            onDelete = {
                                updateValue.invoke(contentEntity.id, gson.toJson(list.toMutableList().apply {
                                    // The block at the given index is removed from a copy, and the
                                    // whole shortened array is stored under the repeatable's id.
                                    removeAt(it)
                                }.toList()), false)
                            },
                            onAdd = {
                                updateValue.invoke(contentEntity.id, gson.toJson(list.toMutableList().apply {
                                    // A new block starts as an empty map. Whether another block
                                    // may be added against maxBlocks is left to RepeatableBlocks.
                                    add(mutableMapOf())
                                }.toList()), false)
                            }
                        ) { index ->
                            // Fields of a block are keyed as "<id>[<index>].<field>"
                            val prefix = "${contentEntity.id}[$index]."
                            // A block drawn beyond the stored ones gets a placeholder map, so
                            // list[index] exists for its nested form. For example, with 1 stored
                            // block and minBlocks 3, indexes 1 and 2 each append one. These
                            // placeholders exist only in the local list until an edit serializes
                            // it.
                            if(index >= list.size) {
                                list.add(mutableMapOf(Pair("", "")))
                            }
                            // The nested form sees only this block's entries. For prefix
                            // "addr[1].", the error key "addr[1].city" becomes "city". Position
                            // updates from the nested form have the prefix added back before they
                            // reach the parent map.
                            FormContent(
                                isRepeated = true,
                                coroutineScope = coroutineScope,
                                manager = manager,
                                verticalScrollState = verticalScrollState,
                                gson = gson,
                                content = contentEntity.content,
                                valueMap = list[index],
                                countryMap = countryMap,
                                errorMap = errorMap
                                    .filter { it.key.startsWith(prefix) }
                                    .mapKeys { it.key.replace(prefix, "") },
                                yPositionMap = yPositionMap
                                    .filter { it.key.startsWith(prefix) }
                                    .mapKeys { it.key.replace(prefix, "") },
                                canScrollToError = canScrollToError,
                                updateYPositionMap = { entityId, yPosition ->
                                    updateYPositionMap(prefix + entityId, yPosition)
                                },
                                updateValue = { key, newValue, shouldUpdate ->
                                    val updated = list.toMutableList()
                                    updated[index] = updated[index].toMutableMap().apply {
                                        // The key is written into a copy of this block's map only,
                                        // and the entire array, including any padded blocks, is
                                        // stored under the parent id. The nested shouldUpdate
                                        // value is passed through unchanged.
                                        this[key] = newValue
                                    }
                                    updateValue.invoke(contentEntity.id, gson.toJson(updated.toList()), shouldUpdate)
                                },
                                gotoCountyList = gotoCountyList,
                                gotoDatePicker = gotoDatePicker,
                                gotoLinkContent = gotoLinkContent,
                                trackLink = trackLink,
                                openUrl = openUrl
                            )
                        }
                    }

                    else -> {}
                }
            }
    }
}

/**
 * Supplies an initial phone value from another field that holds a country code, used only when
 * this phone field has no stored value. For example, a source value "fr" becomes "FR". It is
 * matched to the option whose countryCode lowercases to "fr", giving PhoneValue(thatPhoneCode, "",
 * "FR"). The result is null if there is no source id, no source value, no matching option, or the
 * option has no phone code.
 */
private fun applyValueFromSourceId(
    element: FormContentEntity.PhoneNumber,
    values: Map<String, String>
): FormContentEntity.PhoneValue? {
    // A stored phone value always wins, so the source field is consulted only while this field is
    // still empty.
    return if (values[element.id] == null && element.countrySourceId != null) {
        values[element.countrySourceId]?.uppercase()?.let { countryCode ->
            element.options.find {
                // Both sides are lowercased, so option codes match regardless of letter case. An
                // option with a null countryCode never matches.
                it.countryCode?.lowercase() == countryCode.lowercase()
            }?.phoneCode?.let {
                FormContentEntity.PhoneValue(it, "", countryCode)
            }
        }
    } else null
}

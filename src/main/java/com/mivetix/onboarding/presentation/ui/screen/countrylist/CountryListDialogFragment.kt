/*
 * Shows a full-screen bottom sheet that lists country options. getInstance puts the options and
 * display settings into the fragment arguments and keeps the selection callback in a field. When
 * the view is created, initView hands that callback to the view model and asks the view model to
 * load the options. The Compose content observes the view model's live data and draws one of two
 * screens, chosen by the look-and-feel flag. Search text goes to the view model's filter, and
 * picking an item, when selection is enabled, dismisses the sheet and then calls the view model's
 * callback.
 */
package com.mivetix.onboarding.presentation.ui.screen.countrylist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.mivetix.onboarding.domain.model.FormContentEntity.CountryOption
import com.mivetix.onboarding.presentation.ui.screen.base.ABottomSheetDialogFragment
import com.mivetix.onboarding.presentation.ui.theme.OnboardingTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

class CountryListDialogFragment :
    ABottomSheetDialogFragment<CountryListData, CountryListRoute>(isFullScreen = true) {

    override val viewModel: CountryListViewModel by viewModel()

    /**
     * Set only by getInstance and cleared by initView. A fragment the system rebuilds from its
     * arguments starts with null here, so setSelectedCode relies on the copy held by the view
     * model.
     */
    private var onCodeSelected: ((String) -> Unit)? = null

    /**
     * These read the arguments lazily, once, on first access. requireArguments throws if no bundle
     * was set, so reach them only on an instance made by getInstance.
     */
    private val selectedCode: String by lazy {
        requireArguments().getString(SELECTED_CODE_TAG, DEFAULT_SELECTED_COUNTRY_CODE)
    }

    private val description: String? by lazy {
        requireArguments().getString(DESCRIPTION_TAG)
    }

    private val placeholder: String? by lazy {
        requireArguments().getString(PLACEHOLDER_TAG)
    }

    private val selectable: Boolean by lazy {
        requireArguments().getBoolean(SELECTABLE_TAG, DEFAULT_SELECTABLE_VALUE)
    }

    private val searchFocus: Boolean by lazy {
        requireArguments().getBoolean(SEARCH_FOCUS_TAG, DEFAULT_SEARCH_FOCUS_VALUE)
    }

    private val newLookAndFeel: Boolean by lazy {
        requireArguments().getBoolean(NEW_LOOK_AND_FEEL_TAG, DEFAULT_NEW_LOOK_AND_FEEL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            OnboardingTheme(newLookAndFeel = newLookAndFeel) {
                val data by viewModel.liveData.observeAsState()
                // Both screens get the same data and search handler. Only the new screen takes
                // onBack, which dismisses the sheet. Passing a null onItemSelected when not
                // selectable leaves items without a selection action.
                if (newLookAndFeel) NewCountryListScreen(
                    data = data,
                    initialSelectedCode = selectedCode,
                    description = description,
                    placeholder = placeholder,
                    selectable = selectable,
                    searchFocus = searchFocus,
                    onSearchChanged = { viewModel.filterCountryList(it) },
                    onItemSelected = if (selectable) ::setSelectedCode else null,
                    onBack = { dismiss() },
                ) else CountryListScreen(
                    data = data,
                    initialSelectedCode = selectedCode,
                    description = description,
                    placeholder = placeholder,
                    selectable = selectable,
                    searchFocus = searchFocus,
                    onItemSelected = if (selectable) ::setSelectedCode else null,
                    onSearchChanged = { viewModel.filterCountryList(it) },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Moves the callback into the view model exactly once and drops the local reference. When
        // the field is null, the view model keeps whatever callback it already held.
        if (onCodeSelected != null) {
            viewModel.onCodeSelected = onCodeSelected
            onCodeSelected = null
        }

        // The bundle yields a Parcelable array. filterIsInstance drops any element that is not a
        // CountryOption and turns the rest into a list. The value is null when getInstance
        // received no options, and that null is passed on to intentLoadData.
        val countryOptions: List<CountryOption>? = BundleCompat.getParcelableArray(
            requireArguments(),
            COUNTRY_CODES_TAG,
            CountryOption::class.java
        )?.filterIsInstance<CountryOption>()

        viewModel.intentLoadData(countries = countryOptions)
    }

    /**
     * The sheet is dismissed before the callback runs. If the view model holds no callback, the
     * pick only closes the sheet.
     */
    private fun setSelectedCode(code: String) {
        dismiss()
        viewModel.onCodeSelected?.invoke(code)
    }

    companion object {
        private const val COUNTRY_CODES_TAG = "COUNTRY_CODES_TAG"

        private const val SELECTED_CODE_TAG = "SELECTED_COUNTRY_CODE_TAG"
        private const val DESCRIPTION_TAG = "DESCRIPTION_TAG"
        private const val PLACEHOLDER_TAG = "PLACEHOLDER_TAG"
        private const val SELECTABLE_TAG = "SELECTABLE_TAG"
        private const val SEARCH_FOCUS_TAG = "SEARCH_FOCUS_TAG"
        private const val NEW_LOOK_AND_FEEL_TAG = "NEW_LOOK_AND_FEEL_TAG"

        private const val DEFAULT_SELECTED_COUNTRY_CODE = ""
        private const val DEFAULT_SELECTABLE_VALUE = false
        private const val DEFAULT_SEARCH_FOCUS_VALUE = false
        private const val DEFAULT_NEW_LOOK_AND_FEEL = false

        fun getInstance(
            selectedCode: String = DEFAULT_SELECTED_COUNTRY_CODE,
            countryOptions: List<CountryOption>? = null,
            description: String? = null,
            placeholder: String? = null,
            selectable: Boolean = DEFAULT_SELECTABLE_VALUE,
            searchFocus: Boolean = DEFAULT_SEARCH_FOCUS_VALUE,
            newLookAndFeel: Boolean = DEFAULT_NEW_LOOK_AND_FEEL,
            onCodeSelected: (String) -> Unit = {},
        ): CountryListDialogFragment = CountryListDialogFragment()
            .apply {
                // The list is stored as a typed array so that initView can read it back with
                // getParcelableArray. Null description, placeholder or options are stored as null
                // entries, and the lazy readers then return null or their defaults.
                arguments = bundleOf(
                    SELECTED_CODE_TAG to selectedCode,
                    COUNTRY_CODES_TAG to countryOptions?.toTypedArray(),
                    DESCRIPTION_TAG to description,
                    PLACEHOLDER_TAG to placeholder,
                    SELECTABLE_TAG to selectable,
                    SEARCH_FOCUS_TAG to searchFocus,
                    NEW_LOOK_AND_FEEL_TAG to newLookAndFeel,
                )
            }
            .also { it.onCodeSelected = onCodeSelected }
    }
}

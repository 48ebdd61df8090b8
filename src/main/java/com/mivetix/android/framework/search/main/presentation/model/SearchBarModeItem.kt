package com.mivetix.android.framework.search.main.presentation.model

/**
 * Each mode carries the mode it falls back to. Only Suspended picks it when built; every other
 * mode has a fixed one.
 */
sealed class SearchBarModeItem(open val previousMode: SearchBarModeItem?) {

    /**
     * Define the state of the search view when it is closed
     */
    object Closed : SearchBarModeItem(null)

    /**
     * Define the state of the search view when it is open and execute the main search request.
     */
    object DisplayMainResults : SearchBarModeItem(Closed)

    /**
     * Define the optional state of the search view when it is open and we don't request automatically
     * the main search request.
     */
    object DisplayMainResultsWithoutIme : SearchBarModeItem(Closed)

    /**
     * Define the state of the search view when search history is displayed and the user has focus
     * onto the search input.
     */
    object DisplayHistory : SearchBarModeItem(Closed)

    /**
     * Define the state of the search view which will allow the next search execution execute a
     * derivative search request by passing arguments.
     */
    data class DisplayDerivativeResults(val arguments: SearchDerivativeArgumentsItem) :
        SearchBarModeItem(previousMode = DisplayMainResultsWithoutIme)

    /**
     * Define the state of the search view where its state is suspended.
     */
    data class Suspended(override val previousMode: SearchBarModeItem) : SearchBarModeItem(previousMode) {
        init {
            // Suspending a closed or already suspended search throws IllegalArgumentException, so
            // a Suspended always wraps an open mode and never nests.
            require(previousMode !is Closed && previousMode !is Suspended) {
                "Unable to suspend search in $previousMode state"
            }
        }
    }

    /**
     * Define if the current value allow the search to go back to a main search request
     */
    fun canReturnToMainResults(): Boolean = previousMode is DisplayMainResults || previousMode is DisplayMainResultsWithoutIme

    /**
     * Define if search is currently opened or not
     */
    val isOpened: Boolean
        get() {
            // Closed and Suspended count as not opened, even though a Suspended always holds an
            // open mode.
            return this is DisplayHistory || this is DisplayMainResults || this is DisplayMainResultsWithoutIme || this is DisplayDerivativeResults
        }
}

package com.mivetix.android.framework.pulse.view

/**
 * A listener to handle all clicks that can occur on [PulsePostFooterView].
 */
interface FooterViewListener {
    /**
     * Action to be triggered when the comment button is clicked.

     * @param view The view clicked.
     */
    fun onClickComment(view: PulsePostFooterView)

    /**
     * Action to be triggered when the like button is clicked.

     * @param view The view clicked.
     */
    fun onClickLike(view: PulsePostFooterView)

    /**
     * Action to be triggered when the share button is clicked.

     * @param view The view clicked.
     */
    fun onClickShare(view: PulsePostFooterView)

    /**
     * Action to be triggered when the more button is clicked.

     * @param view The view clicked.
     */
    fun onClickMore(view: PulsePostFooterView)

    /**
     * Translation callback. Like the click handlers, it receives the footer view the action came
     * from.
     */
    fun onTranslate(view: PulsePostFooterView)

    /**
     * This is separate from onTranslate, so implementations must handle both.
     */
    fun onTranslateBy(view: PulsePostFooterView)
}

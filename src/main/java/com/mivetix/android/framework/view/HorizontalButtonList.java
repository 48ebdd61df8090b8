package com.mivetix.android.framework.view;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mivetix.android.framework.R;

/**
 * A horizontal list of buttons built from a "android:entries" string-array or alternatively by setting the keys and
 * labels individually.
 */
public class HorizontalButtonList extends HorizontalScrollView implements View.OnClickListener {

    // Default style for the inactive button
    private static final int DEFAULT_STYLE = R.style.sq_TextButtonInactive;

    // Default style for the active button
    private static final int ACTIVE_STYLE = R.style.sq_TextButtonActive;

    // Callback to be invoked when selecting a button
    private OnCheckedChangeListener listener;

    @Nullable
    private Button activeButton;

    // Holder for the buttons
    private Button[] buttons = new Button[0];

    // Array of keys for labels. Can be used to make layouts by locale so that labels can change without impacting data
    private CharSequence[] keys = new CharSequence[0];

    // Array of labels
    private CharSequence[] labels = new CharSequence[0];

    // Default padding for each button in the list
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    private Object defaultValue;

    private boolean allowActiveItemSelection;

    public HorizontalButtonList(Context context) {

        super(context);
        init(context, null, 0);
    }

    public HorizontalButtonList(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context, attrs, 0);
    }

    public HorizontalButtonList(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Get the current (active) value
     *
     * @return The current (active) text value or an empty string
     */
    public CharSequence getCurrentValue() {

        // Returns the displayed label, not the key.
        return activeButton != null ? activeButton.getText() : "";
    }

    /**
     * Buttons are compared by tag, not by identity. activeButton is updated before the listener
     * runs, so getCurrentValue already returns the new label there, but the styles change only
     * after the listener returns.
     */
    @Override
    public void onClick(View view) {

        // Do nothing if the button is already active and re-selecting it isn't allowed
        if (view == null || (!allowActiveItemSelection && activeButton != null && view.getTag().equals(activeButton.getTag()))) {
            return;
        }

        // Update view
        activeButton = (Button) view;

        if (listener != null) {
            listener.onCheckedChanged(this, activeButton);
        }

        // Change buttons style. There is only one active button at a time so we have to clear everything first.
        for (Button button : buttons) {

            int newAppearance = DEFAULT_STYLE;
            if (button.getTag().equals(view.getTag())) {
                newAppearance = ACTIVE_STYLE;
            }
            TextViewCompat.setTextAppearance(button, newAppearance);
        }
    }

    /**
     * Force allow the same button to be selected multiple times
     *
     * @param allow Whether the active item can be re-selected or not (default is false)
     */
    public void setAllowActiveItemSelection(boolean allow) {

        allowActiveItemSelection = allow;
    }

    /**
     * Set the default value matching the value of one of the button
     *
     * @param value The value acting as an ID for the button. Should be in the list of keys or labels.
     */
    public void setDefaultValue(@Nullable Object value) {

        defaultValue = value;
        update();
    }

    /**
     * Set the keys for the buttons
     *
     * @param keys The keys acting as IDs for the buttons.
     */
    public void setKeys(CharSequence... keys) {

        // Keys are matched to labels by index.
        this.keys = keys;
        update();
    }

    /**
     * Set the labels for the buttons and rebuild the list.
     *
     * @param labels The labels the buttons should display.
     */
    public void setLabels(CharSequence... labels) {

        this.labels = labels;
        update();
    }

    /**
     * @param listener Callback to be invoked when a button is selected.
     */
    public void setOnCheckChangeListener(OnCheckedChangeListener listener) {

        this.listener = listener;
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {

        // Lets the button row stretch to the view's width when the buttons are narrower than it.
        this.setFillViewport(true);
        this.setHorizontalScrollBarEnabled(false);

        getXMLAttributes(context, attrs, defStyle);
        update();
    }

    private void getXMLAttributes(Context context, AttributeSet attrs, int defStyle) {

        // The R.styleable.SqHorizontalButtonList_* indices read below are positions in this array,
        // so its order must stay in step with that styleable, whose attributes are sorted by id.
        TypedArray a = context.obtainStyledAttributes(
                attrs,
                new int[]{
                        android.R.attr.entries,
                        android.R.attr.padding,
                        android.R.attr.paddingLeft,
                        android.R.attr.paddingTop,
                        android.R.attr.paddingRight,
                        android.R.attr.paddingBottom
                },
                defStyle, 0
        );

        if (a == null) {
            return;
        }

        if (a.hasValue(R.styleable.SqHorizontalButtonList_android_entries)) {
            labels = a.getTextArray(R.styleable.SqHorizontalButtonList_android_entries);
        }

        // If padding is set, use it for all sides; otherwise use paddingBottom, paddingLeft, paddingRight and paddingTop.
        if (a.hasValue(R.styleable.SqHorizontalButtonList_android_padding)) {
            // A general padding overrides the four side attributes. The values are applied to each
            // button, not to this view.
            paddingBottom = paddingLeft = paddingRight = paddingTop = a.getDimensionPixelSize(R.styleable.SqHorizontalButtonList_android_padding, 0);
        } else {
            paddingBottom = a.getDimensionPixelSize(R.styleable.SqHorizontalButtonList_android_paddingBottom, 0);
            paddingLeft = a.getDimensionPixelSize(R.styleable.SqHorizontalButtonList_android_paddingLeft, 0);
            paddingRight = a.getDimensionPixelSize(R.styleable.SqHorizontalButtonList_android_paddingRight, 0);
            paddingTop = a.getDimensionPixelSize(R.styleable.SqHorizontalButtonList_android_paddingTop, 0);
        }
        // Disable the padding on the layout as we set it on the buttons instead
        setPadding(0, 0, 0, 0);

        a.recycle();
    }

    /**
     * A button is active when its key, or failing that its label, equals defaultValue. Keys may be
     * fewer than labels; positions without a key fall back to the label.
     */
    private boolean isActive(int position) {

        CharSequence buttonTag = null;
        if (position >= 0 && position < keys.length) {
            buttonTag = keys[position];
            if (buttonTag != null && buttonTag.equals(defaultValue)) {
                return true;
            }
        }
        if (position >= 0 && position < labels.length) {
            buttonTag = labels[position];
        }
        return buttonTag != null && buttonTag.equals(defaultValue);
    }

    /**
     * Rebuilds every button from scratch, and each setter calls it, so setting keys and then
     * labels builds twice. The active button follows defaultValue, not the last click.
     */
    private void update() {

        // Clear the layout
        removeAllViews();

        // Check the context exists and prevent layout building when there is nothing to build
        Context context = getContext();
        // With no labels the list is left empty.
        if (context == null || labels == null || labels.length == 0) {
            return;
        }
        // Generate the elements of the horizontal button list
        LinearLayout buttonsLayout = new LinearLayout(context);
        buttonsLayout.setBaselineAligned(false);
        buttonsLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // If the default value is no set, use the first element as initial value
        if (defaultValue == null) {
            if (keys.length > 0) {
                // The chosen first entry is stored in defaultValue and kept for later rebuilds.
                defaultValue = keys[0];
            } else {
                defaultValue = labels[0];
            }
        }

        // Generate the buttons
        buttons = new Button[labels.length];
        for (int i = 0; i < labels.length; i++) {

            Button button;
            if (isActive(i)) {
                //noinspection deprecation
                button = new Button(context, null, ACTIVE_STYLE);
                // The text appearance is also set explicitly, with the same call onClick uses when
                // restyling.
                TextViewCompat.setTextAppearance(button, ACTIVE_STYLE);
                activeButton = button;
            } else {
                //noinspection deprecation
                button = new Button(context, null, DEFAULT_STYLE);
                TextViewCompat.setTextAppearance(button, DEFAULT_STYLE);
            }
            button.setOnClickListener(this);

            // Add the button tag to retrieve its key (if available) or label
            if (i < keys.length) {
                // The plain tag is the key when one exists at this index, else the label. onClick
                // and isActive compare these tags, so duplicate keys or labels would make several
                // buttons share the active style.
                button.setTag(keys[i]);
            } else if (i < labels.length) {
                button.setTag(labels[i]);
            }
            // The position uses a keyed tag, kept apart from the plain tag holding the key or
            // label.
            button.setTag(R.id.sq_horizontal_button_list_position, i);

            // Display the button
            button.setText(labels[i]);
            button.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            buttonsLayout.addView(button);

            buttons[i] = button;
        }
        addView(buttonsLayout);
    }

    /**
     * Interface to callback when a button will be selected.
     */
    public interface OnCheckedChangeListener {

        void onCheckedChanged(HorizontalButtonList group, Button button);
    }
}

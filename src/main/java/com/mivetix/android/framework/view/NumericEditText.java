package com.mivetix.android.framework.view;

import android.content.Context;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.model.trade.mask.TradingMaskField;
import com.mivetix.android.framework.validator.FieldValidator;

import java.text.DecimalFormatSymbols;
import java.util.regex.Pattern;

/**
 * EditText dedicated to numeric based input. Integer and fraction values are entered in two separate fields,
 * shown with the decimal separator of the current locale between them.
 * <p>
 * Using the {@link #getValue(boolean)} method, the value is returned with a . separator.
 * <p>
 * Error messages are available through a field validator. This should be set using the {@link
 * #setFieldValidator(FieldValidator)} method. If not set no verification is done.
 * <p>
 * For fields of INT data type, it behaves like an integer field and doesn't use the fraction part.
 */

public class NumericEditText extends LinearLayout implements TextView.OnEditorActionListener {

    // Separators removed from the user input
    private final char[] allowedSeparators = {'.', ','};
    @Nullable
    private EditText decimalField;
    @Nullable
    private TextView separator;
    @Nullable
    private EditText virtualEditText;
    @Nullable
    private EditText integerField;
    @Nullable
    private TextView suffix;
    @Nullable
    private FieldValidator fieldValidator;
    // Field associated with the view
    @Nullable
    private TradingMaskField field;
    // Don't ping pong on text changed event
    private int selfEditing;

    @NonNull
    private final TextWatcher textWatcher = new TextWatcher() {
        // Don't validate on display
        private boolean firstCall=true;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            // Do nothing
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            // One watcher serves both fields, so firstCall skips only the first change from either
            // of them.
            if(firstCall) {
                firstCall=false;
                if (selfEditing > 0) {
                    selfEditing--;
                }
            } else if (selfEditing > 0) { // Don't ping pong on text changed event
                // Each setText in setValue bumps selfEditing once and its change is swallowed
                // here, so values set in code are neither validated nor mirrored.
                selfEditing--;
            } else {

                // reset error message since value has changed
                if (fieldValidator!=null) {
                    fieldValidator.resetValidity();
                }

                if (editable != null) {
                    // Remove separators from edit text
                    String value = editable.toString();

                    // A typed '.' or ',' is removed (the first occurrence of each) and focus moves
                    // to the fraction field, so the separator key acts as a jump. The delete fires
                    // this watcher again.
                    for (char separator : allowedSeparators) {
                        int index = value.indexOf(separator);
                        if (index != -1) {
                            editable.delete(index, index + 1);
                            if(decimalField!=null) {
                                decimalField.requestFocus();
                            }
                        }
                    }
                    if(fieldValidator!=null) {
                        fieldValidator.validate(getValue(true));
                    }

                    // Mirror the whole value into the virtual edit text
                    if(virtualEditText!=null) {
                        // Mirrors getValue(false), e.g. "12.0". The virtual EditText is not added
                        // to the layout in this class.
                        virtualEditText.setText(getValue(false));
                    }
                }
            }
        }
    };

    public NumericEditText(Context context) {

        super(context);
        init(context);
    }

    public NumericEditText(Context context, AttributeSet attrs) {

        super(context, attrs);
        init(context);
    }

    public NumericEditText(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @param fullString True if empty parts should stay empty, false to fill them with "0".
     * @return Integer part, followed for DOUBLE fields by a . and the fraction part.
     */
    @NonNull
    public String getValue(boolean fullString) {

        // For a DOUBLE field with integer "12" and an empty fraction, getValue(true) gives "12."
        // and getValue(false) gives "12.0". With both parts empty they give "." and "0.0". INT
        // fields return the integer part alone, e.g. "12".
        String emptyString = fullString ? "" : "0";

        String value = getEditTextValue(integerField, emptyString);
        if(field!=null && TradingMaskField.DataType.DOUBLE.equals(field.getDataType())) {
            value = value + "." + getEditTextValue(decimalField, emptyString);

        }
        return value;
    }

    /**
     * @return true if the field is valid (as
     * {@link com.mivetix.android.framework.validator.FieldValidator#validate(String)}
     */
    public boolean isValid() {

        return fieldValidator==null || fieldValidator.validate(getValue(true));
    }

    // Go to next field
    @Override
    public boolean onEditorAction(TextView textView, int actionCode, KeyEvent keyEvent) {
        // Go to next row when user taps "next".
        if(actionCode == EditorInfo.IME_ACTION_NEXT) {
            requestFocusOnNextRow();
            return true;
        }
        return false;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {

        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if(integerField!=null) {
            // Focus landing on the container is handed on to the integer part.
            integerField.requestFocus();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {

        if(decimalField!=null) {
            decimalField.setEnabled(enabled);
            if(enabled) {
                decimalField.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                // TYPE_NULL keeps a disabled part from taking keyboard input.
                decimalField.setInputType(InputType.TYPE_NULL);
            }
        }
        if(integerField!=null) {
            integerField.setEnabled(enabled);
            if(enabled) {
                // The decimal flag keeps the separator key on the keyboard, and the watcher turns
                // that key into a jump to the fraction field.
                integerField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                integerField.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    public void setError(CharSequence error) {

        // Errors go to the integer part for INT fields or when no field is set, else to the
        // fraction part.
        EditText editText = field==null||TradingMaskField.DataType.INT.equals(
                field.getDataType()) ? integerField : decimalField;
        if(editText!=null) {
            editText.setError(error);
        }
    }

    public void setField(@Nullable TradingMaskField field) {
        this.field = field;

        updateValues();
    }

    public void setFieldValidator(@Nullable FieldValidator fieldValidator) {

        this.fieldValidator = fieldValidator;
    }

    /**
     * Update value per part. decimal and integer parts _must_ be valid values without any
     * formatting. Input should only be number, and no comma or dot separator.
     *
     * @param integer Integer part to insert in the field
     * @param decimal Fraction part
     */
    public void setValue(String integer, String decimal) {

        if(decimalField!=null) {
            // Incremented before setText because setText calls the watcher synchronously.
            selfEditing++;
            decimalField.setText(decimal);
        }
        if(integerField!=null) {
            selfEditing++;
            integerField.setText(integer);
        }

    }

    /**
     * Update value as a single number. This value _must_ be valid numeric value. For properly
     * values, check the {@link #setValue(String, String)}} method.
     * <p/>
     * The parts are split on the decimal separator of the current Locale.
     *
     * @param withSeparator Any double numeric values separated or not.
     */
    public void setValue(@Nullable String withSeparator) {

        // Avoid parsing an empty value
        if (withSeparator==null || withSeparator.isEmpty()) {
            // A null or empty value leaves both parts unchanged.
            return;
        }

        // Count decimal separator
        char separatorSymbol = new DecimalFormatSymbols().getDecimalSeparator();
        // Splits on the locale's separator. With ',' as separator, "12,5" gives ("12", "5"), "12"
        // gives ("12", "0"), and "," alone gives an empty array, hence ("0", "0"). Parts after the
        // second are dropped.
        String[] parts = withSeparator.split(Pattern.quote(String.valueOf(separatorSymbol)));
        try {
            if (parts.length == 1) {
                setValue(parts[0], "0");
            } else if (parts.length >= 2) {
                setValue(parts[0], parts[1]);
            } else {
                setValue("0", "0");
            }
        } catch (NumberFormatException e) {
            Log.w("NumericEditText", e.getMessage());
        }
    }

    @NonNull
    private String getEditTextValue(@Nullable EditText field, @Nullable String emptyValue) {

        // A null emptyValue is treated as "".
        String valueStr = emptyValue == null? "":emptyValue;
        if(field!=null) {
            Editable editable = field.getText();
            if(editable!=null) {
                String editableValue = editable.toString();
                if(!TextUtils.isEmpty(editableValue)) {
                    valueStr = editableValue;
                }
            }
        }
        return valueStr;
    }

    private void init(Context context) {

        if(context!=null) {
            // Lets the container take focus in touch mode so onFocusChanged can pass it on.
            setFocusableInTouchMode(true);

            // Build layout
            LayoutInflater.from(context).inflate(R.layout.sq_view_numeric_edit_text, this, true);
            decimalField = (EditText) findViewById(R.id.field_decimal);
            integerField = (EditText) findViewById(R.id.field_integer);
            separator = (TextView) findViewById(R.id.field_separator);
            suffix = (TextView) findViewById(R.id.field_suffix);
            virtualEditText = new EditText(context);
            // Setup listeners
            if(decimalField!=null) {
                decimalField.addTextChangedListener(textWatcher);
                decimalField.setHint("00");
                decimalField.setOnEditorActionListener(this);
            }
            if(integerField!=null) {
                integerField.addTextChangedListener(textWatcher);
            }
            // Show the decimal separator of the current locale
            if(separator!=null) {
                separator.setText(String.valueOf(new DecimalFormatSymbols().getDecimalSeparator()));
            }

        }
    }

    /**
     * Jump to next field. NumericEditText are normally displayed in a table. By pressing the
     * android EditText IME_NEXT we jump to the sibling of this view's parent (if any).
     */
    private void requestFocusOnNextRow() {

        // Expects this view inside a row container whose parent holds the rows; focus moves to the
        // next row. On the last row nothing happens.
        ViewParent container = getParent();
        ViewParent layout = container.getParent();
        if(container instanceof View && layout instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) layout;
            int left = vg.indexOfChild((View)container);
            View view = vg.getChildAt(left + 1);
            if(view!=null) {
                view.requestFocus();
            }
        }
    }

    private void updateValues() {

        if(field!=null) {

            setValue(field.getDefaultValue());

            setVisibility(VISIBLE);

            if(TradingMaskField.DataType.INT.equals(field.getDataType())) {
                if(decimalField!=null) {
                    decimalField.setVisibility(GONE);
                }
                if (integerField != null) {
                    integerField.setEnabled(field.isEditable());
                    integerField.setInputType(InputType.TYPE_CLASS_NUMBER);
                    // For INT fields only the integer part reports IME actions, so "next" jumps
                    // rows from there. For DOUBLE, the integer part's next goes to the fraction
                    // part, whose listener jumps rows.
                    integerField.setOnEditorActionListener(this);
                }
                if (separator != null) {
                    separator.setVisibility(GONE);
                }
            } else {
                if(decimalField!=null) {
                    int precision = field.getMaxDecimalScale();
                    // A precision of 0 still gets a width of 2 ems, matching the "00" hint.
                    decimalField.setEms(precision==0?2:precision);
                    decimalField.setEnabled(field.isEditable());
                    decimalField.setVisibility(VISIBLE);
                }
                if (integerField != null) {
                    integerField.setEnabled(field.isEditable());
                    integerField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    integerField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    integerField.setNextFocusForwardId(R.id.field_decimal);
                    integerField.setNextFocusRightId(R.id.field_decimal);
                }
                if (separator != null) {
                    separator.setVisibility(VISIBLE);
                }
            }

            // Show suffix
            if(suffix!=null) {
                if(!TextUtils.isEmpty(field.getSuffix())) {
                    suffix.setText(field.getSuffix());
                    suffix.setVisibility(VISIBLE);
                } else {
                    suffix.setVisibility(GONE);
                }
            }

        } else {
            setVisibility(GONE);
        }
    }
}

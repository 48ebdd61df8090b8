/*
 * Checks a text value against a trading mask field in a fixed order: emptiness, parsing to double,
 * lower then upper bound, then step increments, stopping at the first failure. Each failing check
 * puts a localized message on the attached EditText, which also supplies the Context; without one
 * the checks still return false but show nothing. The field and EditText are mutable state set
 * through the constructor and setters. A null field skips the emptiness, bound and step checks,
 * but not parsing.
 */
package com.mivetix.android.framework.validator;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.Log;
import android.widget.EditText;

import com.mivetix.android.framework.R;
import com.mivetix.android.framework.model.trade.mask.TradingMaskField;
import com.mivetix.android.framework.model.trade.mask.TradingMaskStep;

import java.util.List;

/**
 * Default validator for a trading mask field. It checks emptiness, the min and max bounds (inclusive or not,
 * depending on the field) and the step increments of a value.
 */

public class DefaultFieldValidator implements FieldValidator {

    @Nullable
    private EditText editText;

    @Nullable
    private TradingMaskField field;

    public DefaultFieldValidator(@Nullable TradingMaskField field) {

        this.field = field;
    }

    @Override
    public void resetValidity() {

        setErrorMessage(null);
    }

    @Override
    public void setEditText(@Nullable EditText editText) {

        this.editText = editText;
    }

    @Override
    public void setField(@Nullable TradingMaskField field) {

        this.field = field;
    }

    @Override
    public boolean validate(@Nullable String value) {

        // A null context still lets every check run and return its result; only the error messages
        // are skipped.
        final Context context = editText!=null?editText.getContext():null; // null when no EditText is attached

        if (!validateEmpty(context,value)) {
            return false;
        }

        // Parse value(it can be null only if field is allowed to be empty)
        double doubleValue=0f;
        // An empty value reaches this point only when the field allows it, because validateEmpty
        // returned false otherwise. With a null field it falls through to parsing, where null
        // becomes 0.0 and "" or "." fail to parse.
        if (field!=null && field.canEmpty() && isEmptyValue(value)) {
            // Don't verify bounds and steps is value is empty
            return true;
        }

        // Try to parse value to double and log it if it is not possible
        try {
            doubleValue = value == null ? 0.0d : Double.valueOf(value);
        } catch (NumberFormatException e) {
            Log.w("DefaultFieldValidator", value+" cannot be parsed into a double");
            if(context!=null){
                setErrorMessage(context.getString(R.string.sq_error_amount));
            }
            return false;
        }

        if (!validateMinMax(context,doubleValue)) {
            return false;
        }

        if (!validateStepRanges(context,doubleValue)) {
            return false;
        }

        return true;

    }

    private boolean isEmptyValue(@Nullable String value) {

        // A lone "." counts as empty: NumericEditText.getValue(true) returns "." for a DOUBLE
        // field whose two parts are both blank.
        return value == null || value.isEmpty() || ".".equals(value);
    }

    static boolean isMultipleOf(double removeDecimals, double rounding) {

        // The quotient is tested for being within 1e-7 of a whole number, absorbing float error:
        // 0.3 / 0.1 gives 2.9999999999999996, close to 3, so it passes, while 0.25 / 0.1 gives 2.5
        // and fails. A rounding of 0 accepts any value.
        double remainder = rounding != 0 ? removeDecimals / rounding : 0;
        return Math.abs(remainder - Math.round(remainder)) < 1e-7;
    }

    void setErrorMessage(@Nullable String message) {

        if (editText!=null) {
            // A null or empty message clears the error instead of showing a blank one.
            if (message == null || message.isEmpty()) {
                editText.setError(null);
            } else {
                editText.setError(message);
            }
        }
    }

    boolean validateEmpty(@Nullable Context context, @Nullable String valueStr) {

        if(field!=null && isEmptyValue(valueStr)) {
            if(!field.canEmpty() && context!=null) {
                setErrorMessage(context.getString(R.string.sq_error_empty_field));
            }
            // The message is shown only when emptiness is forbidden; the return value alone tells
            // callers whether the empty value is accepted.
            return field.canEmpty();

        } else {
            return true;
        }
    }

    boolean validateMax(@Nullable Context context, double value) {

        // A negative max means no upper bound. With an inclusive max of 100, the value 100 passes,
        // but it fails when the bound is exclusive.
        if (field!=null && field.getMax()>=0) {

            String maxValueStr = field.getFormattedMax();

            // The message prefers the field's formatted bound and falls back to the raw double
            // text.
            if (maxValueStr == null || maxValueStr.isEmpty()) {
                maxValueStr = String.valueOf(field.getMax());
            }

            if (field.isInclusiveMax()) {
                if (value > field.getMax()) {
                    if(context!=null){
                        setErrorMessage(context.getString(R.string.sq_error_out_of_range, "<=", maxValueStr));
                    }
                    return false;
                }
            } else {
                if (value >= field.getMax()) {
                    if(context!=null){
                        setErrorMessage(context.getString(R.string.sq_error_out_of_range, "<", maxValueStr));
                    }
                    return false;
                }
            }
        }

        return true;
    }

    private boolean validateMinMax(@Nullable Context context, double value) {

        // Short-circuiting keeps the min message when both bounds fail, because max is then never
        // checked.
        return validateMin(context, value) && validateMax(context, value);
    }


    boolean validateMin(@Nullable Context context, double value) {

        if (field!=null) {

            String minValueStr = field.getFormattedMin();

            if (minValueStr == null || minValueStr.isEmpty()) {
                minValueStr = String.valueOf(field.getMin());
            }

            if (field.isInclusiveMin()) {
                if (value < field.getMin()) {
                    if(context!=null){
                        setErrorMessage(
                                context.getString(R.string.sq_error_out_of_range, ">=", minValueStr));
                    }
                    return false;
                }
            } else {
                if (value <= field.getMin()) {
                    if(context!=null){
                        setErrorMessage(
                                context.getString(R.string.sq_error_out_of_range, ">", minValueStr));
                    }
                    return false;
                }
            }
        }

        return true;
    }

    boolean validateStepRanges(@Nullable Context context, double value) {

        if(field!=null) {
            List<TradingMaskStep> steps = field.getSteps();
            // A step applies when the value lies in [from, to), where a negative end is open.
            // Every matching step must hold, and the first one that fails sets the message. With
            // from 0, to 10 and rounding 0.5, the value 7.3 fails and 12 is not checked.
            for (TradingMaskStep step : steps) {

                // Check step range
                if ((step.getFrom() < 0 || value >= step.getFrom()) &&
                        (step.getTo() < 0 || value < step.getTo())) {

                    // Check step increment
                    if (!isMultipleOf(value, step.getRounding())) {
                        if(context!=null){
                            setErrorMessage(context.getString(R.string.sq_error_wrong_increment, step.getRounding()));
                        }
                        return false;
                    }
                }
            }
        }

        return true;
    }
}

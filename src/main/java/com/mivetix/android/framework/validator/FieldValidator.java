package com.mivetix.android.framework.validator;

import androidx.annotation.Nullable;
import android.widget.EditText;

import com.mivetix.android.framework.model.trade.mask.TradingMaskField;

/**
 * Validator for trading mask field value. You can use it to generate specific error messages.
 */

public interface FieldValidator {

    /**
     * Reset error message on input field.
     */
    void resetValidity();

    /**
     * Set {@link EditText} for the field to interact with.
     *
     * @param editText field
     */
    void setEditText(@Nullable EditText editText);

    /**
     * Sets field for validation
     *
     * @param field field for validation
     */
    void setField(@Nullable TradingMaskField field);

    /**
     * Validate value. If value is not validate automatically set error message corresponding to
     * validation rule.
     *
     * @param value value that should be validated
     * @return true if value is compliant with a field validation
     */
    boolean validate(@Nullable String value);
}

/*
 * Adds no behaviour to AppCompatEditText: each constructor passes its arguments to the matching
 * super constructor, so the field can be made in code or inflated from layout XML.
 */
package com.dallevio.apps.utilities.quickunitconverter.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field that holds an amount to convert (the "from" and the "to" value).
 */
public class AmountEditText extends AppCompatEditText {

    public AmountEditText(Context context) {
        super(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

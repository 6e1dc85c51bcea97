/*
 * Fits the text to one line of the view's inner width whenever the text or the width changes.
 * initialise fixes the bounds once: the size the view starts with is the top bound, and 8 sp in
 * pixels is the bottom. refitText measures with a copied Paint and keeps the top size when the
 * text fits; otherwise it bisects between the bounds. It applies a pixel size only when that size
 * differs from the current one.
 */
package com.dallevio.apps.utilities.quickunitconverter.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text until the text fits the view's width on one line. The text
 * size the view starts with is the largest size used; it never goes below MIN_TEXT_SIZE_SP, so a
 * very long text still wraps.
 */
public class FontFitTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    private final Paint testPaint = new Paint();
    /**
     * Read once in initialise; refitText's own setTextSize calls never change it, so a shorter
     * text can grow back to this size.
     */
    private float maxTextSize;
    private float minTextSize;

    public FontFitTextView(Context context) {
        super(context);
        initialise();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise();
    }

    private void initialise() {
        maxTextSize = getTextSize();
        // With font scale 1 at xhdpi (density 2), 8 sp is 16 px.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        // Keeps lo ≤ hi when the starting size is under 8 sp.
        if (minTextSize > maxTextSize) {
            minTextSize = maxTextSize;
        }
    }

    /**
     * Looks for the largest size between minTextSize and maxTextSize at which the text fits the
     * width left after the padding, by halving the interval. Nothing happens before the view has
     * a width.
     */
    private void refitText(String text, int viewWidth) {
        if (viewWidth <= 0 || text == null || text.isEmpty()) {
            return;
        }
        int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        if (targetWidth <= 0) {
            return;
        }

        // Measuring on a copy leaves the view's own paint size untouched while sizes are tried.
        testPaint.set(getPaint());
        testPaint.setTextSize(maxTextSize);
        float size;
        if (testPaint.measureText(text) <= targetWidth) {
            size = maxTextSize;
        } else {
            float hi = maxTextSize;
            float lo = minTextSize;
            // Half a pixel is finer than anyone can see.
            while (hi - lo > 0.5f) {
                float mid = (hi + lo) / 2;
                testPaint.setTextSize(mid);
                if (testPaint.measureText(text) <= targetWidth) {
                    lo = mid;
                } else {
                    hi = mid;
                }
            }
            // lo only ever moves to a size that fit. If none did, it is still minTextSize and the
            // text wraps.
            size = lo;
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The view is not measured yet when the text is set in the constructor chain.
        if (testPaint != null) {
            refitText(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the width affects the fit; a change in height alone does not refit.
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}

/*
 * Callback contract for a spinner dialog's choice, carrying both the row index and its shown
 * label.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

/**
 * Receives the row chosen in a spinner dialog: its position in the list and the label it shows.
 */
public interface OnSpinnerClickListener {

    void onSpinnerClick(int position, String text);
}

package com.dallevio.apps.utilities.quickunitconverter.interfaces;

/**
 * Implemented by the activities that host a purchase dialog; b is true when the purchase went
 * through.
 */
public interface PurchaseDialogListener {

    void onFinishDialog(Boolean b);
}

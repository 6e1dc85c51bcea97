/*
 * Pairs a billing response code with a log message that always ends in that code, so callers
 * decide success by the code alone and can log the text as is.
 */
package com.dallevio.apps.utilities.quickunitconverter.helpers;

/**
 * Outcome of a billing operation: the service's response code (0 is success; the helper's own
 * failures are negative) and a message for the log.
 */
public class IabResult {

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        // The code is appended to the text, so response 7 with "Purchase failed" gives "Purchase
        // failed (response: 7)".
        this.message = message + " (response: " + response + ")";
    }

    public boolean isSuccess() {
        return response == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}

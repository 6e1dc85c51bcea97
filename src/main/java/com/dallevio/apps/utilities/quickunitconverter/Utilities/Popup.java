/*
 * Builds the app's AlertDialogs from string resources. One is a feedback form that checks its
 * message and passes it to Utilities.SendMailToAPi. One asks for a rating; when the user agrees,
 * it records that choice in shared preferences and then opens the store page. The last is a plain
 * thanks message. All methods are static and keep no state, and they must run on the main thread
 * with a context that can show a dialog.
 */
package com.dallevio.apps.utilities.quickunitconverter.Utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.dallevio.apps.utilities.quickunitconverter.MainActivity;
import com.dallevio.apps.utilities.quickunitconverter.R;

/**
 * The app's small dialogs: the feedback form, the request to rate the app and the thanks after a
 * purchase or a share. Each needs an activity context.
 */
public class Popup {

    /**
     * The source_type the feedback mail API receives for messages written in this form.
     */
    private static final String FEEDBACK_SOURCE_TYPE = "feedback";
    /**
     * The package name is added to this prefix to reach the app's own page.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Shows the feedback form. Send keeps the form open until a message is written. The answer
     * shows as a snackbar on MainActivity's coordinator, so activity must be MainActivity.
     */
    public static void Feedback(final Activity activity) {
        // Inflated with no parent, since the dialog attaches the view itself through setView.
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_feedback, null);
        final EditText edtEmail = (EditText) content.findViewById(R.id.edtFeedbackEmail);
        final EditText edtMessage = (EditText) content.findViewById(R.id.edtFeedbackMessage);

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.dlg_feedback_title))
                .setView(content)
                .setPositiveButton(activity.getString(R.string.dlg_feedback_send), null)
                .setNegativeButton(activity.getString(R.string.dlg_cancel), null)
                .create();
        // getButton gives the button only once the dialog is shown, so show must come before the
        // listener is attached.
        dialog.show();

        // Set after show, so an empty or wrong form keeps the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the message is checked. The email goes on trimmed and as typed, even when
                // it is empty.
                String email = edtEmail.getText().toString().trim();
                String message = edtMessage.getText().toString().trim();

                if (message.isEmpty()) {
                    // setError marks the field, and the return leaves the dialog open for another
                    // try.
                    edtMessage.setError(activity.getString(R.string.dlg_feedback_empty));
                    return;
                }

                Utilities.closeKeyboard(activity);
                dialog.dismiss();
                // The cast throws ClassCastException when activity is not a MainActivity, and by
                // then the dialog is already closed.
                Utilities.SendMailToAPi(activity, email, FEEDBACK_SOURCE_TYPE,
                        ((MainActivity) activity).getCoordinatorMain(), message);
            }
        });
    }

    /**
     * Asks for a rating. "Rate now" records preferences_rate, so the question is not asked again,
     * and opens the app's store page; "Later" only closes.
     */
    public static void RatePopup(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.dlg_rate_title))
                .setMessage(context.getString(R.string.dlg_rate_message))
                .setPositiveButton(context.getString(R.string.dlg_rate_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(context.getString(R.string.preferences_rate), true);
                        // commit writes the flag synchronously before the store is opened. If
                        // opening fails with ActivityNotFoundException, the flag stays set and the
                        // question is still not asked again.
                        editor.commit();
                        try {
                            Utilities.goToLinks(context, STORE_URL + context.getPackageName());
                        } catch (ActivityNotFoundException e) {
                            // Neither a store nor a browser is installed.
                        }
                    }
                })
                .setNegativeButton(context.getString(R.string.dlg_rate_later), null)
                .show();
    }

    /**
     * Thanks the user once the app is ad-free (a purchase or a share).
     */
    public static void PurchaseSuccess(Context context) {
        // The only button just closes the dialog; nothing is recorded here.
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.thanks))
                .setMessage(context.getString(R.string.dlg_purchase_success_message))
                .setPositiveButton(context.getString(R.string.dlg_ok), null)
                .show();
    }
}

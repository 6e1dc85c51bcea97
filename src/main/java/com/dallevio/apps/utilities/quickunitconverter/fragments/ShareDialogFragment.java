/*
 * Shows a full-width dialog in the app's theme colours, with two share buttons and a cancel
 * button. Each share button builds the app's store page address from the package name, starts the
 * share through the host activity and then closes the dialog. When the activity is gone or no app
 * can take the share, a toast reports it, or nothing happens, and no result follows. The fragment
 * keeps no state of its own, so newInstance passes an empty argument bundle.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;

/**
 * Offers to share the app's store page on Facebook or Twitter. Both shares are started from the
 * host activity, so their results (Facebook 64207, Twitter 106) reach MainActivity's
 * onActivityResult, which grants the ad-free state.
 */
public class ShareDialogFragment extends DialogFragment {

    private static final String TAG = "ShareDialogFragment";
    /**
     * Passed to the activity's startActivityForResult, so the composer's result arrives at the
     * activity with this code.
     */
    private static final int TWEET_COMPOSER_REQUEST_CODE = 106;
    private static final String TWEET_INTENT_URL = "https://twitter.com/intent/tweet?text=";
    /**
     * The package name is added to this prefix to reach the app's own page.
     */
    private static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public ShareDialogFragment() {
        // Required empty public constructor
    }

    public static ShareDialogFragment newInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        // An empty bundle still goes in, so getArguments is not null for an instance made here.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries its own title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_share, container, false);
        // A transparent window background lets only the layout's own drawable, set by applyTheme,
        // show behind the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        TextView txtTitle = (TextView) rootview.findViewById(R.id.txtShareTitle);
        TextView txtMessage = (TextView) rootview.findViewById(R.id.txtShareMessage);
        // The theme is read from the saved preference each time the view is made, so a theme
        // change shows the next time the dialog opens.
        applyTheme(rootview, txtTitle, txtMessage);

        rootview.findViewById(R.id.btnShareFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share starts before dismiss, so getActivity still gives the host when the
                // share reads it.
                shareOnFacebook();
                dismiss();
            }
        });
        rootview.findViewById(R.id.btnShareTwitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareOnTwitter();
                dismiss();
            }
        });
        rootview.findViewById(R.id.btnShareCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootview;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A floating window wraps its content, and the layout alone is as wide as its Cancel button.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The app's own page on the store.
     */
    private String getStoreUrl(Activity activity) {
        return STORE_URL + activity.getPackageName();
    }

    /**
     * The ShareDialog is made with the host activity, not with this fragment, so the result comes
     * back to the activity, whose callback manager holds the callback for this request code.
     */
    private void shareOnFacebook() {
        // Null once the fragment is detached; the share is then dropped without a message.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        try {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(getStoreUrl(activity)))
                    .build();
            ShareDialog shareDialog = new ShareDialog(activity);
            // canShow is false when the SDK has no way to present this content, and the user then
            // gets the same toast as for a failure.
            if (shareDialog.canShow(content)) {
                shareDialog.show(content);
            } else {
                Toast.makeText(activity, getString(R.string.dlg_share_unavailable), Toast.LENGTH_LONG).show();
            }
        } catch (RuntimeException e) {
            // The SDK throws while it is not set up (no application id).
            Log.d(TAG, "Facebook share not shown: " + e);
            Toast.makeText(activity, getString(R.string.dlg_share_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the tweet composer on the app's store page, through the Twitter app or the browser.
     */
    private void shareOnTwitter() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Holds the localized share text with the app name filled in, a space, then the store
        // address. Uri.encode turns spaces and symbols into percent escapes, so the whole text
        // fits in the text parameter of the composer address.
        String text = getString(R.string.dlg_share_text, getString(R.string.app_name)) + " " + getStoreUrl(activity);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(TWEET_INTENT_URL + Uri.encode(text)));
        try {
            // Started from the activity rather than the fragment, so the result goes to the
            // activity under request code 106 and not to this dialog, which is closed by then.
            activity.startActivityForResult(intent, TWEET_COMPOSER_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // Thrown when nothing on the device can open the composer address.
            Toast.makeText(activity, getString(R.string.dlg_share_unavailable), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same colours as the purchase dialog; a theme other than the four keeps the layout's own.
     */
    private void applyTheme(View root, TextView title, TextView message) {
        // getThemePreferences returns a style resource id, and each case compares it with one of
        // the four theme styles. Chill and Electric share the second look.
        switch (Utilities.getThemePreferences(getActivity())) {
            case R.style.AppTheme_NoActionBar:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme1));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                message.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                break;
            case R.style.Chill:
            case R.style.Electric:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme2));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                message.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                break;
            case R.style.Night:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme3));
                // Night has its own background but uses the first theme's text colour.
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                message.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                break;
        }
    }
}

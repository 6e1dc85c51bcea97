/*
 * Builds a themed list dialog over a RecyclerView from the static unit list and the arguments set
 * in newInstance: the spinner id, the selected position, a title and an optional subtitle. A tap
 * on a row goes through RecyclerViewDialogsAdapter to an inner listener, which passes the position
 * and text on to the host, if it listens, and then closes the dialog. onAttach and onDetach keep
 * the host listener only while the fragment is attached. onStart closes the dialog when the shared
 * list is missing. newInstance must be called before show, since it sets the list that every
 * instance reads.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewDialogsAdapter;
import com.dallevio.apps.utilities.quickunitconverter.helpers.OnSpinnerClickListener;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.List;

/**
 * Dialog that stands in for one of the hidden spinners: it lists the spinner's choices, marks the
 * current one and hands the tapped row (position and label) to the host activity's
 * OnSpinnerClickListener, then closes.
 */
public class SpinnersDialogFragment extends DialogFragment {

    /**
     * Bundle keys. Only these plain values survive recreation; the list does not.
     */
    private static final String ARG_SPINNER = "spinner";
    private static final String ARG_TITLE = "title";
    private static final String ARG_SELECTED = "selected";
    private static final String ARG_SUBTITLE = "subtitle";

    /**
     * Kept static, as UnitsFragment does, because UnitModel does not go into a Bundle: a dialog
     * recreated after a rotation still finds the list of the latest newInstance call.
     */
    private static List<UnitModel> listUse;

    /**
     * The host activity, set in onAttach when it implements the interface and cleared in onDetach,
     * so a detached dialog keeps no reference to it.
     */
    private OnSpinnerClickListener listener;

    public SpinnersDialogFragment() {
        // Required empty public constructor
    }

    /**
     * spinner names the spinner the dialog stands for (it decides which name of each unit is
     * shown), selected is the position drawn in the accent colour, title and subtitle head the
     * list.
     */
    public static SpinnersDialogFragment newInstance(int spinner, List<UnitModel> list, String title, int selected, String subtitle) {
        SpinnersDialogFragment fragment = new SpinnersDialogFragment();
        // Replaces the list for every instance, including one already showing, because the field
        // is static.
        listUse = list;
        Bundle args = new Bundle();
        args.putInt(ARG_SPINNER, spinner);
        args.putString(ARG_TITLE, title);
        args.putInt(ARG_SELECTED, selected);
        args.putString(ARG_SUBTITLE, subtitle);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the host activity does not implement OnSpinnerClickListener, a tap only closes the
     * dialog.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnSpinnerClickListener) {
            listener = (OnSpinnerClickListener) context;
        } else {
            Log.d("SpinnersDialog", "The activity does not implement OnSpinnerClickListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout carries its own title.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_spinners, container, false);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The layout's own background gives the dialog its shape.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // Falls back to an empty bundle, so the spinner and selection then default to 0 and the
        // texts to empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int spinner = args.getInt(ARG_SPINNER);
        int selected = args.getInt(ARG_SELECTED);

        TextView txtTitle = (TextView) rootview.findViewById(R.id.txtSpinnersTitle);
        TextView txtSubtitle = (TextView) rootview.findViewById(R.id.txtSpinnersSubtitle);
        txtTitle.setText(args.getString(ARG_TITLE, ""));
        String subtitle = args.getString(ARG_SUBTITLE, "");
        txtSubtitle.setText(subtitle);
        // An empty subtitle hides its view entirely with GONE, so the list moves up instead of
        // leaving a blank line.
        txtSubtitle.setVisibility(subtitle.isEmpty() ? View.GONE : View.VISIBLE);

        applyTheme(rootview, txtTitle, txtSubtitle);

        RecyclerView rvSpinners = (RecyclerView) rootview.findViewById(R.id.rvSpinners);
        rvSpinners.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without the list the recycler stays empty, and onStart then closes the dialog.
        if (listUse != null) {
            RecyclerViewDialogsAdapter adapter = new RecyclerViewDialogsAdapter(listUse, selected, getActivity(), spinner);
            adapter.setOnItemClickListener(new OnSpinnerClickListener() {
                @Override
                public void onSpinnerClick(int position, String text) {
                    // The field is read at tap time, so after a rotation the newly attached host
                    // receives the tap.
                    if (listener != null) {
                        listener.onSpinnerClick(position, text);
                    }
                    dismiss();
                }
            });
            rvSpinners.setAdapter(adapter);
            // Scrolls only for a valid index. For example, with 10 units, selected 9 scrolls to
            // the last row, while -1 or 10 leaves the list at its top.
            if (selected >= 0 && selected < listUse.size()) {
                rvSpinners.scrollToPosition(selected);
            }
        }

        rootview.findViewById(R.id.btnSpinnersCancel).setOnClickListener(new View.OnClickListener() {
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
        // Nothing to choose from (the list was lost with the process): close at once.
        if (listUse == null) {
            // Checked here because onStart runs on every showing, including the showing of a
            // recreated dialog.
            dismiss();
        }
    }

    /**
     * Same colours as the purchase dialog; a theme other than the four keeps the layout's own.
     */
    private void applyTheme(View root, TextView title, TextView subtitle) {
        // Each theme gets its own accent colour for the subtitle, so Chill and Electric need
        // separate cases here even though they share a background.
        switch (Utilities.getThemePreferences(getActivity())) {
            case R.style.AppTheme_NoActionBar:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme1));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                subtitle.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
            case R.style.Chill:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme2));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                subtitle.setTextColor(getResources().getColor(R.color.colorAccent_Chill));
                break;
            case R.style.Electric:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme2));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme2));
                subtitle.setTextColor(getResources().getColor(R.color.colorAccent_Electric));
                break;
            case R.style.Night:
                root.setBackground(getResources().getDrawable(R.drawable.dialog_theme3));
                title.setTextColor(getResources().getColor(R.color.primaryTextLabelsTheme1));
                subtitle.setTextColor(getResources().getColor(R.color.colorAccent_Night));
                break;
        }
    }
}

/*
 * Fills a unit-picker list in which each row shows a unit symbol and a description. The row at
 * positionSelected is drawn in the current theme's accent color and the rest in its primary text
 * color. The description comes from the unit's English name array or, when that is null, from its
 * code, and the spinner value decides which array element is used. A tap on a row sends its
 * position and that same description to the listener installed through setOnItemClickListener,
 * which therefore has to be set before the list can be tapped.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.helpers.OnSpinnerClickListener;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.Collections;
import java.util.List;

public class RecyclerViewDialogsAdapter extends RecyclerView.Adapter<RecyclerViewDialogsAdapter.ViewHolder> implements View.OnClickListener, OnSpinnerClickListener {

    /**
     * Empty only until the constructor replaces it with the caller's list, which is used as is.
     */
    private List<UnitModel> list = Collections.emptyList();
    private int positionSelected;
    private Context context;
    private OnSpinnerClickListener onSpinnerClickListener;
    /**
     * Identifies which picker the list belongs to; values 3 and 6 switch the description to the
     * second English name.
     */
    private int spinner;

    public RecyclerViewDialogsAdapter(List<UnitModel> list, int positionSelected, Context context, int spinner) {

        this.list = list;
        this.positionSelected = positionSelected;
        this.context = context;
        this.spinner = spinner;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_units, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int listPosition) {

        TextView txtViewCode = holder.txtViewCode;
        holder.positionClick = listPosition;
        txtViewCode.setText(list.get(listPosition).getUnit());


        TextView txtViewUnit = holder.txtViewUnit;

        // Worked case: with spinner 3 and an English array of two names, the row shows element 1;
        // with spinner 1 it shows element 0; a unit without English names shows its code instead.
        if (list.get(listPosition).getEn() != null) {

            if (spinner == 3 || spinner == 6) {

                txtViewUnit.setText(list.get(listPosition).getEn()[1]);
                holder.describeClickItem = list.get(listPosition).getEn()[1];

            } else {
                txtViewUnit.setText(list.get(listPosition).getEn()[0]);
                holder.describeClickItem = list.get(listPosition).getEn()[0];
            }


        } else {
            txtViewUnit.setText(list.get(listPosition).getCode());
            holder.describeClickItem = list.get(listPosition).getCode();
        }


        if (positionSelected == listPosition) {

            // Utilities.getThemePreferences returns a style resource id. An id outside these four
            // cases leaves the text color as it was, which on a recycled row may be the previous
            // row's color.
            switch (Utilities.getThemePreferences(context)) {
                case R.style.AppTheme_NoActionBar:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.colorAccent));

                    break;

                case R.style.Chill:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.colorAccent_Chill));

                    break;

                case R.style.Electric:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.colorAccent_Electric));

                    break;

                case R.style.Night:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.colorAccent_Night));

                    break;


            }

        } else {

            switch (Utilities.getThemePreferences(context)) {
                case R.style.AppTheme_NoActionBar:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme1));
                    break;

                case R.style.Chill:
                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme2));


                    break;

                case R.style.Electric:

                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme2));

                    break;

                case R.style.Night:

                    txtViewUnit.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme1));
                    break;

            }

        }

        // Repeats the label choice made above rather than reading describeClickItem, so both rules
        // must change together.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String clickItem;

                if (list.get(listPosition).getEn() != null) {

                    if (spinner == 3 || spinner == 6) {
                        clickItem = list.get(listPosition).getEn()[1];
                    } else {
                        clickItem = list.get(listPosition).getEn()[0];
                    }

                } else {
                    clickItem = list.get(listPosition).getCode();
                }



                onSpinnerClickListener.onSpinnerClick(listPosition, clickItem);
            }
        };

      holder.linRow.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemCount() {
        return (list.size());
    }


    /**
     * The adapter's own OnSpinnerClickListener implementation only writes an empty debug log; row
     * taps go to the listener field instead.
     */
    @Override
    public void onSpinnerClick(int position, String name) {
        Log.d("","");
    }


    /**
     * Returns null until setOnItemClickListener has been called.
     */
    public @Nullable
    OnSpinnerClickListener getOnOnSpinnerClickListener() {
        return onSpinnerClickListener;
    }

    public void setOnItemClickListener(final OnSpinnerClickListener mItemClickListener) {
        this.onSpinnerClickListener = mItemClickListener;
    }


    /**
     * Empty implementation of View.OnClickListener; rows use the listener built in
     * onBindViewHolder.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Holds a row's views plus the label and position recorded at bind time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtViewUnit;
        public TextView txtViewCode;
        public String describeClickItem;
        public int positionClick;
        public LinearLayout linRow;


        public ViewHolder(View view) {
            super(view);

            txtViewCode = (TextView) view
                    .findViewById(R.id.txtUnit);
            txtViewUnit = (TextView) view
                    .findViewById(R.id.txtDescription);
            linRow =  view
                    .findViewById(R.id.linRow);
        }

    }

}

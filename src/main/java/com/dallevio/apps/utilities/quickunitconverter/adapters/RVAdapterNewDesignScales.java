/*
 * Lists the units of a category in a RecyclerView and keeps at most one row highlighted with the
 * theme accent color. The highlight index lives in positionSelected, and each bind paints its row
 * from that index. A tap first resets every visible row through removeSelectedObject, then moves
 * the index, paints the tapped row and reports its position through CategoryFromRVInterface.
 * Description colors of plain rows follow the theme title read from shared preferences at
 * construction.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.helpers.OnSpinnerClickListener;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.CategoryFromRVInterface;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.List;

public class RVAdapterNewDesignScales extends RecyclerView.Adapter<RVAdapterNewDesignScales.ViewHolder> implements View.OnClickListener {

    private int position;
    private List<UnitModel> scalesArray;
    private RecyclerView recyclerView;
    private CategoryFromRVInterface categoryFromRVInterface;
    private Context context;
    private int typeSpinnerSelected;
    private boolean isFromUnitOption;
    private SharedPreferences sharedPreferences;
    /**
     * Theme title stored in preferences, read once in the constructor. Rows check whether it
     * contains "Chill" or "Electric" to choose the description color.
     */
    String themeSelected;
    /**
     * Index of the highlighted row, compared with the int position on each bind; a tap moves it
     * to the tapped row. Changing it through the setter only affects rows bound afterwards.
     */
    long positionSelected=0;

    public long getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(long positionSelected) {
        this.positionSelected = positionSelected;
    }

    /**
     * selectedPosition seeds the highlight, and the list is scrolled to that row. For example,
     * passing 5 highlights and shows the sixth unit.
     */
    public RVAdapterNewDesignScales(Context context, List<UnitModel> scalesArray, RecyclerView recyclerView, CategoryFromRVInterface categoryFromRVInterface, int typeSpinnerSelected, boolean isFromUnitOption, int selectedPosition){
        this.context = context;
        this.scalesArray = scalesArray;
        this.recyclerView = recyclerView;
        this.categoryFromRVInterface = categoryFromRVInterface;
        this.typeSpinnerSelected=typeSpinnerSelected;
        this.isFromUnitOption=isFromUnitOption;
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences_name),Context.MODE_PRIVATE);
        themeSelected = sharedPreferences.getString(context.getString(R.string.preferences_theme_tittle), null);
        positionSelected=selectedPosition;
        recyclerView.scrollToPosition(selectedPosition);
    }
    public List<UnitModel> getScalesArray() {
        return scalesArray;
    }

    /**
     * Only replaces the reference. Rows redraw from the new list once the caller notifies the
     * adapter of the change.
     */
    public void setScalesArray(List<UnitModel> scalesArray) {
        this.scalesArray = scalesArray;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advance_unit, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // Kept on the holder so the click listener reports the position from this row's latest
        // bind.
        viewHolder.position=position;

        // The int position widens to long for this comparison. Both branches set the background
        // and both text colors, so a recycled holder never keeps the previous row's look.
        if (   position==positionSelected){
            viewHolder.linUnit.setBackgroundColor(Utilities.getThemeAccentColor(context));
            viewHolder.txtUnit.setTextColor(Utilities.getThemePrimaryDarkColor(context));
            viewHolder.txtDescription.setTextColor(Utilities.getThemePrimaryDarkColor(context));
        } else {
            viewHolder.linUnit.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.txtUnit.setTextColor((context.getResources().getColor(R.color.unitColor)));
            //evalua si el tema es chill o electric y le cambia el color dependiendo de estos
            if (themeSelected.contains("Chill") || themeSelected.contains("Electric"))
                viewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme2));
            else
                viewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme1));
        }
        // txtUnit shows the unit and txtDescription shows its code.
        viewHolder.txtUnit.setText(scalesArray.get(position).getUnit());
        viewHolder.txtDescription.setText(scalesArray.get(position).getCode());


        viewHolder.linUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Resetting first keeps a previously highlighted visible row from staying painted
               // next to the new one.
               removeSelectedObject();
                // The index is updated before painting, so rows bound later, for example after
                // scrolling, agree with the tap.
                positionSelected = viewHolder.position;
                viewHolder.linUnit.setBackgroundColor(Utilities.getThemeAccentColor(context));
                viewHolder.txtUnit.setTextColor(Utilities.getThemePrimaryDarkColor(context));
                viewHolder.txtDescription.setTextColor(Utilities.getThemePrimaryDarkColor(context));
                // The callback receives the tapped row's index in scalesArray.
                categoryFromRVInterface.CategoryFromRVInterface(viewHolder.position);
            }
        });

    }



    /**
     * Resets only rows that are currently attached. findViewHolderForAdapterPosition returns null
     * for rows off screen, and those get their colors from onBindViewHolder when they come back.
     * beginDelayedTransition animates these color changes together with the repaint the tap
     * handler makes right after.
     */
    public void removeSelectedObject(){
        TransitionManager.beginDelayedTransition(recyclerView);
        for (int i = 0; i< scalesArray.size();i++){
        ViewHolder holder = (ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder !=null) {
                holder.linUnit.setBackgroundColor(Color.TRANSPARENT);
                holder.txtUnit.setTextColor((context.getResources().getColor(R.color.unitColor)));
                //returns to the original color
                //evalua si el tema es chill o electric y le cambia el color dependiendo de estos
                if (themeSelected.contains("Chill") || themeSelected.contains("Electric"))
                    holder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme2));
                else
                    holder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme1));
            }
        }
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        if (scalesArray!=null)
            return scalesArray.size();
        else
            return 0;
    }

    @Override
    public void onClick(View v) {

        }


    public void setOnItemClickListener(OnSpinnerClickListener onItemClickListener) {

    }

    /**
     * Holds the three row views bound by ButterKnife, plus the adapter position from the latest
     * bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txtUnit)
        TextView txtUnit;
        @BindView(R.id.txtDescription)
        TextView txtDescription;
        @BindView(R.id.linUnit)
        RelativeLayout linUnit;

        int position;

        public ViewHolder(View i){
            super(i);
            ButterKnife.bind(this,i);
        }


    }


}

/*
 * Shows the units of a category in a RecyclerView, each with its unit text and the first of its
 * English names, and tracks one highlighted row. onBindViewHolder paints every row from
 * positionSelected. A tap calls removeSelectedObject to reset all visible rows, moves
 * positionSelected to the tapped row, reports the index through CategoryFromRVInterface and paints
 * that row with the accent background. Description colors of plain rows follow the theme title
 * read from shared preferences when the adapter is built.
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
import com.dallevio.apps.utilities.quickunitconverter.interfaces.CategoryFromRVInterface;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.List;

public class RVAdapterNewDesignUnit extends RecyclerView.Adapter<RVAdapterNewDesignUnit.ViewHolder> implements View.OnClickListener{
    private int position;
    private List<UnitModel> listUse;
    private CategoryFromRVInterface categoryFromRVInterface;
    private Context context;
    private boolean isFromUnitOption;
    private SharedPreferences sharedPreferences;
    /**
     * A theme title containing "Chill" or "Electric" selects the second label color; any other
     * title selects the first.
     */
    String themeSelected;
    private RecyclerView recyclerView;
    /**
     * Index of the highlighted row, compared with the bind position; a tap moves it to the tapped
     * row. The setter only affects rows bound afterwards.
     */
    private int positionSelected;

    public int getPositionSelected() {
        return positionSelected;
    }

    public void setPositionSelected(int positionSelected) {
        this.positionSelected = positionSelected;
    }

    /**
     * positionSelected seeds the highlight. For example, 0 marks the first unit as selected when
     * the list first appears.
     */
    public RVAdapterNewDesignUnit(Context context, List<UnitModel> listUse, RecyclerView recyclerView, CategoryFromRVInterface categoryFromRVInterface, boolean isFromUnitOption,int positionSelected){
this.listUse = listUse;
this.context = context;
        this.recyclerView = recyclerView;
        this.categoryFromRVInterface = categoryFromRVInterface;
        this.isFromUnitOption=isFromUnitOption;
        sharedPreferences = context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE);
        themeSelected = sharedPreferences.getString(context.getString(R.string.preferences_theme_tittle), null);
        this.positionSelected = positionSelected;
    }

    public List<UnitModel> getListUse() {
        return listUse;
    }

    /**
     * Only swaps the reference. Visible rows keep their old content until the caller notifies the
     * adapter.
     */
    public void setListUse(List<UnitModel> listUse) {
        this.listUse = listUse;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        // The background and both text colors are set on every bind, so a recycled holder drops
        // the highlight and the theme color of the row it showed before.
        viewHolder.txtUnit.setText(listUse.get(position).getUnit());
        //evalua si el tema es chill o electric y le cambia el color dependiendo de estos
        if (themeSelected.contains("Chill") || themeSelected.contains("Electric"))
            viewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme2));
         else
            viewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.primaryTextLabelsTheme1));

        // getEn returns an array and only its first element is shown, so an empty array here
        // throws ArrayIndexOutOfBoundsException.
        viewHolder.txtDescription.setText(listUse.get(position).getEn()[0]);
        // Saved so the tap handler reports the position from this holder's most recent bind.
        viewHolder.position=position;
        // Plain look first: a transparent background and accent-colored unit text. Only the
        // selected row overwrites it below.
        viewHolder.linUnit.setBackgroundColor(Color.TRANSPARENT);
        viewHolder.txtUnit.setTextColor(Utilities.getThemeAccentColor(context));
        if (isFromUnitOption) {

            if (position==positionSelected){
                viewHolder.linUnit.setBackgroundColor(Utilities.getThemeAccentColor(context));
                viewHolder.txtUnit.setTextColor(Utilities.getThemePrimaryDarkColor(context));
                viewHolder.txtDescription.setTextColor(Utilities.getThemePrimaryDarkColor(context));

        }
        }else {

            if (position == positionSelected) {
                viewHolder.linUnit.setBackgroundColor(Utilities.getThemeAccentColor(context));
                viewHolder.txtUnit.setTextColor(Utilities.getThemePrimaryDarkColor(context));
                viewHolder.txtDescription.setTextColor(Utilities.getThemePrimaryDarkColor(context));

            }
        }

        viewHolder.linUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible rows are reset before the index moves, so only the tapped row ends up
                // highlighted on screen.
                removeSelectedObject();
                positionSelected = viewHolder.position;
                // The callback gets the tapped row's index in listUse.
                categoryFromRVInterface.CategoryFromRVInterface(viewHolder.position);
                viewHolder.linUnit.setBackgroundColor(Utilities.getThemeAccentColor(context));
                viewHolder.txtUnit.setTextColor(Utilities.getThemePrimaryDarkColor(context));
                viewHolder.txtDescription.setTextColor(Utilities.getThemePrimaryDarkColor(context));
            }
        });
    }
    /**
     * Walks every index, but only attached rows have a holder; detached ones come back null and
     * are skipped until onBindViewHolder repaints them. The unit text returns to the accent color,
     * matching the plain look set during binding.
     */
    public void removeSelectedObject(){
        TransitionManager.beginDelayedTransition(recyclerView);
        for (int i = 0; i< listUse.size();i++){
            ViewHolder holder = (ViewHolder) this.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder !=null) {
                holder.linUnit.setBackgroundColor(Color.TRANSPARENT);
                holder.txtUnit.setTextColor(Utilities.getThemeAccentColor(context));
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
        // A null list counts as empty.
        if (listUse!=null)
        return listUse.size();
        else
            return 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Row views bound by ButterKnife, plus the position stored at each bind for the click handler.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linUnit)
        RelativeLayout linUnit;
        @BindView(R.id.txtUnit)
        TextView txtUnit;
        @BindView(R.id.txtDescription)
        TextView txtDescription;

        int position;

        public ViewHolder(View i){
            super(i);
            ButterKnife.bind(this,i);
        }
    }
}

/*
 * Lists the available themes; each row shows a title and a sample image from a fixed table. The
 * selected theme also gets a border matching the theme currently applied. Rows after the first
 * carry a preview overlay unless the preferences hold the full-version key. Taps are forwarded
 * with the view, position and title to the ItemClickInterface passed in.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.quickunitconverter.model.ItemSettings;

import java.util.List;

public class RecyclerViewThemesAdapter extends RecyclerView.Adapter<RecyclerViewThemesAdapter.ViewHolder> implements View.OnClickListener {

    private List<ItemSettings> ItemSettings;
    private int position;
    private Context context;
    private final ItemClickInterface itemClickListener;
    /**
     * Sample images indexed by list position, so the list may hold at most four themes and their
     * order must match these entries.
     */
    private int[] mImages = {R.drawable.sample_theme_1, R.drawable.sample_theme_2, R.drawable.circle_accent_dark_blue, R.drawable.sample_theme_4};


    public RecyclerViewThemesAdapter(List<ItemSettings> ItemSettings, ItemClickInterface listener, Context context) {
        this.ItemSettings = ItemSettings;
        this.itemClickListener = listener;
        this.context = context;
    }


    // Crea un View para cada item
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, null);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.txtViewTitle.setText(ItemSettings.get(position).getTitle());

        // The selected item's border follows the theme in use, not the theme the row represents;
        // an unmatched style id leaves the background as it was.
        if (ItemSettings.get(position).isSelected()) {

            switch (Utilities.getThemePreferences(context)) {
                case R.style.AppTheme_NoActionBar:
                    holder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme1);
                    break;

                case R.style.Chill:
                    holder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme2);
                    break;

                case R.style.Electric:
                    holder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme3);

                    break;

                case R.style.Night:
                    holder.item_rel.setBackgroundResource(R.drawable.border_item_recyclerview_selected_theme4);

                    break;


            }


        } else {
            // Unselected rows get a flat color in place of the border drawable, which also clears
            // a border left on a recycled view.
            holder.item_rel.setBackgroundColor(0xff00);
        }


        //define the action click from RV
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is captured at bind time, so the title and position sent are those of
                // this bind.
                itemClickListener.onItemClicked(v, position, ItemSettings.get(position).getTitle());
            }
        });



        // The icon is made visible on each bind so a recycled view always shows its sample.
        holder.imgViewIcon.setVisibility(View.VISIBLE);
        holder.imgViewIcon.setImageResource(mImages[position]);

        // Only whether the pro-version key exists is checked, never its value; without it every
        // row but the first shows the overlay.
        if (position == 0) {
            //default theme is always enable
            holder.rltViewPreview.setVisibility(View.GONE);

        } else {
            //verify if you have the full version
            if (!context.getSharedPreferences(context.getString(R.string.preferences_name), Context.MODE_PRIVATE).contains(context.getString(R.string.preferences_verify_owner_pro_version))) {
                holder.rltViewPreview.setVisibility(View.VISIBLE);
            } else {
                holder.rltViewPreview.setVisibility(View.GONE);
            }
        }


    }


    @Override
    public int getItemCount() {
        return ItemSettings.size();
    }



    @Override
    public void onClick(View v) {

    }


    /**
     * Looks up the title, preview overlay, row container and icon of a theme row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public RelativeLayout item_rel;
        public TextView txtViewPreview;
        public TextView txtViewPreviewfull;
        public ImageView imgViewIcon;
        public TextView txtViewTitle;
        public RelativeLayout rltViewPreview;


        public ViewHolder(View itemView) {
            super(itemView);

            txtViewTitle = (TextView) itemView.findViewById(R.id.item_title);
            rltViewPreview = (RelativeLayout) itemView.findViewById(R.id.item_preview);
            item_rel = (RelativeLayout) itemView.findViewById(R.id.item_relative);
            imgViewIcon = (ImageView) itemView.findViewById(R.id.item_icon);


        }
    }


}

/*
 * Lists settings entries by title and marks selected ones with a border drawable chosen for the
 * current theme. Each bind reads the ItemSettings entry at its position. A tap forwards the view,
 * that position and the entry's title to ItemClickInterface.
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

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> implements View.OnClickListener {

    private int position;
    private List<ItemSettings> ItemSettings;
    private final ItemClickInterface itemClickListener;
    private Context context;

    public RecyclerViewAdapter(List<ItemSettings> ItemSettings, ItemClickInterface itemClickListener, Context context){
        this.ItemSettings = ItemSettings;
        this.itemClickListener = itemClickListener;
        this.context = context;
    }

    /**
     * Looks up its views once when created, so binding does no view searches.
     */
    public static class ViewHolder  extends RecyclerView.ViewHolder{

        public TextView txtViewTitle;
        public TextView txtViewPreview;
        public TextView txtViewPreviewfull;
        public RelativeLayout rltViewPreview;
        public RelativeLayout item_rel;
        public ImageView imgViewIcon;

        public ViewHolder(View v){
            super(v);

            txtViewTitle = (TextView) v.findViewById(R.id.item_title);
            txtViewPreview = (TextView) v.findViewById(R.id.item_preview_desc);
            txtViewPreviewfull = (TextView) v.findViewById(R.id.item_preview_pro);
            rltViewPreview= (RelativeLayout) v.findViewById(R.id.item_preview);
            item_rel= (RelativeLayout) v.findViewById(R.id.item_relative);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_item, null);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtViewTitle.setText(ItemSettings.get(position).getTitle());

        // Selection comes from the model on every bind. The caller changes the border by updating
        // isSelected and notifying the adapter.
        if (ItemSettings.get(position).isSelected()) {
            //Check the style theme selected in Utilities theme preferences
            //then update the border with the selection in recyclerViewItem border_item_recyclerview
            int idTheme = Utilities.getThemePreferences(context);
            // The theme preference is a style resource id, and each of the four listed styles maps
            // to its own selected-border drawable. An id matching no case sets no background in
            // this branch.
            switch (idTheme) {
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
        }
        else{
            // 0x00FF00 has an alpha byte of zero, so this background is fully transparent.
            holder.item_rel.setBackgroundColor(0x00FF00);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, and the title is read from the list
                // at click time using that index.
                itemClickListener.onItemClicked(view, position, ItemSettings.get(position).getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        // No null check here, so the constructor must receive a non-null list.
        return ItemSettings.size();
    }

    @Override
    public void onClick(View v) {

    }

}

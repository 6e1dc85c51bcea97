/*
 * Shows the fixed set of unit categories as a row of icons with labels, styled by the saved theme
 * and by whether each category is active. The constructor fills the caller's list with nine
 * categories. onBindViewHolder reads that list by position, resolves each icon from the category
 * key, and copies the active flag and position into the holder. A tap on an icon hands the
 * holder's current position to CategoryFromRVInterface. The adapter itself never changes which
 * category is active, so the caller must update the items and rebind to move the highlight.
 */
package com.dallevio.apps.utilities.quickunitconverter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.CategoryFromRVInterface;
import com.dallevio.apps.utilities.quickunitconverter.model.ItemCategory;

import java.util.List;

public class RecyclerViewCategoryAdapter extends RecyclerView.Adapter<RecyclerViewCategoryAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; the constructor appends to it, so the caller sees the
     * nine categories too.
     */
    private List<ItemCategory> ItemCategories;
    private int position;

    private CategoryFromRVInterface fromRVInterface;

    private Context context;


    /**
     * Appends rather than replaces, so a list that already holds items, or that is passed to a
     * second adapter, ends up with extra or duplicate categories. The first string of each entry
     * is the lookup key and the second is the translated label. Only distance starts active.
     */
    public RecyclerViewCategoryAdapter(Context context, CategoryFromRVInterface fromRVInterface, List<ItemCategory> ItemCategories) {
        this.ItemCategories = ItemCategories;
        this.ItemCategories.add(new ItemCategory("area",context.getString(R.string.area_category),false));
        this.ItemCategories.add(new ItemCategory("distance",context.getString(R.string.distance_category),true));
        this.ItemCategories.add(new ItemCategory("speed",context.getString(R.string.speed_catefory),false));
        this.ItemCategories.add(new ItemCategory("temperature",context.getString(R.string.temperature_catefory),false));
        this.ItemCategories.add(new ItemCategory("time",context.getString(R.string.time_catefory),false));
        this.ItemCategories.add(new ItemCategory("volume",context.getString(R.string.volume_catefory),false));
        this.ItemCategories.add(new ItemCategory("weight",context.getString(R.string.weight_catefory),false));
        this.ItemCategories.add(new ItemCategory("energy",context.getString(R.string.energy_category),false));
        this.ItemCategories.add(new ItemCategory("power",context.getString(R.string.power_category),false));

        this.context = context;
        this.fromRVInterface = fromRVInterface;


    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_category_item, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {

        viewHolder.txtCategoryVal.setText(ItemCategories.get(position).getValueCategory());

        // Resolves the icon by name at run time: the key is lowercased and looked up as a drawable
        // in this package, so key "speed" needs a drawable named speed; getIdentifier yields 0
        // when none exists.
        int id = context.getResources().getIdentifier(ItemCategories.get(position).getCategory().toLowerCase(),"drawable",context.getPackageName());

        viewHolder.imgCategory.setImageResource(id);

        if(ItemCategories.get(position).isActive()){
            viewHolder.active = true;
        }else{
            viewHolder.active = false;
        }

        // Kept on the holder because holders are recycled; the click listener below reads it at
        // tap time, so it always reports the position from the latest bind.
        viewHolder.position = position;

        // The theme name comes from the app preferences file and defaults to null when none has
        // been saved.
        String theme = context.getSharedPreferences(context.getString(R.string.preferences_name),Context.MODE_PRIVATE).getString(context.getString(R.string.preferences_theme_tittle),null);



        // The theme is matched by substring in the order Chill, Electric, Night, Tulum, so the
        // first name contained wins. A name matching none sets no colors, leaving whatever a
        // recycled holder showed before.
        if(theme.contains("Chill")){

            if(viewHolder.active){

                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_2_active));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context,R.color.white));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.primaryTextLabelsTheme2));


            }else{

                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_2));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context, R.color.colorBgTheme2Gray));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.secondaryTextLabelsTheme2));
            }
        }else if(theme.contains("Electric")){
            if(viewHolder.active){


                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_3_active));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context,R.color.white));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.primaryTextLabelsTheme2));


            }else{

                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_2));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context, R.color.colorBgTheme2Gray));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.secondaryTextLabelsTheme2));
            }

        }else if(theme.contains("Night")){
            if(viewHolder.active){


                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_4_active));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context,R.color.black));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.primaryTextLabelsTheme1));


            }else{

                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_4));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context, R.color.secondaryTextLabelsTheme2));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.secondaryTextLabelsTheme1));
            }
        }else if(theme.contains("Tulum")){

            if(viewHolder.active){


                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_1_active));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context,R.color.black));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.primaryTextLabelsTheme1));


            }else{

                viewHolder.imgCategory.setBackground(context.getResources().getDrawable(R.drawable.bg_cicular_1));
                viewHolder.imgCategory.setColorFilter(ContextCompat.getColor(context, R.color.secondaryTextLabelsTheme2));
                viewHolder.txtCategoryVal.setTextColor(ContextCompat.getColor(context,R.color.secondaryTextLabelsTheme1));
            }

        }





        // A new listener is attached on every bind, replacing the previous one on this view.
        viewHolder.imgCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fromRVInterface.CategoryFromRVInterface(viewHolder.position);

            }
        });

    }

    @Override
    public int getItemCount() {
        return ItemCategories.size();
    }


    /**
     * Caches the two views of a category row together with the active flag and position written
     * during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public   TextView txtCategoryVal;
        public    ImageView imgCategory;
        public boolean active;
        public int position;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            txtCategoryVal = (TextView) itemView.findViewById(R.id.txtCategoryVal);
            imgCategory = (ImageView) itemView.findViewById(R.id.imgCategory);
        }
    }



}

/*
 * Lets the user pick one of four color themes, stored by name under the theme preference key.
 * Tulum can always be chosen. Chill, Electric and Night are written only when the pro-version key
 * exists; otherwise the tapped name is held in thumbTemp and a purchase dialog opens. The dialog
 * reports back through onFinishDialog, which stores the pro marker and restarts this activity with
 * a showPopUp extra, so the new instance sees the unlocked state and shows a success popup. Once a
 * theme is committed, the activity finishes.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevio.apps.utilities.quickunitconverter.Utilities.CipherAES;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Popup;
import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewDialogsAdapter;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewThemesAdapter;
import com.dallevio.apps.utilities.quickunitconverter.fragments.ThemesDialogFragment;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.PurchaseDialogListener;
import com.dallevio.apps.utilities.quickunitconverter.model.ItemSettings;

import java.util.ArrayList;
import java.util.List;

public class ThemeSettingsActivity extends AppCompatActivity implements PurchaseDialogListener{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerColors;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerViewDialogsAdapter recyclerViewAdapter;
    @BindView(R.id.toolbarback)
    Toolbar toolbarback;
    @BindView(R.id.tittle)
    TextView tittle;

    //  buy
    boolean allThemes;
    String nameTheme;
    private SharedPreferences sharedPrefs;
    private FragmentManager fm;
    /**
     * Assigned on every item click. The purchase dialog opens only from a click, so the editor is
     * already set by the time onFinishDialog uses it.
     */
    private SharedPreferences.Editor ed;
    private int PURCHASE_SUCCESS = 10001;
    /**
     * Name of the locked theme the user tapped, kept until onActivityResult stores it.
     */
    String thumbTemp="";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Language();

    }

    /**
     * Does all of onCreate's setup. Language and theme are applied before setContentView because a
     * theme set after inflation does not restyle views that already exist.
     */
    private void Language() {
        Utilities.ChangeLanguage(this);

        setTheme(Utilities.getThemePreferences(getApplication()));
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        allThemes = sharedPrefs.contains(getString(R.string.preferences_verify_owner_pro_version));
        //Get popup
        Bundle bundle = getIntent().getExtras();
        // This extra is present only when onFinishDialog restarted the activity after a purchase.
        if(bundle != null) {
            if(bundle.getBoolean("showPopUp")){
                Popup.PurchaseSuccess(this);
            }
        }
        Utilities.colorStatusBar(this,getWindow());
        // One row per theme, in the same order as the switch positions below (0 Tulum, 1 Chill, 2
        // Electric, 3 Night). The flag marks the row whose name matches the stored one, so with
        // "Night" stored only the fourth row is true.
        List<ItemSettings> items = new ArrayList<>(3);
        items.add(new ItemSettings("TULUM",
                sharedPrefs.getString(getString(R.string.preferences_theme_tittle), "").equals("Tulum")));
        items.add(new ItemSettings("CHILL",
                sharedPrefs.getString(getString(R.string.preferences_theme_tittle), "").equals("Chill")));
        items.add(new ItemSettings("ELECTRIC",
                sharedPrefs.getString(getString(R.string.preferences_theme_tittle), "").equals("Electric")));
        items.add(new ItemSettings("NIGHT",
                sharedPrefs.getString(getString(R.string.preferences_theme_tittle), "").equals("Night")));

        tittle.setText(getString(R.string.select_scheme_color));
        recyclerColors.setLayoutManager(new LinearLayoutManager(this));
        recyclerColors.setAdapter(new RecyclerViewThemesAdapter(items,new ItemClickInterface() {
            @Override
            public void onItemClicked(final View v, int position,final String themeName) {
                SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
                ed = sharedPrefs.edit();
                // The position, not themeName, decides which theme is applied.
                switch (position){
                    case 1://Chill
                        if(!allThemes){
                            thumbTemp="Chill";
                            removeAds();
                        }else{
                            ed.putString(getString(R.string.preferences_theme_tittle), "Chill");
                            nameTheme="Chill";

                        }

                        break;
                    case 2://electric
                        if(!allThemes){
                            thumbTemp="Electric";
                            removeAds();
                        }else{
                            ed.putString(getString(R.string.preferences_theme_tittle), "Electric");
                            nameTheme="Electric";

                        }

                        break;
                    case 3://night
                        if(!allThemes){
                            thumbTemp="Night";
                            removeAds();
                        }else{
                            nameTheme="Night";
                            ed.putString(getString(R.string.preferences_theme_tittle), "Night");

                        }

                        break;
                    // Position 0, or any unexpected position, always selects Tulum and finishes,
                    // owner or not. finish does not stop this method, so the commit below still
                    // saves the choice.
                    default :

                        ed.putString(getString(R.string.preferences_theme_tittle), "Tulum");
                        nameTheme="Tulum";
                        setTheme(Utilities.getThemePreferences(getApplication()));
                        finish();

                        break;

                }
                ed.commit();
                // Only owners have the screen close after a pick; for a locked theme the activity
                // stays open behind the dialog.
                if(allThemes){
                    ed.commit();
                    setTheme(Utilities.getThemePreferences(getApplication()));
                    finish();
                }
            }
        },ThemeSettingsActivity.this));
        recyclerColors.setItemAnimator(new DefaultItemAnimator());
    }

    @OnClick(R.id.toolbarback)
    public void onClick() {
        finish();
    }

    //ALlRemoveAds
    private void removeAds(){
        fm = getSupportFragmentManager();
        ThemesDialogFragment.newInstance().show(fm, "theme dialog");
    }

    @Override
    public void onFinishDialog(Boolean purchased) {

        if (purchased) {
            try {
                // allThemes checks for the presence of this ciphered marker on the next create.
                ed.putString(getString(R.string.preferences_verify_owner_pro_version), CipherAES.cipher("true"));
                ed.commit();
                finish();
                //Refresh the activity
                Intent refresh = new Intent(this, ThemeSettingsActivity.class);
                refresh.putExtra("showPopUp",true);
                startActivity(refresh);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request code 10001 with RESULT_OK, then saves the theme held in thumbTemp
        // and closes.
        if (requestCode == PURCHASE_SUCCESS && resultCode==RESULT_OK) {
            //show ok
            Utilities.shareOk(this);
            ed.putString(getString(R.string.preferences_theme_tittle), thumbTemp);
            ed.commit();
            setTheme(Utilities.getThemePreferences(getApplication()));
            finish();

        }
    }

}

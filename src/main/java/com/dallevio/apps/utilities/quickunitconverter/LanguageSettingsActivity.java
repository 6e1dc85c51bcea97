/*
 * Shows the three languages as a list with the stored one ticked. A tap stores and applies the
 * tapped language when it differs from the stored one, sets RESULT_OK only then, and closes the
 * screen in every case.
 */
package com.dallevio.apps.utilities.quickunitconverter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevio.apps.utilities.quickunitconverter.Utilities.Utilities;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RecyclerViewAdapter;
import com.dallevio.apps.utilities.quickunitconverter.helpers.LocaleHelper;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.ItemClickInterface;
import com.dallevio.apps.utilities.quickunitconverter.model.ItemSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the languages the app speaks. A choice is stored under language_settings and applied;
 * then the screen closes and MainActivity restarts itself in the new language (request 525).
 */
public class LanguageSettingsActivity extends AppCompatActivity {

    /**
     * The codes stored in the preferences, in the order of the rows; SplashScreen picks one of
     * them at first start.
     */
    private static final String[] LANGUAGE_CODES = {"en", "es", "fr"};
    /**
     * Each language is shown by its own name, whatever the current language is.
     */
    private static final String[] LANGUAGE_NAMES = {"English", "Español", "Français"};

    /**
     * Opened in onCreate and read again by changeLanguage, so it is set before any tap can arrive.
     */
    private SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Language and theme are applied before the layout is inflated, as in ThemeSettingsActivity.
        Utilities.ChangeLanguage(this);
        setTheme(Utilities.getThemePreferences(getApplication()));
        setContentView(R.layout.activity_settings);
        Utilities.colorStatusBar(this, getWindow());

        sharedPrefs = getSharedPreferences(getString(R.string.preferences_name), Context.MODE_PRIVATE);
        // Empty when nothing is stored yet, in which case no row is ticked.
        String current = sharedPrefs.getString(getString(R.string.language_settings), "");

        View toolbarback = findViewById(R.id.toolbarback);
        toolbarback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tittle = (TextView) findViewById(R.id.tittle);
        tittle.setText(getString(R.string.lang_screen_title));

        List<ItemSettings> items = new ArrayList<>(LANGUAGE_CODES.length);
        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            // Row i pairs LANGUAGE_NAMES[i] with LANGUAGE_CODES[i], so both arrays must keep the
            // same length and order.
            items.add(new ItemSettings(LANGUAGE_NAMES[i], LANGUAGE_CODES[i].equals(current)));
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter(items, new ItemClickInterface() {
            @Override
            public void onItemClicked(View v, int position, String name) {
                // A position outside the code list changes nothing but still closes the screen.
                if (position >= 0 && position < LANGUAGE_CODES.length) {
                    changeLanguage(LANGUAGE_CODES[position]);
                }
                finish();
            }
        }, LanguageSettingsActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Leaves the push topic of the old language, stores and applies the new one. MainActivity
     * subscribes to the new topic when it starts again.
     */
    private void changeLanguage(String language) {
        String current = sharedPrefs.getString(getString(R.string.language_settings), "");
        // Picking the stored language ends here without setting a result, so the caller gets no
        // RESULT_OK.
        if (language.equals(current)) {
            return;
        }
        // Runs while the old code is still stored, before the new one is written.
        LocaleHelper.subscribeUnsubscribeTopic(this, false);

        SharedPreferences.Editor ed = sharedPrefs.edit();
        ed.putString(getString(R.string.language_settings), language);
        // commit writes synchronously, so the new code is stored before finish runs and before the
        // caller reads it.
        ed.commit();

        LocaleHelper.setLocale(this, language);
        Utilities.sincronizeLanguageWear(this, language);
        setResult(RESULT_OK);
    }
}

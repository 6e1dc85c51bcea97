package com.dallevio.apps.utilities.quickunitconverter.interfaces;

import android.view.View;

/**
 * Reports a tap on a settings row: the tapped view, its position and the row's title.
 */
public interface ItemClickInterface {

    void onItemClicked(View v, int position, String name);
}

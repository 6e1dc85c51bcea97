package com.dallevio.apps.utilities.quickunitconverter.interfaces;

/**
 * Reports a tap on a category of the category list by its position in that list.
 */
public interface CategoryFromRVInterface {

    void CategoryFromRVInterface(int position);
}

/*
 * Callback that receives the category key of a tapped category row.
 */
package com.norravo.wallpaper.view;

public interface CategoryClickListener {

    void onCategorySelected(String category);
}

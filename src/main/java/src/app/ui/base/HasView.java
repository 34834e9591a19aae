/*
 * Something that can supply its non-null root View.
 */
package app.ui.base;

import android.view.View;

import androidx.annotation.NonNull;

public interface HasView {

    @NonNull
    View getView();
}

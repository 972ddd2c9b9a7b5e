/*
 * A click listener whose onClick does nothing when its view is tapped.
 */
package app.makeup.ui;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}

/*
 * Handles a click on the highlight label, choosing the makeup type from its text. "Eyeball"
 * selects eyes, sets the seek range and shows eye options. "Pattern" picks the lash, liner or
 * eyebrow pattern set from AppState.currentTitle. In both cases the highlight label takes the
 * accent colour and the shadow label goes black.
 */
package app.editor2;

import android.view.View;

import app.state.AppState;

import norbevel.photoeditor.makeup.face.R;

public final class TypeClickListener implements View.OnClickListener {

        public final MakeupDialogFragment fragment;

        public TypeClickListener(MakeupDialogFragment fragment) { this.fragment = fragment; }

        @Override
        public final void onClick(View view) {
            // Matches the label's literal text ignoring case, so any other text does nothing at
            // all.
            if (fragment.highlightLabel.getText().toString().equalsIgnoreCase("Eyeball")) {
                fragment.highlightLabel.setTextColor(fragment.getResources().getColor(R.color.colorAds));
                fragment.shadowLabel.setTextColor(fragment.getResources().getColor(R.color.black));

                AppState.currentType = fragment.getString(R.string.eyes);
                fragment.setSeekRange(50, 25);
                fragment.showEyeOptions(fragment.getString(R.string.eyes));
            } else if (fragment.highlightLabel.getText().toString().equalsIgnoreCase("Pattern")) {
                fragment.highlightLabel.setTextColor(fragment.getResources().getColor(R.color.colorAds));
                fragment.shadowLabel.setTextColor(fragment.getResources().getColor(R.color.black));

                // AppState.currentTitle must be non-null here. A title matching none of the three
                // leaves only the colour change.
                if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyelashes))) {
                    AppState.currentType = fragment.getString(R.string.makeup_lashes_pattern);
                    fragment.showLashOptions(fragment.getString(R.string.makeup_lashes_pattern));
                } else if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyeliner))) {
                    AppState.currentType = fragment.getString(R.string.makeup_liner_pattern);
                    fragment.showLinerOptions(fragment.getString(R.string.makeup_liner_pattern));
                } else if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyebrows))) {
                    AppState.currentType = fragment.getString(R.string.makeup_eyebrow_pattern);
                    fragment.showEyebrowOptions(fragment.getString(R.string.makeup_eyebrow_pattern));
                }
            }
        }
}

/*
 * Switches a makeup dialog to its second option set when the highlight label is tapped. The label
 * text picks the branch, compared case-insensitively: Eyeball, Pattern, or anything else. Each
 * branch colors the highlight label black and the shadow label with colorAds, and every case
 * except an unmatched Pattern category sets AppState.currentType and asks the fragment to show the
 * matching options.
 */
package app.editor2;

import android.view.View;

import norbevel.photoeditor.makeup.face.R;

import app.state.AppState;

/**
 * Handles a tap on the highlight label. It picks the makeup option set from the label's current
 * text and from AppState.currentTitle.
 */
public final class MakeupTypeClickListener implements View.OnClickListener {


    public final MakeupDialogFragment fragment;

    public MakeupTypeClickListener(MakeupDialogFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        if (fragment.highlightLabel.getText().toString().equalsIgnoreCase("Eyeball")) {
            fragment.highlightLabel.setTextColor(fragment.getResources().getColor(R.color.black));
            fragment.shadowLabel.setTextColor(fragment.getResources().getColor(R.color.colorAds));
            AppState.currentType = fragment.getString(R.string.makeup_eyeballColor);
            fragment.showEyeOptions(fragment.getString(R.string.makeup_eyeballColor));
            // Only the eyeball branch sets the seek range; the other branches leave it as it was.
            fragment.setSeekRange(50, 25);
        } else if (fragment.highlightLabel.getText().toString().equalsIgnoreCase("Pattern")) {
            // This branch needs AppState.currentTitle to be non-null, as it is the receiver of
            // each comparison below.
            fragment.highlightLabel.setTextColor(fragment.getResources().getColor(R.color.black));
            fragment.shadowLabel.setTextColor(fragment.getResources().getColor(R.color.colorAds));
            // If the category matches none of the three, only the label colors change and
            // AppState.currentType keeps its old value.
            if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyelashes))) {
                AppState.currentType = fragment.getString(R.string.makeup_lashes_color);
                fragment.showLashOptions(fragment.getString(R.string.makeup_lashes_color));
            } else if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyeliner))) {
                AppState.currentType = fragment.getString(R.string.makeup_liner_color);
                fragment.showLinerOptions(fragment.getString(R.string.makeup_liner_color));
            } else if (AppState.currentTitle.equalsIgnoreCase(fragment.getString(R.string.eyebrows))) {
                AppState.currentType = fragment.getString(R.string.makeup_eyebrow_color);
                fragment.showEyebrowOptions(fragment.getString(R.string.makeup_eyebrow_color));
            }
        } else {
            // The fallback type and the palette name differ: currentType gets makeup_Countour2
            // while the palette is shown for makeup_Countour.
            AppState.currentType = fragment.getString(R.string.makeup_Countour2);
            fragment.highlightLabel.setTextColor(fragment.getResources().getColor(R.color.black));
            fragment.shadowLabel.setTextColor(fragment.getResources().getColor(R.color.colorAds));
            fragment.showColorPalette(fragment.getString(R.string.makeup_Countour));
        }
    }
}

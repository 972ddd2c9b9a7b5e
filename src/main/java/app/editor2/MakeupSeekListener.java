/*
 * Maps the makeup intensity slider onto overlay views of the ImageEditing screen. It picks the
 * effect by comparing AppState.currentType, ignoring case, with category strings. Each move first
 * mirrors the progress to the fragment's intensitySeekBar, then sets scale or alpha on both views
 * of a left/right pair. A type that matches no category changes only that mirror.
 */
package app.editor2;

import android.widget.ImageView;
import android.widget.SeekBar;

import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;

/**
 * The makeup slider for the overlay categories: the middle of the bar is each overlay's starting
 * look (eyeballs at alpha 150, lashes and liner at 225), the ends halve or strengthen it. The
 * eyeball colour bar sizes the eyeballs instead, and the brow bar runs from alpha 70 up to 255.
 */
public final class MakeupSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MakeupDialogFragment fragment;

    public MakeupSeekListener(MakeupDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        fragment.intensitySeekBar.setValue(progress);
        ImageEditing editing = fragment.trialActivity;
        String type = AppState.currentType;
        // The max is kept at 1 or more so a zero max cannot divide by zero. The maths is integer,
        // multiplied before dividing: progress 50 of 100 gives 300 * 50 / 100 = 150.
        int max = Math.max(1, seekBar.getMax());
        if (type.equalsIgnoreCase(fragment.getString(R.string.makeup_eyeballColor))) {
            // Progress 50 of 100 gives 2 * 50 / 100 = 1.0, the natural size, and progress 0
            // shrinks the eyeballs to scale 0.
            float scale = 2f * progress / max;
            for (ImageView eye : new ImageView[]{editing.rightEyeball, editing.leftEyeball}) {
                if (eye != null) {
                    eye.setScaleX(scale);
                    eye.setScaleY(scale);
                }
            }
        } else if (type.equalsIgnoreCase(fragment.getString(R.string.eyes))) {
            setAlpha(editing.rightEyeball, editing.leftEyeball, 300 * progress / max);
        } else if (type.equalsIgnoreCase(fragment.getString(R.string.makeup_lashes_pattern))
                || type.equalsIgnoreCase(fragment.getString(R.string.makeup_lashes_color))) {
            // Values above 255 are capped in setAlpha, so full opacity comes early: 450 * 57 / 100
            // = 256 becomes 255, while 56 gives 252.
            setAlpha(editing.lashesView1, editing.lashesView2, 450 * progress / max);
        } else if (type.equalsIgnoreCase(fragment.getString(R.string.makeup_liner_pattern))
                || type.equalsIgnoreCase(fragment.getString(R.string.makeup_liner_color))) {
            setAlpha(editing.linerView1, editing.linerView2, 450 * progress / max);
        } else if (type.equalsIgnoreCase(fragment.getString(R.string.makeup_eyebrow_pattern))
                || type.equalsIgnoreCase(fragment.getString(R.string.makeup_eyebrow_color))) {
            setAlpha(editing.eyebrowView1, editing.eyebrowView2, 70 + 185 * progress / max);
        }
    }

    /**
     * Only values above 255 are clamped. Nothing changes unless both views exist.
     */
    private static void setAlpha(ImageView first, ImageView second, int alpha) {
        if (first != null && second != null) {
            first.setImageAlpha(Math.min(255, alpha));
            second.setImageAlpha(Math.min(255, alpha));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

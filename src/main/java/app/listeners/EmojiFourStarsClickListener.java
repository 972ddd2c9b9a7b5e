/*
 * Click handler for the four-star choice in a MainActivity rating view. It records 1 in the
 * activity's selectedOption, switches the emoji to emoji_4, sets the label's background to
 * t_start_stop and fills the first four stars.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.R;

public final class EmojiFourStarsClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final ImageView emojiView;
    public final TextView labelView;
    public final ImageView starView1;
    public final ImageView starView2;
    public final ImageView starView3;
    public final ImageView starView4;
    public final ImageView starView5;

    /**
     * Argument order matters: the emoji view, then the label, then stars one to five in the order
     * they are filled.
     */
    public EmojiFourStarsClickListener(MainActivity mainActivity, ImageView imageView, TextView textView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6) {
        this.activity = mainActivity;
        this.emojiView = imageView;
        this.labelView = textView;
        this.starView1 = imageView2;
        this.starView2 = imageView3;
        this.starView3 = imageView4;
        this.starView4 = imageView5;
        this.starView5 = imageView6;
    }

    @Override
    public final void onClick(View view) {
        // The five-star listener writes 2 here, so the field tells which choice was tapped last.
        this.activity.selectedOption = 1;
        this.emojiView.setImageResource(R.drawable.emoji_4);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.t_start_stop);
        this.labelView.setBackground(drawable);
        this.starView1.setImageResource(R.drawable.start_fill);
        this.starView2.setImageResource(R.drawable.start_fill);
        this.starView3.setImageResource(R.drawable.start_fill);
        this.starView4.setImageResource(R.drawable.start_fill);
        // The fifth star is set to empty explicitly, so moving down from a five-star choice clears
        // it.
        this.starView5.setImageResource(R.drawable.start_withoutfill);
    }
}

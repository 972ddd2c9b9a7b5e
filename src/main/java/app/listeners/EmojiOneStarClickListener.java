/*
 * Click handler that sets MainActivity's emoji-and-star display to one star. It records that a
 * choice was made, swaps the emoji to emoji_1, gives the label the t_start_stop background and
 * shows one filled star followed by four empty ones.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.R;

public final class EmojiOneStarClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ImageView emojiImage;
    public final TextView emojiLabel;
    public final ImageView starOne;
    public final ImageView starTwo;
    public final ImageView starThree;
    public final ImageView starFour;
    public final ImageView starFive;

    /**
     * The five star views are kept in display order, and the same views are rewritten on every
     * click.
     */
    public EmojiOneStarClickListener(MainActivity mainActivity, ImageView emojiImage, TextView emojiLabel, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive) {
        this.activity = mainActivity;
        this.emojiImage = emojiImage;
        this.emojiLabel = emojiLabel;
        this.starOne = starOne;
        this.starTwo = starTwo;
        this.starThree = starThree;
        this.starFour = starFour;
        this.starFive = starFive;
    }

    @Override
    public final void onClick(View view) {
        // Any star choice sets selectedOption to 1; closing through DialogDismissListener resets
        // it to 0.
        activity.selectedOption = 1;
        this.emojiImage.setImageResource(R.drawable.emoji_1);
        TextView textView = this.emojiLabel;
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.t_start_stop);
        textView.setBackground(drawable);
        this.starOne.setImageResource(R.drawable.start_fill);
        // All five stars are written each time, so dropping from a higher rating empties the stars
        // above this one.
        this.starTwo.setImageResource(R.drawable.start_withoutfill);
        this.starThree.setImageResource(R.drawable.start_withoutfill);
        this.starFour.setImageResource(R.drawable.start_withoutfill);
        this.starFive.setImageResource(R.drawable.start_withoutfill);
    }
}

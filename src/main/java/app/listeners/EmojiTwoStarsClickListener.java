/*
 * Click handler that sets MainActivity's emoji-and-star display to two stars. It records that a
 * choice was made, swaps the emoji to emoji_2, gives the label the t_start_stop background and
 * shows two filled stars followed by three empty ones.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.R;

public final class EmojiTwoStarsClickListener implements View.OnClickListener {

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
    public EmojiTwoStarsClickListener(MainActivity mainActivity, ImageView emojiImage, TextView emojiLabel, ImageView starOne, ImageView starTwo, ImageView starThree, ImageView starFour, ImageView starFive) {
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

        this.emojiImage.setImageResource(R.drawable.emoji_2);
        TextView textView = this.emojiLabel;
        Drawable drawable = this.activity.getResources().getDrawable(R.drawable.t_start_stop);
        textView.setBackground(drawable);
        this.starOne.setImageResource(R.drawable.start_fill);
        this.starTwo.setImageResource(R.drawable.start_fill);
        // The last three stars are cleared explicitly, so dropping from a higher rating shows
        // exactly two.
        this.starThree.setImageResource(R.drawable.start_withoutfill);
        this.starFour.setImageResource(R.drawable.start_withoutfill);
        this.starFive.setImageResource(R.drawable.start_withoutfill);
    }
}

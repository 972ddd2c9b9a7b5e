/*
 * Tints the lip area of a face photo with a see-through colour whose opacity a slider sets. The
 * constructor turns the lip contour points held by ImageEditing into two filled outlines. It also
 * wires the slider, the plus and minus buttons and a press-to-compare listener on the card, then
 * draws the first tint. seekListener and applyItem redraw later, and setActive ends the session,
 * with an option to commit the result.
 */
package app.makeup.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

import app.editor2.MakeupDialogFragment;

/**
 * Tints the lips: upperPath is built from the upper lip contours and lowerPath from the lower
 * ones. Every draw starts from a fresh copy of originalBitmap.
 */
public final class LipEditor implements MakeupDialogFragment.EditTool {

    public final Bitmap originalBitmap;
    /**
     * This field is replaced on each redraw, and the preview touch listener shows it when the
     * finger lifts.
     */
    public Bitmap resultBitmap;
    public boolean ready=false;
    /**
     * Holds a hex string for Color.parseColor; the constructor and applyItem overwrite this
     * default.
     */
    public String lipColor = "#880E4F";
    /**
     * Paint alpha runs from 0 to 255. The slider tops out at 140, which is about 55% opacity.
     */
    public int alpha = 225;
    public Canvas canvas;
    public final ImageEditing imageEditing;
    public final PhotoView photoView;
    public final RangeSeekBarView seekBar;
    public final Path upperPath = new Path();
    public final Path lowerPath = new Path();

    /**
     * Each slider change rebuilds the result from scratch, so tints never stack on each other. For
     * example, progress 70 becomes alpha 70, about 27% opacity.
     */
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener()
    {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LipEditor.this.seekBar.setValue(progress);
            LipEditor.this.resultBitmap = LipEditor.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            LipEditor.this.canvas = new Canvas(LipEditor.this.resultBitmap);
            LipEditor.this.alpha = progress;
            Paint p = new Paint();
            p.setColor(Color.parseColor(lipColor));
            p.setStrokeWidth(1f);
            p.setAlpha(progress);
            canvas.drawPath(upperPath, p);
            canvas.drawPath(lowerPath, p);
            LipEditor.this.photoView.setImageBitmap(resultBitmap);

        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Builds both lip paths once, then draws at alpha 70, which matches the slider midpoint of 70
     * out of 140.
     */
    public LipEditor(Bitmap originalBitmap, ImageEditing imageEditing, PhotoView photoView, RangeSeekBarView seekBar, CardView card, ImageView plus, ImageView minus, String selectedColor) {
        this.originalBitmap = originalBitmap;
        this.imageEditing = imageEditing;
        this.photoView = photoView;
        this.seekBar = seekBar;
        this.resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(resultBitmap);
        this.canvas = new Canvas(resultBitmap);

        card.setOnTouchListener(new LipPreviewTouchListener(this));
        seekBar.setProgress(0);
        seekBar.setValue(0);
        // With no listener attached, moving the bar to its start of 70 cannot start a redraw.
        // seekListener is attached only after the bar is set.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(140);
        seekBar.setProgress(70);
        seekBar.setValue(70);
        seekBar.setOnSeekBarChangeListener(seekListener);

        photoView.setImageBitmap(resultBitmap);

        ready=true;
        lipColor = selectedColor;
        alpha = 70;
        // Both paths have just been cleared, so the isEmpty check below is true inside the
        // constructor.
        upperPath.reset();
        lowerPath.reset();
        if (upperPath.isEmpty()){
            // Each region runs along one contour and back along the other
            boolean firstUpperLipPoint = true;
            // An empty upperLipTop list means no moveTo, so the first reversed lineTo starts
            // from (0,0).
            for (PointF p : imageEditing.upperLipTop) {
                if (firstUpperLipPoint) {
                    upperPath.moveTo(p.x, p.y);
                    firstUpperLipPoint = false;
                    continue;
                }
                upperPath.lineTo(p.x, p.y);
            }
            // Walking the bottom contour backwards keeps the outline going around the lip. For
            // example, top points A,B,C and bottom points D,E,F give A→B→C→F→E→D, and the fill
            // joins D back to A.
            for (int i = this.imageEditing.upperLipBottom.size() - 1; i >= 0; i--){
                PointF p = this.imageEditing.upperLipBottom.get(i);

                upperPath.lineTo(p.x, p.y);
            }

            boolean firstLowerLipPoint = true;
            // The lower lip follows the same pattern: along its top contour, then back along its
            // bottom contour.
            for (PointF p : this.imageEditing.lowerLipTop) {
                if (firstLowerLipPoint) {
                    lowerPath.moveTo(p.x, p.y);
                    firstLowerLipPoint = false;
                    continue;
                }
                lowerPath.lineTo(p.x, p.y);
            }
            for (int i = this.imageEditing.lowerLipBottom.size() - 1; i >= 0; i--){
                PointF p = this.imageEditing.lowerLipBottom.get(i);

                lowerPath.lineTo(p.x, p.y);
            }

        }
        if (ready) {
            // Paint's default FILL style makes drawPath fill each outline, closing it to its first
            // point. The stroke width does not change a fill.
            Paint tintPaint = new Paint();
            tintPaint.setColor(Color.parseColor(lipColor));
            tintPaint.setStrokeWidth(1f);
            tintPaint.setAlpha(alpha);
            canvas.drawPath(upperPath, tintPaint);
            canvas.drawPath(lowerPath, tintPaint);
        }

        // The tint went into the bitmap that photoView already shows, so the view has to be
        // invalidated to repaint.
        this.photoView.invalidate();

        plus.setOnClickListener(new LipIntensityUpListener(seekBar));
        minus.setOnClickListener(new LipIntensityDownListener(seekBar));
    }

    @Override
    public void setActive(boolean isSaved) {
        // Both branches recycle resultBitmap, detach the slider listener and show
        // ImageEditing.currentBitmap. Only the saved branch first passes resultBitmap to
        // ImageEditing.applyBitmap.
        if (isSaved) {
            ImageEditing.applyBitmap(resultBitmap);
            this.resultBitmap.recycle();
            seekBar.setOnSeekBarChangeListener(null);
            photoView.setImageBitmap(ImageEditing.currentBitmap);
        } else {
            this.resultBitmap.recycle();
            seekBar.setOnSeekBarChangeListener(null);
            photoView.setImageBitmap(ImageEditing.currentBitmap);
        }
    }

    @Override
    public void applyItem(int intensity, String color) {
        // The paths built in the constructor are reused. The intensity argument becomes the alpha,
        // while the slider itself is reset to 70. Color.parseColor throws IllegalArgumentException
        // for a colour string it cannot parse.
        lipColor = color;
        // The listener stays detached while the bar is reset, so setProgress(70) cannot run
        // seekListener and overwrite the intensity passed in.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(140);
        seekBar.setProgress(70);
        seekBar.setValue(70);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Drawing on a fresh copy of the original keeps the previous colour from showing through
        // the new one.
        resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(resultBitmap);
        alpha = intensity;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(lipColor));
        paint.setStrokeWidth(1f);
        paint.setAlpha(alpha);
        canvas.drawPath(upperPath, paint);
        canvas.drawPath(lowerPath, paint);
        photoView.setImageBitmap(resultBitmap);
    }
}

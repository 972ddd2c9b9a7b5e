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
 * Tints the face contour minus both eyes, both lips and the brow band. Every draw goes onto a
 * fresh copy of originalBitmap, so the original is never painted on.
 */
public final class FoundationEditor implements MakeupDialogFragment.EditTool {
    public final Bitmap originalBitmap;
    public Bitmap resultBitmap;
    public boolean ready=false;
    public String toneColor = "#880E4F";
    public int alpha = 225;
    public Canvas canvas;
    public final ImageEditing imageEditing;
    public final PhotoView photoView;
    public final RangeSeekBarView seekBar;
    public final CardView card;
    public final Path facePath = new Path();
    /**
     * Progress is used directly as the paint alpha on the 0..255 scale. With max 40 the strongest
     * tint is 40/255, about 16% opacity.
     */
    public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            FoundationEditor.this.seekBar.setValue(progress);
            // Start from the untouched original on every change so that earlier tints do not pile
            // up.
            FoundationEditor.this.resultBitmap = FoundationEditor.this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
            FoundationEditor.this.canvas = new Canvas(FoundationEditor.this.resultBitmap);
            FoundationEditor.this.alpha = progress;
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(toneColor));
            paint.setStrokeWidth(1f);
            paint.setAlpha(progress);
            canvas.drawPath(facePath, paint);
            FoundationEditor.this.photoView.setImageBitmap(resultBitmap);

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    /**
     * Builds facePath once from the ImageEditing landmarks, then draws the first tint using
     * customColor and customAlpha.
     */
    public FoundationEditor(Bitmap originalBitmap, ImageEditing imageEditing, PhotoView photoView, RangeSeekBarView seekBar, CardView card, ImageView plus, ImageView minus, String customColor, int customAlpha) {
        Path pa = new Path();
        this.originalBitmap = originalBitmap;
        this.imageEditing = imageEditing;
        this.photoView = photoView;
        this.seekBar = seekBar;
        this.card = card;
        this.resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        this.canvas = new Canvas(resultBitmap);
        this.canvas = new Canvas(resultBitmap);

        card.setOnTouchListener(new FoundationPreviewTouchListener(this));
        seekBar.setProgress(0);
        seekBar.setValue(0);
        // The listener is detached before max and progress change, so resetting the bar to 20 does
        // not trigger a redraw.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(40);
        seekBar.setProgress(20);
        seekBar.setValue(20);
        seekBar.setOnSeekBarChangeListener(seekListener);

        photoView.setImageBitmap(resultBitmap);

        ready = true;
        // The first draw uses the caller's alpha, not the slider's 20. The two only line up after
        // the slider moves.
        toneColor = customColor;
        alpha = customAlpha;
        facePath.reset();
        pa.reset();
        // facePath was reset just above, so this branch always runs and the path is rebuilt from
        // scratch.
        if (facePath.isEmpty()){
            boolean firstFacePoint = true;
                    // The first point starts the outline and each later point is joined to it with
                    // a line. An empty browPoints leaves facePath empty, and nothing gets tinted.
                    for (PointF p : imageEditing.browPoints) {
                if (firstFacePoint) {
                    facePath.moveTo(p.x, p.y);
                    firstFacePoint = false;
                    continue;
                }
                facePath.lineTo(p.x, p.y);
            }
            // browBand follows rightEyebrowBottom and then continues along leftEyebrowTop with no moveTo
            // in between. If rightEyebrowBottom is empty, the first lineTo starts from (0,0).
            Path browBand = new Path();
            boolean firstBrowPoint = true;
            for (PointF p : this.imageEditing.rightEyebrowBottom) {
                if (firstBrowPoint) {
                    browBand.moveTo(p.x, p.y);
                    firstBrowPoint = false;
                    continue;
                }
                browBand.lineTo(p.x,p.y);
            }
            for (PointF p : this.imageEditing.leftEyebrowTop) {
                browBand.lineTo(p.x,p.y);
            }

            // Cut the other feature regions out of the tinted area
            Path cutoutPath = new Path();
            boolean firstLeftEyePoint = true;
            for (PointF p : this.imageEditing.leftEyePoints) {
                if (firstLeftEyePoint) {
                    cutoutPath.moveTo(p.x, p.y);
                    firstLeftEyePoint = false;
                    continue;
                }
                cutoutPath.lineTo(p.x, p.y);
            }
            // Using facePath as both operand and result updates it in place. The open outline of
            // cutoutPath is treated as closed and filled, and that area is removed.
            facePath.op(facePath, cutoutPath, Path.Op.DIFFERENCE);
            cutoutPath.reset();

            boolean firstUpperLipPoint = true;
            for (PointF p : this.imageEditing.upperLipTop) {
                if (firstUpperLipPoint) {
                    cutoutPath.moveTo(p.x, p.y);
                    firstUpperLipPoint = false;
                    continue;
                }
                cutoutPath.lineTo(p.x, p.y);
            }

            // upperLipBottom is walked in reverse, so the outline returns along the bottom edge.
            // This closes a ring around the lip instead of a self-crossing shape.
            for (int i = this.imageEditing.upperLipBottom.size() - 1; i >= 0; i--){
                PointF p = this.imageEditing.upperLipBottom.get(i);

                cutoutPath.lineTo(p.x, p.y);
            }

            facePath.op(facePath, cutoutPath, Path.Op.DIFFERENCE);
            cutoutPath.reset();

            boolean firstRightEyePoint = true;
            for (PointF p : this.imageEditing.rightEyePoints) {
                if (firstRightEyePoint) {
                    cutoutPath.moveTo(p.x, p.y);
                    firstRightEyePoint = false;
                    continue;
                }
                cutoutPath.lineTo(p.x, p.y);
            }
            facePath.op(facePath, cutoutPath, Path.Op.DIFFERENCE);
            cutoutPath.reset();

            boolean firstLowerLipPoint = true;
            for (PointF p : this.imageEditing.lowerLipTop) {
                if (firstLowerLipPoint) {
                    cutoutPath.moveTo(p.x, p.y);
                    firstLowerLipPoint = false;
                    continue;
                }
                cutoutPath.lineTo(p.x, p.y);
            }

            // Reverse order closes the lower lip outline the same way as the upper one.
            for (int i = this.imageEditing.lowerLipBottom.size() - 1; i >= 0; i--){
                PointF p = this.imageEditing.lowerLipBottom.get(i);

                cutoutPath.lineTo(p.x, p.y);
            }

            facePath.op(facePath, cutoutPath, Path.Op.DIFFERENCE);
            cutoutPath.reset();

            facePath.op(facePath, browBand, Path.Op.DIFFERENCE);


        }
        // ready was set true above, so the initial tint is always drawn.
        if (ready) {
            Paint tintPaint = new Paint();
            tintPaint.setColor(Color.parseColor(toneColor));
            tintPaint.setStrokeWidth(1f);
            // setAlpha after setColor replaces the colour's alpha byte. A colour such as "#880E4F"
            // therefore draws at the chosen alpha rather than fully opaque.
            tintPaint.setAlpha(alpha);
            canvas.drawPath(facePath, tintPaint);

        }
        this.photoView.invalidate();

        plus.setOnClickListener(new FoundationIntensityUpListener(seekBar));
        minus.setOnClickListener(new FoundationIntensityDownListener(seekBar));
    }

    /**
     * The colour changes and alpha takes the intensity passed in. The slider is still reset to its
     * midpoint 20, whatever the intensity.
     */
    @Override
    public void applyItem(int intensity, String color) {
        toneColor = color;
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(40);
        seekBar.setProgress(20);
        seekBar.setValue(20);
        seekBar.setOnSeekBarChangeListener(seekListener);
        resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(resultBitmap);
        alpha = intensity;
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(toneColor));
        paint.setStrokeWidth(1f);
        paint.setAlpha(alpha);
        canvas.drawPath(facePath, paint);
        photoView.setImageBitmap(resultBitmap);
    }

    @Override
    public void setActive(boolean isSaved) {
        // resultBitmap is recycled in both branches, so the editor cannot draw again after
        // release.
        if (isSaved) {
            ImageEditing.applyBitmap(resultBitmap);
            this.resultBitmap.recycle();
            // Detaching stops later slider moves from redrawing into the recycled bitmap.
            seekBar.setOnSeekBarChangeListener(null);
            card.setOnClickListener(null);
            photoView.setImageBitmap(ImageEditing.currentBitmap);

        } else {
            this.resultBitmap.recycle();
            seekBar.setOnSeekBarChangeListener(null);
            card.setOnClickListener(null);
            photoView.setImageBitmap(ImageEditing.currentBitmap);
        }
    }
}

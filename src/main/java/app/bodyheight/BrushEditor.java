/*
 * Lets the user paint the pipeline's rendered image over the original with a finger, with an
 * eraser mode, an opacity slider, undo and redo. The constructor sets up an EditPipeline whose
 * layer is a blank bitmap, then starts InitTask on another thread; it renders baseBitmap and posts
 * back the paints and the two-layer drawable. Strokes from PhotoViewAttacher arrive in
 * onBrushEvent and are drawn into strokeBitmap. Each finished stroke raises currentStep, and
 * SaveTask writes a tool_N.jpg grey map that restoreStep reads back for undo and redo.
 * onVisibilityChanged(true) merges the strokes into ImageEditing.currentBitmap, while false
 * deletes the step files and releases the bitmaps.
 */
package app.bodyheight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.crop.PhotoViewAttacher;
import app.editor2.BodyEditFragment;
import app.makeup.ui.ColorAdapter;
import app.pipeline.ApplyTask;
import app.pipeline.EditPipeline;
import app.pipeline.Layer;
import app.pipeline.PipelineDispatcher;
import app.pipeline.Renderer;
import app.pipeline.SetSourceTask;

import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.R;
import norbevel.photoeditor.makeup.face.photoview.PhotoView;

import com.mohammedalaa.seekbar.RangeSeekBarView;

public final class BrushEditor implements PhotoViewAttacher.BrushListener, BodyEditFragment.PanelVisibilityListener {
    /**
     * Longer side of originalBitmap in pixels, set by InitTask; onBrushEvent derives the brush
     * width from it.
     */
    public int maxDimension;
    public final CardView cardView;
    public final ImageView toggleIcon;
    public Paint eraserPaint;
    public final Bitmap originalBitmap;
    public Bitmap savedBitmap;
    public final ImageEditing editor;
    public final Handler handler;
    public final PhotoView photoView;
    public final RecyclerView recyclerView;
    public Paint brushPaint;
    public Canvas strokeCanvas;
    public Bitmap strokeBitmap;
    public float lastX;
    public float lastY;
    public boolean touching;
    public boolean modified;
    /**
     * Step shown now: 0 means no strokes, and -1 after the panel closes, which SaveTask checks so
     * it can drop a file written late.
     */
    public int currentStep;
    /**
     * Highest step with a saved file; redo can advance currentStep up to this value.
     */
    public int maxStep;
    public final RangeSeekBarView seekBar;
    /**
     * Either brushPaint or eraserPaint; onBrushEvent draws with whichever is set.
     */
    public Paint activePaint ;
    /**
     * Stroke layer opacity from 0 to 255, taken from the slider and also used when merging the
     * strokes.
     */
    public int alpha ;
    public RedrawTask redrawTask;
    public Canvas sourceCanvas;
    public EditPipeline pipeline;
    public Canvas baseCanvas;
    public final ColorAdapter swatchAdapter;
    public Paint xferPaint;
    public final RelativeLayout container;
    public Bitmap sourceBitmap;
    public boolean colorToggled = false;
    public final SkinColorListener listener = new SkinColorListener(this);
    /**
     * Index 0 shows originalBitmap and index 1 shows strokeBitmap; InitTask stacks them in one
     * LayerDrawable.
     */
    public final BitmapDrawable[] layers = new BitmapDrawable[2];
    public Bitmap baseBitmap;
    public Paint maskPaint;
    public Paint overlayPaint;
    public final Paint alphaPaint = new Paint() ;


    public BrushEditor(Bitmap originalBitmap,
                       ImageEditing imageEditingActivity,
                       PhotoView photoView,
                       RecyclerView recyclerView,
                       RangeSeekBarView opacitySeekBar,
                       RelativeLayout relativeLayout,
                       CardView editorLayout,
                       ImageView plusButton,
                       ImageView minusButton,
                       LinearLayout linearLayout,
                       ImageView modeIcon,
                       ColorAdapter swatchAdapter) {

        this.handler = new Handler();
        this.originalBitmap = originalBitmap;
        this.editor = imageEditingActivity;
        this.photoView = photoView;
        this.seekBar = opacitySeekBar;
        this.container = relativeLayout;
        this.cardView = editorLayout;
        this.toggleIcon = modeIcon;
        this.recyclerView = recyclerView;
        this.swatchAdapter = swatchAdapter;


        plusButton.setVisibility(View.GONE);
        minusButton.setVisibility(View.GONE);
        this.xferPaint = new Paint();
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Blank bitmap the size of the original; InitTask fills it with a colour and the pipeline
        // uses it as its layer.
        Bitmap sourceBmp = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (!sourceBmp.isMutable()) {
            Bitmap tempBmp = sourceBmp.copy(Bitmap.Config.ARGB_8888, true);
            sourceBmp.recycle();
            sourceBmp = tempBmp;
        }
        this.sourceBitmap = sourceBmp;
        this.sourceCanvas = new Canvas(sourceBmp);

        pipeline = new EditPipeline(imageEditingActivity);
        pipeline.bitmap = originalBitmap;
        PipelineDispatcher dispatcher = pipeline.dispatcher;
        // Tasks are queued in this order: first the source bitmap, then the layer built on
        // sourceBmp.
        dispatcher.enqueue(new SetSourceTask(dispatcher, originalBitmap));
        Layer layer = new Renderer();
        layer.setBitmap(sourceBmp);
        pipeline.layer = layer;
        dispatcher = pipeline.dispatcher;
        dispatcher.enqueue(new ApplyTask(dispatcher, layer));
        this.redrawTask = new RedrawTask(this);
        (new Thread(new InitTask(this))).start();
        this.toggleIcon.setColorFilter(ContextCompat.getColor(imageEditingActivity.getApplicationContext(), R.color.black));
        // Switches between painting and erasing strokes
        linearLayout.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // colorToggled false means brushing; each tap switches between brush and eraser,
                // and the icon colour shows the mode.
                if (BrushEditor.this.colorToggled) {
                    modeIcon.setColorFilter(ContextCompat.getColor(imageEditingActivity.getApplicationContext(), R.color.black));
                    BrushEditor.this.activePaint = BrushEditor.this.brushPaint;
                } else {
                    modeIcon.setColorFilter(ContextCompat.getColor(imageEditingActivity.getApplicationContext(), R.color.colorAds));
                    BrushEditor.this.activePaint = BrushEditor.this.eraserPaint;
                }
                BrushEditor.this.colorToggled = !BrushEditor.this.colorToggled;
            }
        }));
    }

    @Override
    public final void onVisibilityChanged(boolean flag) {
        int i;
        // true merges the strokes and notifies the activity; false tears the editor down.
        if (flag) {
            this.alphaPaint.setAlpha(this.alpha);
            ImageEditing.currentBitmap = this.originalBitmap;
            // If originalBitmap is mutable the strokes are drawn straight onto it, otherwise onto
            // a mutable ARGB_8888 copy.
            if (!ImageEditing.currentBitmap.isMutable()) {
                Bitmap tempBmp = ImageEditing.currentBitmap.copy(Bitmap.Config.ARGB_8888, true);
                ImageEditing.currentBitmap = null;
                ImageEditing.currentBitmap = tempBmp;
            }
            Canvas canvas = new Canvas(ImageEditing.currentBitmap);
            // alphaPaint carries the slider opacity, so at alpha 128 the strokes blend about
            // halfway over the image.
            canvas.drawBitmap(this.strokeBitmap, 0.0F, 0.0F, alphaPaint);
            this.editor.onToolApplied();
        } else {
            i = 0;
            int lastStep = this.maxStep;
            // Remove the saved undo steps
            for (; i <= lastStep; ++i) {
                this.editor.deleteFile("tool_" + i + ".jpg");
            }

            // -1 also turns undo and redo into no-ops and tells a SaveTask that is still running
            // to delete its file.
            this.currentStep = -1;
            this.strokeBitmap.recycle();
            this.photoView.setImageBitmap(ImageEditing.currentBitmap);
            this.baseBitmap.recycle();
            this.sourceBitmap.recycle();
            // Brush and slider events no longer reach this editor once its bitmaps are recycled.
            this.photoView.getAttacher().brushListener = null;
            this.seekBar.setOnSeekBarChangeListener(null);
        }
    }

    @Override
    public final void onBrushEvent(float x, float y, float brushSizePercent, int actionType) {
        // Action 0 starts a stroke, 1 extends it and 2 ends it.
        if (actionType == 0) {
            // Example: with maxDimension 2000 and brushSizePercent 5, the width is 2000 / 100 = 20
            // px and the blur radius is 10.
            float brushWidth = (float) this.maxDimension / (brushSizePercent * 20F);
            if (brushWidth != this.activePaint.getStrokeWidth()) {
                this.activePaint.setStrokeWidth(brushWidth);
                float blurRadius = brushWidth / 2.0F;
                // A SOLID blur keeps the stroke's inside opaque and softens its edge outward.
                this.activePaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.SOLID));
            }
            // The panels stay hidden during the stroke and come back on action 2.
            this.container.setVisibility(View.INVISIBLE);
            this.recyclerView.setVisibility(View.INVISIBLE);
            this.lastX = x;
            this.lastY = y;
            this.touching = true;
            // modified stays false until a move draws something, so a tap with no movement saves
            // no step.
            this.modified = false;
        } else if (actionType == 1) {
            // Moves without a preceding start are ignored.
            if (this.touching) {
                this.modified = true;
                this.strokeCanvas.drawLine(this.lastX, this.lastY, x, y, this.activePaint);
                this.lastX = x;
                this.lastY = y;
                this.layers[1].invalidateSelf();
            }
        } else if (actionType == 2) {
            if (this.modified) {
                // Example: after undoing from step 5 back to 3, a new stroke becomes step 4, files
                // 4 and 5 are deleted and maxStep becomes 4.
                ++this.currentStep;
                // Drop redo steps beyond the new one
                for (int i = this.currentStep; i <= this.maxStep; ++i) {
                    this.editor.deleteFile("tool_" + i + ".jpg");
                }

                this.maxStep = this.currentStep;
                this.savedBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                if (!this.savedBitmap.isMutable()) {
                    this.savedBitmap.recycle();
                    this.savedBitmap = this.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }

                String fileName = "tool_" + this.currentStep + ".jpg";
                // This handler belongs to the calling thread, and SaveTask posts the recycling of
                // savedBitmap to it.
                Handler handler = new Handler();
                (new Thread(new SaveTask(this, fileName, handler))).start();
            }

            this.recyclerView.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);
            this.touching = false;
        }
    }

    @Override
    public final void undo() {
        // Stops at step 0, the empty state, and does nothing while currentStep is -1.
        if (this.currentStep > 0) {
            --this.currentStep;
            restoreStep();
        }
    }

    @Override
    public final void redo() {
        // Acts only when a later saved step exists and the editor has not been closed.
        if (this.currentStep >= 0 && this.currentStep < this.maxStep) {
            ++this.currentStep;
            restoreStep();
        }
    }

    /**
     * Redraws the stroke layer as it was at currentStep: the painted base where that step's file,
     * a grey map of the strokes' alpha, is light. Step 0 has no strokes.
     */
    public final void restoreStep() {
        this.strokeCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
        if (this.currentStep > 0) {
            // maskPaint turns the file's red channel into alpha with white RGB, and DST_IN keeps
            // the base pixels in proportion to it.
            Bitmap mask = BitmapFactory.decodeFile(this.editor.getFileStreamPath("tool_" + this.currentStep + ".jpg").getPath());
            // If the file cannot be decoded, the layer stays cleared.
            if (mask != null) {
                this.strokeCanvas.drawBitmap(this.baseBitmap, 0.0F, 0.0F, null);
                this.strokeCanvas.drawBitmap(mask, 0.0F, 0.0F, this.maskPaint);
                mask.recycle();
            }
        }
        this.layers[1].invalidateSelf();
    }
}

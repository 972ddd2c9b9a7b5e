/*
 * Applies makeup choices from the makeup dialog to an ImageEditing screen by writing its public
 * fields and calling its redraw methods. Each choice is a FaceData plus a type string matched
 * case-insensitively against string resources; patterns take the item's icon as a drawable
 * resource id, colors take its item name as a color string for Color.parseColor. It also hides or
 * restores a layer through AppState.currentType and AppState.savedAlpha, clears a layer's views,
 * and finishes an edit by running the transition and re-enabling editing 500 ms later.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import app.editor2.MakeupDialogFragment;
import app.state.AppState;
import app.crop.PhotoViewAttacher;
import norbevel.photoeditor.makeup.face.Activity.ImageEditing;
import norbevel.photoeditor.makeup.face.Model.FaceData;
import norbevel.photoeditor.makeup.face.R;

public final class MakeupApplier implements MakeupDialogFragment.EditorOptionSelector {

    public final ImageEditing editing;

    public MakeupApplier(ImageEditing editing) {
        this.editing = editing;
    }

    /**
     * Stores the choice without redrawing. Only liner pattern, liner color, eyebrow pattern, eyes
     * and lashes pattern are handled; eyebrow color, eyeball color, lashes color and unknown types
     * change nothing, and a null type throws.
     */
    public final void applyFaceData(FaceData data, String type) {
        ImageEditing editing = this.editing;
        if (type.equalsIgnoreCase(editing.getString(R.string.makeup_liner_pattern))) {
            editing.linerPattern = data.getIcon();
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_liner_color))) {
            editing.linerColor = data.getItem_name();
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_eyebrow_pattern))) {
            editing.eyebrowPattern = data.getIcon();
        } else if (type.equalsIgnoreCase(editing.getString(R.string.eyes))) {
            editing.eyesPattern = data.getIcon();
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_pattern))) {
            editing.lashesPattern = data.getIcon();
        }
    }

    /**
     * Hide saves the layer's current alpha in AppState.savedAlpha and sets both views to 0. Show
     * restores both views to the saved value. Calls must alternate: two hides in a row save 0, and
     * show then restores 0. AppState.currentType and the matching views must be non-null.
     */
    public final void setLayerAlpha(boolean hide) {
        // The first view of each pair supplies the saved alpha, so differing views end up equal:
        // left eyeball 200 and right 120 save 200 on hide, and show sets both to 200.
        String tool = AppState.currentType;
        ImageEditing editing = this.editing;

        // Eye pattern and eyeball color both drive the two eyeball views.
        if (tool.equalsIgnoreCase(editing.getString(R.string.eyes))
                || AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_eyeballColor))) {
            if (hide) {
                AppState.savedAlpha = editing.leftEyeball.getImageAlpha();
                editing.rightEyeball.setImageAlpha(0);
                editing.leftEyeball.setImageAlpha(0);
            } else {
                editing.rightEyeball.setImageAlpha(AppState.savedAlpha);
                editing.leftEyeball.setImageAlpha(AppState.savedAlpha);
            }
        } else if (!AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_pattern))
                && !AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_color))) {
            // Reached only when the type is neither an eye type nor a lashes type; a type that is
            // also not liner or eyebrow leaves every alpha and savedAlpha unchanged.
            if (AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_liner_pattern))
                    || AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_liner_color))) {
                if (hide) {
                    AppState.savedAlpha = editing.linerView1.getImageAlpha();
                    editing.linerView1.setImageAlpha(0);
                    editing.linerView2.setImageAlpha(0);
                } else {
                    editing.linerView1.setImageAlpha(AppState.savedAlpha);
                    editing.linerView2.setImageAlpha(AppState.savedAlpha);
                }
            } else if (AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_eyebrow_pattern))
                    || AppState.currentType.equalsIgnoreCase(editing.getString(R.string.makeup_eyebrow_color))) {
                if (hide) {
                    AppState.savedAlpha = editing.eyebrowView1.getImageAlpha();
                    editing.eyebrowView1.setImageAlpha(0);
                    editing.eyebrowView2.setImageAlpha(0);
                } else {
                    editing.eyebrowView1.setImageAlpha(AppState.savedAlpha);
                    editing.eyebrowView2.setImageAlpha(AppState.savedAlpha);
                }
            }
        } else {
            if (hide) {
                AppState.savedAlpha = editing.lashesView1.getImageAlpha();
                editing.lashesView1.setImageAlpha(0);
                editing.lashesView2.setImageAlpha(0);
            } else {
                editing.lashesView1.setImageAlpha(AppState.savedAlpha);
                editing.lashesView2.setImageAlpha(AppState.savedAlpha);
            }
        }
    }

    /**
     * Unlike applyFaceData, stores the choice and then redraws the matching layer, and it also
     * covers eyebrow color, eyeball color and lashes color; pattern and color of one feature share
     * a redraw method that receives the type.
     */
    public final void applyFaceDataAndRefresh(FaceData data, String type) {
        ImageEditing editing = this.editing;
        if (type.equalsIgnoreCase(editing.getString(R.string.makeup_liner_pattern))) {
            editing.linerPattern = data.getIcon();
            editing.applyLinerStyle(type);
            editing.linerPattern = data.getIcon();
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_liner_color))) {
            editing.linerColor = data.getItem_name();
            editing.applyLinerStyle(type);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_eyebrow_pattern))) {
            editing.eyebrowPattern = data.getIcon();
            editing.applyEyebrowStyle(type);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_eyebrow_color))) {
            editing.eyebrowColor = data.getItem_name();
            editing.applyEyebrowStyle(type);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.eyes))) {
            editing.eyesPattern = data.getIcon();
            editing.applyEyeStyle(type);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_eyeballColor))) {
            editing.eyeballColor = data.getItem_name();
            editing.applyEyeStyle(type);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_pattern))) {
            editing.lashesPattern = data.getIcon();
            ImageEditing.refreshLashes(editing);
        } else if (type.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_color))) {
            editing.lashesColor = data.getItem_name();
            if (type.equalsIgnoreCase(editing.getString(R.string.makeup_lashes_pattern))) {
                // Rebuilds both lash bitmaps from the stored lashesPattern resource and tints them
                // with the new color; the first view gets a horizontally mirrored bitmap, since
                // preScale(-1, 1) flips x.
                Matrix matrix = new Matrix();
                matrix.preScale(-1.0f, 1.0f);
                Bitmap decoded = BitmapFactory.decodeResource(
                        editing.getResources(), editing.lashesPattern);
                int width = decoded.getWidth();
                // A 20x10 bitmap is kept when the decoded width is 0; otherwise the pattern is
                // rescaled to targetWidth keeping its aspect ratio, with integer division, e.g. a
                // 300x60 drawable and targetWidth 150 give 150x30.
                Bitmap scaled = Bitmap.createScaledBitmap(decoded, 20, 10, true);
                if (width > 0) {
                    int targetWidth = editing.targetWidth;
                    scaled = Bitmap.createScaledBitmap(decoded, targetWidth,
                            (decoded.getHeight() * targetWidth) / width, false);
                }
                Bitmap flipped = Bitmap.createBitmap(scaled, 0, 0,
                        scaled.getWidth(), scaled.getHeight(), matrix, false);
                flipped.setDensity(160);
                editing.lashesView1.setColorFilter(Color.parseColor(editing.lashesColor));
                editing.lashesView1.setImageBitmap(flipped);

                // The second view is decoded again and left unmirrored; its width comes from
                // lashWidth while its height still follows targetWidth.
                decoded = BitmapFactory.decodeResource(editing.getResources(), editing.lashesPattern);
                width = decoded.getWidth();
                scaled = Bitmap.createScaledBitmap(decoded, 20, 10, true);
                if (width > 0) {
                    int lashWidth = editing.lashWidth;
                    int targetWidth = editing.targetWidth;
                    scaled = Bitmap.createScaledBitmap(decoded, lashWidth,
                            (decoded.getHeight() * targetWidth) / width, false);
                }
                editing.lashesView2.setColorFilter(Color.parseColor(editing.lashesColor));
                editing.lashesView2.setImageBitmap(scaled);
            } else {
                // Without a rebuild only the tint changes, and each lash view is tinted only if it
                // exists, since clearLayer sets them to null; an item name Color.parseColor cannot
                // read throws IllegalArgumentException.
                if (editing.lashesView1 != null) {
                    editing.lashesView1.setColorFilter(Color.parseColor(editing.lashesColor));
                }
                if (editing.lashesView2 != null) {
                    editing.lashesView2.setColorFilter(Color.parseColor(editing.lashesColor));
                }
            }
        }
    }

    /**
     * Ends an edit: hides the progress view, runs the screen transition, and after 500 ms
     * DelayedFinishTask re-enables and resets editing. The no-argument Handler binds to the
     * caller's looper, so this must be called on a looper thread such as the main thread.
     */
    @SuppressLint("WrongConstant")
    public final void finishAndReset() {
        ImageEditing editing = this.editing;
        editing.progressView.setVisibility(View.GONE);
        editing.startTransition(editing.transitionTarget, editing.transitionAnimation);
        new Handler().postDelayed(new DelayedFinishTask(this), 500);
    }

    /**
     * Resets the photo view and overlays, then, unless showToast is true, removes one makeup
     * layer's views and nulls the screen's references to them. The labels matched here are eyes,
     * eyelashes, eyeliner and eyebrows, not the pattern and color labels the other methods use.
     */
    public final void clearLayer(String type, boolean showToast) {
        ImageEditing editing = this.editing;
        PhotoViewAttacher attacher = editing.photoView.getAttacher();
        RectF displayRect = attacher.getDisplayRect();
        // With no display rect the scale step is skipped; otherwise the attacher's ScaleRunnable,
        // built from the current display matrix, the base matrix and the rect's center, is posted
        // to its handler.
        if (displayRect != null) {
            Runnable scaleRunnable = attacher.new ScaleRunnable(
                    attacher.getDisplayMatrix(), attacher.baseMatrix,
                    displayRect.centerX(), displayRect.centerY());
            attacher.handler.post(scaleRunnable);
        }

        editing.makeupLayout.setAnimationMatrix(editing.makeupLayout.getMatrix());
        editing.makeupLayout.requestLayout();
        View overlay = editing.overlayView1;
        if (overlay != null) {
            overlay.setBackground(null);
            editing.overlayView2.setBackground(null);
        }

        // With showToast true the method stops here, so the layer's views and references stay
        // intact.
        if (showToast) return;

        if (type.equalsIgnoreCase(editing.getString(R.string.eyes))) {
            // Eyes live directly in makeupLayout, so all of its children are removed, not only the
            // eyeball views.
            editing.makeupLayout.removeAllViews();
            editing.rightEyeball = null;
            editing.leftEyeball = null;
        } else if (type.equalsIgnoreCase(editing.getString(R.string.eyelashes))) {
            ((FrameLayout) editing.findViewById(R.id.frame_eyelashes)).removeAllViews();
            // Nulling the lash references makes the color-only lashes branch of
            // applyFaceDataAndRefresh skip them.
            editing.lashesView1 = null;
            editing.lashesView2 = null;
        } else if (type.equalsIgnoreCase(editing.getString(R.string.eyeliner))) {
            ((FrameLayout) editing.findViewById(R.id.frame_eyeliner)).removeAllViews();
            editing.linerView2 = null;
            editing.linerView1 = null;
        } else if (type.equalsIgnoreCase(editing.getString(R.string.eyebrows))) {
            ((FrameLayout) editing.findViewById(R.id.frame_eyebrow)).removeAllViews();
            editing.eyebrowView2 = null;
            editing.eyebrowView1 = null;
        }
    }
}

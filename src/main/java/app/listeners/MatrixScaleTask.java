/*
 * Runnable that sets a fresh 1.4x scale about the pivot as the owner's makeup layout animation
 * matrix, replacing any earlier transform; e.g. pivot (100, 200) sends point (200, 200) to (240,
 * 200).
 */
package app.listeners;

import android.graphics.Matrix;

public final class MatrixScaleTask implements Runnable {

    public final MakeupApplier owner;
    public final float pivotX;
    public final float pivotY;

    public MatrixScaleTask(MakeupApplier owner, float pivotX, float pivotY) {
        this.owner = owner;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void run() {
        Matrix matrix = new Matrix();
        MakeupApplier applier = owner;
        applier.editing.makeupLayout.getMatrix().getValues(applier.editing.matrixValues);
        matrix.postScale(1.4f, 1.4f, pivotX, pivotY);
        matrix.postTranslate(0.0f, 0.0f);
        applier.editing.makeupLayout.setAnimationMatrix(matrix);
    }
}

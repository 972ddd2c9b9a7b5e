// Stand-in for ML Kit's on-device face detector (com.google.mlkit:face-detection), which cannot
// run here. It looks for skin-toned pixels in the photo: with none it finds no face; otherwise one
// face whose box is the skin-toned area's bounds, and contours that follow one fixed template
// scaled to that box, with ML Kit's point counts per contour.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector {
    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int width = bitmap.getWidth();
        int[] pixels = new int[width * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.getHeight());
        Rect box = new Rect(width, pixels.length, 0, 0);
        for (int i = 0; i < pixels.length; i++) {
            if (isSkin(pixels[i])) {
                box.set(Math.min(box.left, i % width), Math.min(box.top, i / width),
                        Math.max(box.right, i % width + 1), Math.max(box.bottom, i / width + 1));
            }
        }
        if (box.isEmpty()) {
            return Tasks.forResult(Collections.<Face>emptyList());
        }
        SparseArray<FaceContour> contours = new SparseArray<>();
        if (options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL) {
            float[][] template = {
                    ellipse(36, 0.5F, 0.5F, 0.5F, 0.5F, -90F, 10F),
                    arc(5, 0.58F, 0.78F, 0.33F, -0.03F), arc(5, 0.58F, 0.78F, 0.36F, -0.02F),
                    arc(5, 0.22F, 0.42F, 0.33F, -0.03F), arc(5, 0.22F, 0.42F, 0.36F, -0.02F),
                    ellipse(16, 0.68F, 0.42F, 0.08F, 0.03F, 180F, 22.5F),
                    ellipse(16, 0.32F, 0.42F, 0.08F, 0.03F, 180F, 22.5F),
                    arc(11, 0.38F, 0.62F, 0.74F, -0.025F), arc(9, 0.40F, 0.60F, 0.755F, 0.005F),
                    arc(9, 0.40F, 0.60F, 0.765F, 0.005F), arc(9, 0.39F, 0.61F, 0.77F, 0.03F),
                    {0.5F, 0.42F, 0.5F, 0.58F},
                    {0.45F, 0.62F, 0.5F, 0.64F, 0.55F, 0.62F}};
            for (int type = FaceContour.FACE; type <= FaceContour.NOSE_BOTTOM; type++) {
                float[] coords = template[type - 1];
                List<PointF> points = new ArrayList<>();
                for (int i = 0; i < coords.length; i += 2) {
                    points.add(new PointF(box.left + coords[i] * box.width(), box.top + coords[i + 1] * box.height()));
                }
                contours.put(type, new FaceContour(type, points));
            }
        }
        return Tasks.forResult(Collections.singletonList(new Face(box, contours)));
    }

    /** A common RGB rule for skin in daylight: red leads green and blue by enough, and none is dark. */
    private static boolean isSkin(int color) {
        int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
        return red > 95 && green > 40 && blue > 20 && red > blue
                && red - Math.min(green, blue) > 15 && red - green > 15;
    }

    /** count points on an ellipse in face-box units, from startAngle in steps of stepAngle degrees (clockwise on screen). */
    private static float[] ellipse(int count, float centerX, float centerY, float radiusX, float radiusY, float startAngle, float stepAngle) {
        float[] coords = new float[count * 2];
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(startAngle + i * stepAngle);
            coords[2 * i] = centerX + radiusX * (float) Math.cos(angle);
            coords[2 * i + 1] = centerY + radiusY * (float) Math.sin(angle);
        }
        return coords;
    }

    /** count points from fromX to toX at height y, bowed by bend in the middle (negative is up). */
    private static float[] arc(int count, float fromX, float toX, float y, float bend) {
        float[] coords = new float[count * 2];
        for (int i = 0; i < count; i++) {
            float t = i / (float) (count - 1);
            coords[2 * i] = fromX + (toX - fromX) * t;
            coords[2 * i + 1] = y + bend * (float) Math.sin(Math.PI * t);
        }
        return coords;
    }
}

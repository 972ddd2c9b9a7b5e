// Stand-in for the CGE filter engine's native library (org.wysaid gpuimage-plus): applies a rule
// of "@adjust brightness|contrast|saturation|exposure <value>" steps on the JVM through one colour
// matrix, mixed with the original by the intensity. "" or "none" gives a copy; other steps are
// skipped.
package org.wysaid.nativePort;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public final class CGENativeLibrary {
    private CGENativeLibrary() {
    }

    public static Bitmap cgeFilterImage_MultipleEffects(Bitmap bitmap, String rule, float intensity) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        ColorMatrix matrix = new ColorMatrix();
        for (String step : (rule == null ? "" : rule.trim().toLowerCase()).split("@")) {
            String[] words = step.trim().split("\\s+");
            if (words.length >= 3 && words[0].equals("adjust")) {
                matrix.postConcat(adjust(words[1], Float.parseFloat(words[2])));
            }
        }
        // The pixels move from the original towards the filtered colour by the intensity.
        float[] m = matrix.getArray();
        float[] identity = new ColorMatrix().getArray();
        for (int i = 0; i < m.length; i++) {
            m[i] = identity[i] + (m[i] - identity[i]) * intensity;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int a = p >>> 24, r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            for (int row = 0; row < 4; row++) {
                float v = m[row * 5] * r + m[row * 5 + 1] * g + m[row * 5 + 2] * b + m[row * 5 + 3] * a + m[row * 5 + 4];
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            pixels[i] = (out[3] << 24) | (out[0] << 16) | (out[1] << 8) | out[2];
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    // brightness adds value * 255, contrast scales around the middle grey, saturation 0 is grey
    // and 1 unchanged, exposure scales by 2^value.
    private static ColorMatrix adjust(String name, float value) {
        ColorMatrix matrix = new ColorMatrix();
        switch (name) {
            case "brightness":
                float shift = value * 255f;
                matrix.set(new float[]{1, 0, 0, 0, shift, 0, 1, 0, 0, shift, 0, 0, 1, 0, shift, 0, 0, 0, 1, 0});
                break;
            case "contrast":
                float offset = 128f * (1f - value);
                matrix.set(new float[]{value, 0, 0, 0, offset, 0, value, 0, 0, offset, 0, 0, value, 0, offset, 0, 0, 0, 1, 0});
                break;
            case "saturation":
                matrix.setSaturation(value);
                break;
            case "exposure":
                float scale = (float) Math.pow(2, value);
                matrix.setScale(scale, scale, scale, 1f);
                break;
            default:
                break;
        }
        return matrix;
    }
}

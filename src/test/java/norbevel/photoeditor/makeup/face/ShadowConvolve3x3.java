// Stand-in for the host's RenderScript: Robolectric runs RenderScript's native calls as no-ops, so
// this shadow does the 3x3 convolution intrinsic's forEach on the JVM, with the coefficients set on
// it, from the input allocation's bitmap into the output's (a bitmap-backed allocation shares its
// bitmap's pixels, as on a device, so the caller's copyTo finds the result there). Edge pixels are
// repeated past the border. Listed in robolectric.properties, so the start and every test get it.
package norbevel.photoeditor.makeup.face;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicConvolve3x3;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsicConvolve3x3.class)
public class ShadowConvolve3x3 {
    @RealObject
    private ScriptIntrinsicConvolve3x3 script;

    @Implementation
    protected void forEach(Allocation output) {
        Bitmap in = ReflectionHelpers.getField(ReflectionHelpers.getField(script, "mInput"), "mBitmap");
        float[] weights = ReflectionHelpers.getField(script, "mValues");
        Bitmap out = ReflectionHelpers.getField(output, "mBitmap");
        int width = in.getWidth(), height = in.getHeight();
        int[] source = new int[width * height];
        int[] result = new int[width * height];
        in.getPixels(source, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = 0;
                for (int shift = 0; shift < 32; shift += 8) {
                    float sum = 0;
                    for (int k = 0; k < 9; k++) {
                        int sx = Math.min(width - 1, Math.max(0, x + k % 3 - 1));
                        int sy = Math.min(height - 1, Math.max(0, y + k / 3 - 1));
                        sum += weights[k] * ((source[sy * width + sx] >>> shift) & 0xFF);
                    }
                    pixel |= Math.min(255, Math.max(0, Math.round(sum))) << shift;
                }
                result[y * width + x] = pixel;
            }
        }
        out.setPixels(result, 0, width, 0, 0, width, height);
    }
}

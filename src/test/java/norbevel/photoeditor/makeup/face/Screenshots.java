/*
 * Renders a laid-out view into an ARGB_8888 bitmap and writes it as a PNG through java.awt. The
 * file goes to the screenshots.dir system property, or target/screenshots by default.
 */
package norbevel.photoeditor.makeup.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/** Draws a view into a software Bitmap (real pixels under @GraphicsMode(NATIVE)) and writes a PNG. */
public final class Screenshots {
  private Screenshots() {}

  public static Bitmap capture(View view) {
    int w = view.getWidth(), h = view.getHeight();
    // A view that was never measured and laid out has zero size, and createBitmap rejects that, so
    // this fails first and names the size.
    if (w == 0 || h == 0) throw new IllegalStateException("view not laid out: " + w + "x" + h);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  public static File save(View view, String name) throws IOException {
    return save(capture(view), name);
  }

  public static File save(Bitmap bitmap, String name) throws IOException {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    int[] px = new int[w * h];
    // A stride of w copies the rows with no padding. The ARGB ints pass straight into a
    // TYPE_INT_ARGB image.
    bitmap.getPixels(px, 0, w, 0, 0, w, h);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
    img.setRGB(0, 0, w, h, px, 0, w);
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name + ".png");
    // Saving the same name twice replaces the earlier PNG.
    ImageIO.write(img, "png", out);
    return out;
  }
}

/*
 * Holds one finished stroke as private copies of its path and paint.
 */
package app.editor;

import android.graphics.Paint;
import android.graphics.Path;

public final class StrokeEntry {
    public final Paint paint;
    public final Path path;

    public StrokeEntry(Path path, Paint paint) {
        this.paint = new Paint(paint);
        this.path = new Path(path);
    }
}

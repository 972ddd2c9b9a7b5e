// Stand-in for the GPU image-filter library the paint-skin tool renders with (GPU rendering does not
// run here): the same calls, done on the CPU. The pipeline blends its source photo with the layer's
// bitmap through the layer (see Renderer).
package app.pipeline;

import android.content.Context;
import android.graphics.Bitmap;

public class EditPipeline {
    public final PipelineDispatcher dispatcher = new PipelineDispatcher();
    public Bitmap bitmap;
    public Layer layer;

    public EditPipeline(Context context) {
    }

    /** Runs the queued jobs, then returns a new bitmap: the source blended through the layer. */
    public Bitmap render() {
        dispatcher.runQueued();
        Bitmap source = dispatcher.source != null ? dispatcher.source : bitmap;
        Layer current = dispatcher.layer != null ? dispatcher.layer : layer;
        return current == null ? source.copy(Bitmap.Config.ARGB_8888, true) : current.apply(source);
    }

    /** The result for the layer bitmap as it is now. */
    public Bitmap getBitmap() {
        return render();
    }
}

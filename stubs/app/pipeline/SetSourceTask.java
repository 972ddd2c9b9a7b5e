// Stand-in for the GPU image-filter library (see EditPipeline): the job that sets the source photo.
package app.pipeline;

import android.graphics.Bitmap;

public class SetSourceTask implements Runnable {
    public final PipelineDispatcher dispatcher;
    public final Bitmap bitmap;

    public SetSourceTask(PipelineDispatcher dispatcher, Bitmap bitmap) {
        this.dispatcher = dispatcher;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        dispatcher.source = bitmap;
    }
}

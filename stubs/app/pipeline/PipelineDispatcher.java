// Stand-in for the GPU image-filter library (see EditPipeline): the queue of jobs a render runs first.
package app.pipeline;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PipelineDispatcher {
    public final ArrayList<Runnable> queue = new ArrayList<>();
    public Bitmap source;
    public Layer layer;

    public synchronized void enqueue(Runnable job) {
        queue.add(job);
    }

    public synchronized void runQueued() {
        for (Runnable job : queue) {
            job.run();
        }
        queue.clear();
    }
}

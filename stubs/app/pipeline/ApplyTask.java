// Stand-in for the GPU image-filter library (see EditPipeline): the job that sets the blend layer.
package app.pipeline;

public class ApplyTask implements Runnable {
    public final PipelineDispatcher dispatcher;
    public final Layer layer;

    public ApplyTask(PipelineDispatcher dispatcher, Layer layer) {
        this.dispatcher = dispatcher;
        this.layer = layer;
    }

    @Override
    public void run() {
        dispatcher.layer = layer;
    }
}

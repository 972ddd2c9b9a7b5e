package app.editor2;

/**
 * The face reshaping tools and the callbacks of their panel (FaceEditFragment).
 */
public interface EditTool {

    /**
     * The host's side of the face panel: told of every option pick, and asked to refresh its
     * image once a result is kept.
     */
    interface Listener {
        void onLipHeightChanged(String value);

        void scheduleRefresh();
    }

    /**
     * A warp tool installed by the face panel. onFinish(true) keeps its result in the editor's
     * current image; onFinish(false) drops it.
     */
    interface EditListener {
        void onFinish(boolean apply);
    }
}

/*
 * Raises the owning MeshWarpTool's seek bar progress by one per click, building its meshes first
 * if needed; progress never goes past the bar's max.
 */
package app.editor.warp;

import android.view.View;

public final class ProgressIncrementListener implements View.OnClickListener {

    public final MeshWarpTool owner;

    public ProgressIncrementListener(MeshWarpTool tool) {
        this.owner = tool;
    }

    @Override
    public void onClick(View v) {
        if (!owner.meshReady) owner.initMeshes();
        if (owner.seekBar.getProgress() < owner.seekBar.getMax()) {
            owner.seekBar.setProgress(owner.seekBar.getProgress() + 1);
        }
    }
}

/*
 * Lowers the owning MeshWarpTool's seek bar progress by one per click, building its meshes first
 * if needed; progress never goes below zero.
 */
package app.editor.warp;

import android.view.View;

public final class ProgressDecrementListener implements View.OnClickListener {

    public final MeshWarpTool owner;

    public ProgressDecrementListener(MeshWarpTool tool) {
        this.owner = tool;
    }

    @Override
    public void onClick(View v) {
        if (!owner.meshReady) owner.initMeshes();
        if (owner.seekBar.getProgress() > 0) {
            owner.seekBar.setProgress(owner.seekBar.getProgress() - 1);
        }
    }
}

package app.editor2;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.listeners.PreviewSink;
import app.state.AppState;

public final class SaveClickListener implements View.OnClickListener {

        public final AdjustImageFragment editor;

        public SaveClickListener(AdjustImageFragment editor) { this.editor = editor;
        }

        @Override
        public final void onClick(View view) {
            if (AppState.previewBitmap == null) {
                ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
            }

            // Saves the filtered preview if one exists, else the unedited original. The preview
            // sink is then reset to the original and the controls are hidden.
            AppState.savedBitmap = AppState.previewBitmap != null ? AppState.previewBitmap : editor.originalBitmap;
            ((PreviewSink) editor.listener).setPreviewBitmap(editor.originalBitmap);
            ((PreviewSink) editor.listener).onLoadResult(true);

            editor.setControlsVisibility(View.GONE);
        }
}

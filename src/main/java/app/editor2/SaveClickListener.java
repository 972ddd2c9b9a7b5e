package app.editor2;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.listeners.ImageLoadCallback;
import app.state.AppState;

public final class SaveClickListener implements View.OnClickListener {

        public final AdjustImageFragment editor;

        public SaveClickListener(AdjustImageFragment editor) { this.editor = editor;
        }

        @Override
        public final void onClick(View view) {
            if (AppState.editedBitmap == null) {
                AppState.editedBitmap = ((BitmapDrawable) editor.imageView.getDrawable()).getBitmap();
            }

            // Keeps the adjusted picture, the one shown when none was stored: onLoadResult(true)
            // makes AppState.originalBitmap the editor's picture. The controls are then hidden.
            AppState.originalBitmap = AppState.editedBitmap != null ? AppState.editedBitmap : editor.originalBitmap;
            ((ImageLoadCallback) editor.listener).setPreviewBitmap(editor.originalBitmap);
            ((ImageLoadCallback) editor.listener).onLoadResult(true);

            editor.setControlsVisibility(View.GONE);
        }
}

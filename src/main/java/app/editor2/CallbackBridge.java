/*
 * Wraps an AdjustImageFragment as an AdjustAdapter.AdjustListener, declaring no callback methods
 * itself.
 */
package app.editor2;

import app.makeup.ui.AdjustAdapter;

public final class CallbackBridge implements AdjustAdapter.AdjustListener {

        public final AdjustImageFragment editor;

        public CallbackBridge(AdjustImageFragment editor) { this.editor = editor; }
}

/*
 * On click, calls finishAndReset on the fragment's listener cast to MakeupApplier; nothing happens
 * while the listener is null.
 */
package app.editor2;

import android.view.View;

import app.listeners.MakeupApplier;

public final class DoneClickListener implements View.OnClickListener {

        public final MakeupDialogFragment fragment;

        public DoneClickListener(MakeupDialogFragment fragment) { this.fragment = fragment; }

        @Override
        public void onClick(final View v) {
            if (fragment.listener != null) {
                ((MakeupApplier) fragment.listener).finishAndReset();
            }
        }
    }

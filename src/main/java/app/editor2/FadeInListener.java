/*
 * When the animation ends, which includes after a cancel, leaves the view visible and fully opaque
 * whatever state the animation stopped in.
 */
package app.editor2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class FadeInListener extends AnimatorListenerAdapter {

        public final View view;

        public FadeInListener(ViewGroup view) { this.view = view;}

        @Override
        public final void onAnimationEnd(Animator animation) {
            view.setVisibility(View.VISIBLE);
            view.setAlpha(1f);
        }
}

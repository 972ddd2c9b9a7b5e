/*
 * Animator listener that, when the animation ends, leaves its view visible and fully opaque,
 * whatever alpha or visibility the animation left behind.
 */
package norbevel.photoeditor.makeup.face.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeInListener extends AnimatorListenerAdapter {
    public final View view;

    public FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.VISIBLE);
        this.view.setAlpha(1.0f);
    }
}

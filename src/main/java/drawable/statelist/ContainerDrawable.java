package drawable.statelist;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable that shows one of the children held in its ContainerState at a time, chosen by
 * selectDrawable; StateListDrawable chooses it by state.
 */
public abstract class ContainerDrawable extends Drawable {
    public ContainerState containerState;
    public int currentIndex = -1;
    public Drawable currentDrawable;
    public Drawable lastDrawable;
    public int alpha = 255;
    public ColorFilter colorFilter;
    public boolean containerMutated;

    /**
     * A copy of the constant state, owned by this drawable.
     */
    public abstract ContainerState copyConstantState();

    public void setConstantState(ContainerState state) {
        this.containerState = state;
    }

    @Override
    public ConstantState getConstantState() {
        return containerState;
    }

    /**
     * Shows the child at index, or nothing for an index outside the children; false when it
     * was shown already.
     */
    public boolean selectDrawable(int index) {
        if (index == currentIndex) {
            return false;
        }
        if (currentDrawable != null) {
            currentDrawable.setVisible(false, false);
        }
        if (index >= 0 && index < containerState.childCount) {
            currentDrawable = containerState.getChild(index);
            currentIndex = index;
            if (currentDrawable != null) {
                initializeDrawable(currentDrawable);
            }
        } else {
            currentDrawable = null;
            currentIndex = -1;
        }
        invalidateSelf();
        return true;
    }

    /**
     * Gives a child that is about to be shown this drawable's alpha, filter, state, level and bounds.
     */
    public void initializeDrawable(Drawable drawable) {
        drawable.setAlpha(alpha);
        drawable.setColorFilter(colorFilter);
        drawable.setVisible(isVisible(), true);
        drawable.setState(getState());
        drawable.setLevel(getLevel());
        drawable.setBounds(getBounds());
    }

    @Override
    public boolean onStateChange(int[] state) {
        return currentDrawable != null && currentDrawable.setState(state);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (currentDrawable != null) {
            currentDrawable.setBounds(bounds);
        }
    }

    @Override
    public Drawable mutate() {
        // The first mutate swaps the shared constant state for a copy of its own.
        if (!containerMutated && super.mutate() == this) {
            setConstantState(copyConstantState());
            containerMutated = true;
        }
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        if (currentDrawable != null) {
            currentDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        if (currentDrawable != null) {
            currentDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return currentDrawable != null ? currentDrawable.getOpacity() : PixelFormat.TRANSPARENT;
    }

    /**
     * The children shared by the drawables made from this state; childCount of the children
     * slots are filled.
     */
    public abstract static class ContainerState extends ConstantState {
        public Drawable[] children;
        public int childCount;

        public ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            if (orig != null) {
                children = new Drawable[orig.children.length];
                childCount = orig.childCount;
                for (int i = 0; i < childCount; i++) {
                    ConstantState childState = orig.children[i] != null ? orig.children[i].getConstantState() : null;
                    children[i] = childState != null ? childState.newDrawable(res) : orig.children[i];
                }
            } else {
                children = new Drawable[10];
            }
        }

        public Drawable getChild(int index) {
            return children[index];
        }

        /**
         * Makes the children this state's own, so edits to them reach no other state.
         */
        public void cloneState() {
            for (int i = 0; i < childCount; i++) {
                if (children[i] != null) {
                    children[i] = children[i].mutate();
                }
            }
        }

        @Override
        public int getChangingConfigurations() {
            return 0;
        }
    }
}

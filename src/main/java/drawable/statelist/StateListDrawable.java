/*
 * StateListState keeps one state spec per child in stateSets, in parallel with the container's
 * children. onStateChange asks it for an index and passes that index to selectDrawable. Drawables
 * created from one StateListState share its stateSets until mutate clones them, and
 * setConstantState updates stateState whenever it is handed a StateListState.
 */
package drawable.statelist;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.StateSet;

/**
 * Container drawable that shows the child whose state set matches the
 * drawable's current state, falling back to the wildcard entry.
 */
@SuppressLint("RestrictedAPI")
public class StateListDrawable extends ContainerDrawable {
    public boolean mutated;
    public StateListState stateState;

    /**
     * Leaves stateState null, so setConstantState must run before any state change, because
     * onStateChange dereferences it.
     */
    public StateListDrawable() {
    }

    /**
     * Choosing the child for the current state here lets a drawable made by newDrawable show the
     * right child at once.
     */
    public StateListDrawable(StateListState state, Resources res) {
        setConstantState(new StateListState(state, this, res));
        onStateChange(getState());
    }

    @Override
    public ContainerState copyConstantState() {
        return createStateState();
    }

    /**
     * Returns true if this object's state indicates that it should respond
     * to state changes, false otherwise.
     *
     * @see #setState(int[])
     * @see Drawable#isStateful()
     */
    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public final void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        onStateChange(getState());
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);

        int idx = stateState.findStateIndex(stateSet);
        if (idx < 0) {
            idx = stateState.findStateIndex(StateSet.WILD_CARD);
        }
        // selectDrawable is evaluated first so the selection always happens; with changed first, a
        // true value would short-circuit it. If the wildcard lookup also fails, -1 is passed on.
        return selectDrawable(idx) || changed;
    }

    public StateListState createStateState() {
        return new StateListState(stateState, this, null);
    }

    @Override
    public void setConstantState(ContainerState state) {
        // Re-reads the current child from the new state so that currentDrawable belongs to it.
        // stateState is replaced only for a StateListState.
        this.containerState = state;
        int index = this.currentIndex;
        if (index >= 0) {
            Drawable drawable = state.getChild(index);
            currentDrawable = drawable;
            if (drawable != null) {
                initializeDrawable(drawable);
            }
        }
        lastDrawable = null;
        if (state instanceof StateListState) {
            stateState = (StateListState)state;
        }
    }

    @Override
    public Drawable mutate() {
        // The flag makes mutate act once; afterwards this drawable owns private copies of the
        // state spec arrays.
        if (!mutated) {
            super.mutate();
            stateState.cloneState();
            mutated = true;
        }
        return this;
    }

    public static class StateListState extends ContainerState {
        public int[][] stateSets;

        public StateListState(StateListState orig, StateListDrawable owner, Resources res) {
            super(orig, owner, res);

            if (orig != null) {
                // Perform a shallow copy and rely on mutate() to deep-copy.
                this.stateSets = orig.stateSets;
            } else {
                // Sized by children.length, while findStateIndex reads only the first childCount
                // entries.
                this.stateSets = new int[children.length][];
            }
        }

        @Override
        public Drawable newDrawable() {
            return new StateListDrawable(this, null);
        }

        @Override
        public Drawable newDrawable(Resources res) {
            return new StateListDrawable(this, res);
        }

        @Override
        public void cloneState() {
            // Copies the outer array and each inner spec, keeping null entries null, so later
            // edits no longer reach other drawables that share the old arrays.
            final int[][] stateSets = this.stateSets;
            final int N = stateSets.length;
            final int[][] newStateSets = new int[N][];
            for (int i = N - 1; i >= 0; i--) {
                newStateSets[i] = stateSets[i] != null ? stateSets[i].clone() : null;
            }

            this.stateSets = newStateSets;
        }

        /**
         * Linear scan: the first matching spec wins, so entry order decides between overlapping
         * specs, and -1 means no match.
         */
        public final int findStateIndex(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int N = this.childCount;
            for (int i = 0; i < N; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }
    };
}

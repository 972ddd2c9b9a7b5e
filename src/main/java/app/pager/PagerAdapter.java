/*
 * Abstract base that supplies pages to a pager: subclasses must report the page count, create and
 * destroy page objects, and say which view belongs to which object, while the optional hooks do
 * nothing or return null by default.
 */
package app.pager;

import android.database.DataSetObservable;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    /**
     * Registry of data-set observers, created once per adapter and never replaced.
     */
    public final DataSetObservable observable = new DataSetObservable();

    public abstract void destroyItem(ViewGroup viewGroup, int i, Object obj);

    public abstract int getCount();

    public CharSequence getPageTitle(int i) {
        return null;
    }

    public abstract Object instantiateItem(ViewGroup viewGroup, int i);

    public abstract boolean isViewFromObject(View view, Object obj);

    public void onDataSetChanged() {
    }

    public void onObjectChanged(Object obj) {
    }

    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public Parcelable saveState() {
        return null;
    }

    public void finishUpdate(ViewGroup viewGroup) {
    }

    public final void waitForUpdate() {
        // Only acquires and releases the adapter's monitor.
        synchronized (this) {
        }
    }
}

/*
 * A titled group of filter strings.
 */
package norbevel.photoeditor.makeup.face.Model;

import java.util.ArrayList;
import java.util.List;

public class FiltersType {
    String title;
    List<String> filter = new ArrayList<>();

    public FiltersType(String title, List<String> filter) {
        this.title = title;
        this.filter = filter;
    }

    public List<String> getFilter() {
        return filter;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Copies into the list this object holds, which is the one given to the constructor, so that
     * caller's list changes too. Passing that same list empties it.
     */
    public void setFilter(List<String> filter) {
            this.filter.clear();
            this.filter.addAll(filter);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

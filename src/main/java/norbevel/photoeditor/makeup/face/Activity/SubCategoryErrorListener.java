package norbevel.photoeditor.makeup.face.Activity;

import t3.p;
import t3.s_2;

/**
 * Request errors are read and discarded; the tabs stay empty and the offline panel is not shown.
 */
public final class SubCategoryErrorListener implements p.a_2 {
    public SubCategoryErrorListener() {
    }

    @Override
    public void a(s_2 volleyError) {
        volleyError.getMessage();
    }
}

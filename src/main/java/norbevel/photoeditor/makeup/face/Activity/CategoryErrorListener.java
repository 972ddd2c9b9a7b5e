package norbevel.photoeditor.makeup.face.Activity;

import t3.p;
import t3.s_2;

/**
 * Request errors are read and discarded, so the store shows no tabs.
 */
public final class CategoryErrorListener implements p.a_2 {
    public CategoryErrorListener() {
    }

    @Override
    public void a(s_2 intent) {
        intent.getMessage();
    }
}

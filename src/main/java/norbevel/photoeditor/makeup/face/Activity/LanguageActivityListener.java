package norbevel.photoeditor.makeup.face.Activity;

import app.makeup.ui.LanguageAdapter;

/**
 * The language list's row listener. A tapped row reaches the activity's editor, preferences and
 * language list through it.
 */
public final class LanguageActivityListener implements LanguageAdapter.LanguageSelectListener {
    public final LanguageActivity activity;

    public LanguageActivityListener(LanguageActivity activity) {
        this.activity = activity;
    }
}

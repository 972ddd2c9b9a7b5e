/*
 * Map of style attributes keyed by the nested Attribute enum; only COLOR is set here, through
 * setColor.
 */
package app.editor;

import java.util.HashMap;

public final class TextStyle {
    public final HashMap attributes = new HashMap();

    public void setColor(int id) {
        attributes.put(Attribute.COLOR, id);
    }

    public enum Attribute {
        SIZE,
        COLOR,
        GRAVITY,
        FONT_FAMILY,
        BACKGROUND,
        TEXT_APPEARANCE
    }
}

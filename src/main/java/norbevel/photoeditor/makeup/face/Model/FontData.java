package norbevel.photoeditor.makeup.face.Model;

/**
 * A font of the text tool: its asset path and whether it is the picked one.
 */
public class FontData {
    public String name;
    boolean isSelected;

    public FontData(String name, boolean isSelected) {
        this.name = name;
        this.isSelected = isSelected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

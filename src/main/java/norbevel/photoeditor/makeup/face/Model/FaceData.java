/*
 * A selectable list entry with a name and either gradient colour strings or an icon value. Each
 * constructor sets only one of these, or neither, leaving the rest null.
 */
package norbevel.photoeditor.makeup.face.Model;

public class FaceData {
    String item_name;
    Integer icon;
    /**
     * Set only by the first constructor; getGradianData returns this array itself.
     */
    String[] GradianData;

    public String[] getGradianData() {
        return GradianData;
    }

    boolean isSelected;

    public FaceData(String item_name, String[] gradianData, boolean isSelected) {
        this.item_name = item_name;
        GradianData = gradianData;
        this.isSelected = isSelected;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public Integer getIcon() {
        return icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    /**
     * The only constructor that sets icon; otherwise getIcon returns null.
     */
    public FaceData(String item_name, boolean isSelected, Integer icon) {
        this.item_name = item_name;
        this.isSelected = isSelected;
        this.icon = icon;

    }

    public FaceData(String item_name, boolean isSelected) {
        this.item_name = item_name;
        this.isSelected = isSelected;
    }
}

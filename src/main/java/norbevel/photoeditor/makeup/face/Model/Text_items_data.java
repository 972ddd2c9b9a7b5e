/*
 * Plain holder for the styling of one text item: its text, font name, colours, opacity, gravity,
 * letter spacing and the italic, underline and strike-through flags. Each has a getter and setter.
 * Colours come in two forms: ints for the main and stroke colours, and strings for the background,
 * underline and strike-through colours, plus an optional gradient array.
 */
package norbevel.photoeditor.makeup.face.Model;

public class Text_items_data {
    int cSpace;
    int gravity;
    int strokeColor;
    /**
     * The string colours start as empty strings rather than null, so string methods can be called
     * on them before a colour is set.
     */
    String StrikethroughColor = "";
    boolean isStrikethrogh;
    String backgroundColor = "";
    String font_name;
    int opacity;
    /**
     * The style flags start false, isStrikethrogh through the boolean default.
     */
    boolean isItalic = false;
    boolean isUnderLine = false;
    String underLineColor = "";
    /**
     * Stays null until a gradient is set.
     */
    String[] gradianColor = null;
    String text;
    int color;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isItalic() {
        return isItalic;
    }

    public int getColor() {
        return color;
    }

    public String getFont_name() {
        return font_name;
    }

    public String[] getGradianColor() {
        return gradianColor;
    }

    public int getGravity() {
        return gravity;
    }

    public int getOpacity() {
        return opacity;
    }

    public String getStrikethroughColor() {
        return StrikethroughColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public String getText() {
        return text;
    }

    public String getUnderLineColor() {
        return underLineColor;
    }

    public int getcSpace() {
        return cSpace;
    }

    public boolean isStrikethrogh() {
        return isStrikethrogh;
    }

    public boolean isUnderLine() {
        return isUnderLine;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setFont_name(String font_name) {
        this.font_name = font_name;
    }

    /**
     * Stores the array reference as given, so later changes to the caller's array show here.
     */
    public void setGradianColor(String[] gradianColor) {
        this.gradianColor = gradianColor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setItalic(boolean italic) {
        isItalic = italic;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setStrikethrogh(boolean strikethrogh) {
        isStrikethrogh = strikethrogh;
    }

    public void setStrikethroughColor(String strikethroughColor) {
        StrikethroughColor = strikethroughColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUnderLine(boolean underLine) {
        isUnderLine = underLine;
    }

    public void setUnderLineColor(String underLineColor) {
        this.underLineColor = underLineColor;
    }

    public void setcSpace(int cSpace) {
        this.cSpace = cSpace;
    }
}

/*
 * A language choice entry holding a display name, a language code and an int flag image, with a
 * getter and setter for each.
 */
package norbevel.photoeditor.makeup.face.Model;

public class LanguageModel {
     String language_name;
     String language_code;
     int flag_image;

    /**
     * All three values are stored as given with no checks, so null names or codes pass through.
     */
    public LanguageModel(String language_name, String language_code, int flag_image) {
        this.language_name = language_name;
        this.language_code = language_code;
        this.flag_image = flag_image;
    }

    public int getFlag_image() {
        return flag_image;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public String getLanguage_name() {
        return language_name;
    }

    public void setFlag_image(int flag_image) {
        this.flag_image = flag_image;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
    }

    public void setLanguage_name(String language_name) {
        this.language_name = language_name;
    }
}

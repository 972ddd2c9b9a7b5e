/*
 * Serializable wrapper for one string that Gson fills from the JSON key img_data, with a getter
 * and setter for it.
 */
package norbevel.photoeditor.makeup.face.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ModelImage implements Serializable {
    @SerializedName("img_data")
    public String img_data;

    public String getImg_data() {
        return img_data;
    }

    public void setImg_data(String img_data) {
        this.img_data = img_data;
    }
}

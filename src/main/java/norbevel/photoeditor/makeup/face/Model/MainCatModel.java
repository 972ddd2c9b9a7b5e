/*
 * Serializable holder for a category name that Gson reads from the JSON key cat_name.
 */
package norbevel.photoeditor.makeup.face.Model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class MainCatModel implements Serializable {
    @SerializedName("cat_name")
    public String catName;
}

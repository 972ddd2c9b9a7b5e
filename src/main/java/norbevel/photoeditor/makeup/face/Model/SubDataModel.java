/*
 * Gson model of a response holding a status and a list of categories. Each category has a name and
 * a list of items whose fields, sizes and flags included, are all kept as strings. Every nested
 * class is Serializable, so the whole tree can be passed as one object.
 */
package norbevel.photoeditor.makeup.face.Model;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SubDataModel implements Serializable {
    /**
     * With no SerializedName, Gson matches the field names data and status directly, and the empty
     * list stays when the key is absent.
     */
    public ArrayList<Datum> data = new ArrayList<>();
    public int status;

    public static class Datum implements Serializable {
        @SerializedName("cat_name")
        public String catName;
        @SerializedName("cat_data")
        public ArrayList<CatArray> catArray = new ArrayList<>();

        public static class CatArray implements Serializable {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("image")
            public String image;
            @SerializedName("main_image")
            public String main_image;
            @SerializedName("zip")
            public String zip;
            @SerializedName("zip_size")
            public String zip_size;
            @SerializedName("preview_image")
            public String preview_image;
            @SerializedName("demo_image")
            public String demo_image;
            @SerializedName("premium")
            public String premium;
            @SerializedName("total")
            public String total;
        }
    }
}

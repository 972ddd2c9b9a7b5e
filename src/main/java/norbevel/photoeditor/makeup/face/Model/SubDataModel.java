package norbevel.photoeditor.makeup.face.Model;

import java.io.Serializable;
import java.util.ArrayList;

import z9.b_2;

/**
 * data starts as an empty list rather than null. status is a plain int and is 0 until set.
 */
public class SubDataModel implements Serializable {
    public ArrayList<Datum> data = new ArrayList<>();
    public int status;

    public static class Datum implements Serializable {
        @b_2("cat_name")
        public String catName;
        @b_2("cat_data")
        public ArrayList<CatArray> catArray = new ArrayList<>();

        /**
         * Every value is held as a String, including numeric-looking ones such as zip_size,
         * premium and total.
         */
        public static class CatArray implements Serializable {
            @b_2("id")
            public String id;
            @b_2("name")
            public String name;
            @b_2("image")
            public String image;
            @b_2("main_image")
            public String main_image;
            @b_2("zip")
            public String zip;
            @b_2("zip_size")
            public String zip_size;
            @b_2("preview_image")
            public String preview_image;
            @b_2("demo_image")
            public String demo_image;
            @b_2("premium")
            public String premium;
            @b_2("total")
            public String total;
        }
    }
}

package norbevel.photoeditor.makeup.face.Model;

import java.io.Serializable;

import z9.b_2;

/**
 * Serializable holder for one category name, read from the "cat_name" key.
 */
public class MainCatModel implements Serializable {
    @b_2("cat_name")
    public String catName;
}

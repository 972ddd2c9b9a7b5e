package norbevel.photoeditor.makeup.face.Model;

/**
 * One album of the gallery: its MediaStore bucket id and name, the path of its cover image, the id
 * of that image, and how many images it holds. Two entries with the same bucket id are the same
 * album, so a set keeps one entry per album.
 */
public class BeacketBean {
    public String id;
    public String name;
    public String cover;
    public String imageId;
    public int count;
    public boolean isCameraBucket;
    public String isImages;

    @Override
    public boolean equals(Object other) {
        return other instanceof BeacketBean && String.valueOf(id).equals(String.valueOf(((BeacketBean) other).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}

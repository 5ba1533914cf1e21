/*
 * Plain album record filled through setters, whose fields stay null until set. getId and
 * getBucketId read the same field, so one setId sets both.
 */
package app.resources2;

/**
 * One photo album (MediaStore bucket): its id, name and cover image path.
 */
public class BucketItem {
    private String id;
    private String name;
    private String coverPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The bucket id the album's photos carry in MediaStore: the same value as getId() */
    public String getBucketId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }
}

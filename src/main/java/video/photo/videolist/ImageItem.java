/*
 * A serializable record of one image: an id, a file path and a label, all set by the
 * three-argument constructor; only the path and label have getters.
 */
package video.photo.videolist;

import java.io.Serializable;

public class ImageItem implements Serializable {

    private String path;
    private String label;
    private String id;

    public ImageItem()
    {}

    public ImageItem(String id,String path,String label)
    {
        this.id=id;
        this.path=path;
        this.label=label;
    }

    public String getLabel()
    {
        return label;
    }
    public String getPath()
    {
        return path;
    }
}

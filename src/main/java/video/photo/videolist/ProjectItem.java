/*
 * A serializable record of a project: title, folder and date strings, plus a list of ImageItem
 * clips, each with a getter and a setter.
 */
package video.photo.videolist;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectItem implements Serializable {

    private String title;
    private String folder;
    private String date;
    /**
     * The list starts empty, so getClips returns a list until setClips replaces it. setClips keeps
     * the list it is given, not a copy.
     */
    private List<ImageItem> clips = new ArrayList<ImageItem>();


    public ProjectItem()
    {

    }

    public ProjectItem( String title,String folder,String date)
    {
        this.title = title;
        this.folder = folder;
        this.date=date;
    }


    public String getTitle() {
        return title;
    }

    public void setClips(List<ImageItem> clips) {
        this.clips = clips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }



    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<ImageItem> getClips() {
        return clips;
    }
}

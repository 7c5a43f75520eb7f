/*
 * A plain holder for one video in the list: title, thumbnail URL, path, duration and size text,
 * plus a bitmap. The fields are public, and VideoAdapter reads the title, duration, size and
 * thumbUrl through getters.
 */
package video.photo.videolist;

import android.graphics.Bitmap;

public class VideoItem {


    public String title;
    public String thumbUrl;
    public String duration;
    public String size;
    public Bitmap thumbnail;
    public String path;

    /**
     * Argument order puts path third, ahead of duration and size.
     */
    public  VideoItem(String title,String thumbUrl,String path,String duration,String size,Bitmap thumbnail)
    {
        this.title=title;
        this.thumbUrl=thumbUrl;
        this.path=path;
        this.duration=duration;
        this.size=size;
        this.thumbnail=thumbnail;
    }

    public String getTitle()
    {
        return title;
    }
    public String getThumbUrl()
    {
        return thumbUrl;
    }
    public String getDuration()
    {
        return duration;
    }
    public String getSize()
    {
        return size;
    }
}

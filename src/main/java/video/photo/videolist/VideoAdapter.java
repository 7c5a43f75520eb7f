/*
 * Feeds a list of VideoItem rows to a list view. Each row shows the title, duration and size in
 * the app font, and its thumbnail is loaded from thumbUrl through Universal Image Loader's shared
 * instance. Rows are recycled through a ViewHolder stored in the view's tag. Tapping a row, or the
 * end of its ripple animation, calls openSelection with that row's position on the context, which
 * must be a VidSelectVideo for the cast to succeed.
 */
package video.photo.videolist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import video.photo.R;
import video.photo.VidSelectVideo;

public final class VideoAdapter extends BaseAdapter {

    ArrayList<VideoItem> videos;
    Context context;
    LayoutInflater inflater;
    Typeface typeface;


    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not show here.
     */
    public VideoAdapter(Context context, ArrayList<VideoItem> posts) {
        this.context = context;
        this.videos = new ArrayList<>();
        this.videos.addAll(posts);
        this.inflater = LayoutInflater.from(this.context);
        typeface = Typeface.createFromAsset(context.getAssets(), "appfonts.otf");
    }
    public VideoItem getVideo(int position) {
        videos.get(position);
        return null;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideo(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return (position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        final ViewHolder holder;
        // Views are inflated and looked up only when no recycled view is passed in; otherwise the
        // holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_select_videolist, null);
            holder.titleText = (TextView) view.findViewById(R.id.tv_videoName);
            holder.thumbView = (ImageView) view.findViewById(R.id.img_thumbnail);
            holder.background = (LinearLayout) view.findViewById(R.id.ll_background);
            holder.durationText=(TextView)view.findViewById(R.id.fileduration);
            holder.sizeText=(TextView)view.findViewById(R.id.filesize);
            holder.titleText.setTypeface(typeface);
            holder.sizeText.setTypeface(typeface);
            holder.durationText.setTypeface(typeface);
            holder.ripple=(RippleView)view.findViewById(R.id.rippleview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleText.setText(videos.get(position).getTitle());
        holder.durationText.setText("Time : "+videos.get(position).getDuration());
        holder.sizeText.setText("Size : "+videos.get(position).getSize());

        // The options are rebuilt on each bind. They cache in memory and on disk, decode as
        // RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888) and fade in over 400 ms.
        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(400)).build();
        imageLoader.displayImage(videos.get(position).getThumbUrl(), holder.thumbView,  options);


        // Listeners are set again on every bind because a recycled view may have shown another
        // position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VidSelectVideo) context).openSelection(position);
            }
        });

        holder.ripple.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override
            public void onComplete(RippleView rippleView) {
                ((VidSelectVideo) context).openSelection(position);
            }
        });
        return view;
    }

    /**
     * Caches the row's child views so that recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView titleText, durationText, sizeText;
        ImageView thumbView;
        LinearLayout background;
        RippleView ripple;
    }
}

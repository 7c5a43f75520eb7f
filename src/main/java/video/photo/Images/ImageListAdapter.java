/*
 * Grid adapter for the ImageItem list of one project row on the Images screen. Thumbnails load
 * through ImageLoader, with a transparent placeholder while loading or when the URI is empty. A
 * tap passes the item's path and label to the hosting Images activity's openCapture.
 */
package video.photo.Images;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.List;

import video.photo.R;
import video.photo.videolist.ImageItem;

public class ImageListAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * Held by reference, so it is the list that the Images screen built for this project.
	 */
	List<ImageItem> items;
	Context context;

	public ImageListAdapter(Context context, List<ImageItem> items) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Uses the same holder reuse as the inflated row: a recycled convertView already has its
		// ImageView in its tag.
		ImageThumbHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_img_listadapter, null);
			holder = new ImageThumbHolder();
			holder.thumb = (ImageView) convertView
					.findViewById(R.id.ivVideoThumb);
			convertView.setTag(holder);
		} else
			holder = (ImageThumbHolder) convertView.getTag();

		ImageLoader imageLoader = ImageLoader
				.getInstance();
		// Images are decoded at ARGB_8888 with EXACTLY scaling, after a 100 ms delay, and shown
		// without animation.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.trans)
				.cacheInMemory(true)
				.showImageForEmptyUri(R.color.trans)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.delayBeforeLoading(100).postProcessor(null)
				.displayer(new SimpleBitmapDisplayer())
				.build();
		imageLoader.displayImage("file://" + items.get(position).getPath(), holder.thumb, options);
		// The item itself is put in the tag so the click handler works from the item bound at that
		// moment, not from a captured position.
		holder.thumb.setTag(items.get(position));
		holder.thumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The context given to the constructor must be an Images activity, since the click
				// casts it in order to call openCapture.
				ImageItem item = (ImageItem) v.getTag();
				String path = item.getPath();
				// The project folder is passed as projName, so the viewer, with fromlist false,
				// treats it as a path and lists that folder's images.
				String name = item.getLabel();
				((Images) context).openCapture(path, name);

			}
		});
		return convertView;
	}

	class ImageThumbHolder {
		ImageView thumb;
	}

	

}

/*
 * Supplies grid cells for a list of image file paths. Each cell's thumbnail is loaded
 * asynchronously from the file through the shared ImageLoader. A tap on a cell hands that path to
 * the hosting screen's openImage, so the context given to the constructor must be a
 * ViewCaptureImages.
 */
package video.photo.CaptureImages;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import video.photo.R;

public class CaptureThumbAdapter extends BaseAdapter {
	LayoutInflater inflater;
	/**
	 * The caller's list, held by reference. getCount and getView read it directly, so its contents
	 * decide how many cells exist.
	 */
	ArrayList<String> paths;
	Context context;

	public CaptureThumbAdapter(Context context,
			ArrayList<String> paths) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.paths = paths;
		this.context = context;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, since the paths carry no ids of their own.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder in its tag, so findViewById runs only
		// when a row is first inflated.
		CaptureThumbHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_img_listadapter, null);
			holder = new CaptureThumbHolder();
			holder.thumb = (ImageView) convertView
					.findViewById(R.id.ivVideoThumb);
			convertView.setTag(holder);
		} else
			holder = (CaptureThumbHolder) convertView.getTag();

		ImageLoader imageLoader = ImageLoader
				.getInstance();
		// resetViewBeforeLoading(false) leaves a recycled cell's old bitmap visible until the new
		// one arrives. RGB_565 stores 2 bytes per pixel instead of 4, and the new image fades in
		// over 400 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(false)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		imageLoader.displayImage("file://" + paths.get(position).toString(), holder.thumb, options);
		holder.thumb.setTag(paths.get(position).toString());
		// The listener is replaced on every bind, and each one captures its own final position.
		holder.thumb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((ViewCaptureImages) context)
						.openImage(paths.get(position).toString());
			}
		});
		return convertView;
	}

	class CaptureThumbHolder {
		ImageView thumb;
	}

	

}

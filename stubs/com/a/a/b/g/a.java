// Stand-in name for the image loader's bitmap processor type: universal-image-loader's
// BitmapProcessor.
package com.a.a.b.g;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public interface a extends BitmapProcessor {
}

// Stand-in name for the image loader's fade-in displayer: universal-image-loader's
// FadeInBitmapDisplayer.
package com.a.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

    public b(int durationMillis) {
        super(durationMillis);
    }
}

// Stand-in name for the image loader's display options: a thin bridge to universal-image-loader's
// DisplayImageOptions and its Builder.
package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a {

        private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        public a a(boolean resetViewBeforeLoading) {
            builder.resetViewBeforeLoading(resetViewBeforeLoading);
            return this;
        }

        public a a() {
            builder.cacheInMemory(true);
            return this;
        }

        public a b() {
            builder.cacheOnDisk(true);
            return this;
        }

        public a b(boolean cacheInMemory) {
            builder.cacheInMemory(cacheInMemory);
            return this;
        }

        public a c(boolean cacheOnDisk) {
            builder.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a b(int imageOnLoading) {
            builder.showImageOnLoading(imageOnLoading);
            return this;
        }

        public a a(int imageForEmptyUri) {
            builder.showImageForEmptyUri(imageForEmptyUri);
            return this;
        }

        public a c(int delayBeforeLoading) {
            builder.delayBeforeLoading(delayBeforeLoading);
            return this;
        }

        public a a(Bitmap.Config config) {
            builder.bitmapConfig(config);
            return this;
        }

        public a a(com.a.a.b.a.d scaleType) {
            builder.imageScaleType(scaleType.type);
            return this;
        }

        public a a(com.a.a.b.g.a postProcessor) {
            builder.postProcessor(postProcessor);
            return this;
        }

        public a a(BitmapDisplayer displayer) {
            builder.displayer(displayer);
            return this;
        }

        public c_2 c() {
            return new c_2(builder.build());
        }
    }
}

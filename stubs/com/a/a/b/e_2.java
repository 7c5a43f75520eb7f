// Stand-in name for the image loader's settings: a thin bridge to universal-image-loader's
// ImageLoaderConfiguration and its Builder.
package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

    final ImageLoaderConfiguration configuration;

    e_2(ImageLoaderConfiguration configuration) {
        this.configuration = configuration;
    }

    public static class a {

        private final ImageLoaderConfiguration.Builder builder;

        public a(Context context) {
            builder = new ImageLoaderConfiguration.Builder(context);
        }

        public a a(int threadPriority) {
            builder.threadPriority(threadPriority);
            return this;
        }

        public a a() {
            builder.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public a a(com.a.a.a.a.b.c fileNameGenerator) {
            builder.diskCacheFileNameGenerator(fileNameGenerator);
            return this;
        }

        public a b(int diskCacheSize) {
            builder.diskCacheSize(diskCacheSize);
            return this;
        }

        public a a(com.a.a.b.a.g order) {
            builder.tasksProcessingOrder(order.type);
            return this;
        }

        public a b() {
            builder.writeDebugLogs();
            return this;
        }

        public e_2 c() {
            return new e_2(builder.build());
        }
    }
}

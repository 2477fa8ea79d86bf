// Stand-in for the image loader's display options under their shortened name: hands on to
// universal-image-loader's DisplayImageOptions.
package com.a.a.b;

import android.graphics.BitmapFactory;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {

    final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    /** The builder: image resources while loading (a), for an empty address (b) and on failure (c). */
    public static final class a {
        public int a;
        public int b;
        public int c;
        public boolean h;
        public boolean i;
        public final BitmapFactory.Options k = new BitmapFactory.Options();

        public c_2 a() {
            return new c_2(new DisplayImageOptions.Builder()
                    .showImageOnLoading(a)
                    .showImageForEmptyUri(b)
                    .showImageOnFail(c)
                    .cacheInMemory(h)
                    .cacheOnDisk(i)
                    .decodingOptions(k)
                    .build());
        }
    }
}

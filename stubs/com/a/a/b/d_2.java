// Stand-in for the image loader under its shortened name: hands on to universal-image-loader's
// ImageLoader, which does the loading.
package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class d_2 {

    private static final d_2 instance = new d_2();

    /** The one instance. */
    public static d_2 a() {
        return instance;
    }

    /** Initialises the loader; a later call keeps the first configuration. */
    public void a(e_2 config) {
        ImageLoader.getInstance().init(config.configuration);
    }

    /** Shows the image at uri in imageView. */
    public void a(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(uri, imageView, options.options, listener);
    }
}

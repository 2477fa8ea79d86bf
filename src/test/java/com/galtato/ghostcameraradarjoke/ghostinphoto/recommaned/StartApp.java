/*
 * Reuses open, found and names from RecommendedFragmentTest, so it finds views in the same layout
 * order the tests rely on. It waits on the grid's and the list's progress bars, because each image
 * hides its own bar once loading ends. It then pairs each name with its image by index and prints
 * the colour of the image's first pixel, followed by any dialog still open.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import static com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned.RecommendedFragmentTest.found;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.galtato.ghostcameraradarjoke.ghostinphoto.HomeScreen;
import com.ghostinphoto.scaryphotomaker.photoeditor.ghostcamera.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric, the Android host, and prints what the screen shows once the ads
 * and their images are loaded. Left out of the test run: README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HomeScreen home = RecommendedFragmentTest.open();
        List<View> progressBars = found(home, R.id.progress_view_ads);
        // Grid and list bars go into one list, so the wait covers both.
        progressBars.addAll(found(home, R.id.progress_view_adsList));
        // The wait gives up after ten seconds, so an image still loading by then prints as
        // whatever the view holds at that point.
        RecommendedFragmentTest.idleUntil(() -> progressBars.stream().allMatch(bar -> bar.getVisibility() == View.GONE));

        print(home, "Grid", R.id.appname_gridview_ads, R.id.android_gridview_image_ads);
        print(home, "List", R.id.appname_listview_ads, R.id.android_listsview_image_ads);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The isShowing check skips a dialog that was shown and already closed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getMessage());
        }
    }

    /** Each ad's name and the colour of its image (#9E9E9E is the placeholder). */
    static void print(HomeScreen home, String title, int nameId, int imageId) {
        List<String> names = RecommendedFragmentTest.names(home, nameId);
        List<View> images = found(home, imageId);
        System.out.println(title + ":");
        // Names and images pair up by index, which needs both ids to be found in the same layout
        // order.
        for (int i = 0; i < names.size(); i++) {
            BitmapDrawable image = (BitmapDrawable) ((ImageView) images.get(i)).getDrawable();
            // Masking off the alpha byte leaves the six hex digits of RGB that %06X prints. The
            // cast above expects a BitmapDrawable, the placeholder included.
            System.out.printf("  %s, image #%06X%n", names.get(i), image.getBitmap().getPixel(0, 0) & 0xFFFFFF);
        }
    }
}

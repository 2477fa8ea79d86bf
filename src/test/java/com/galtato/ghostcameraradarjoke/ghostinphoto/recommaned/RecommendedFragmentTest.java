package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.galtato.ghostcameraradarjoke.ghostinphoto.HomeScreen;
import com.ghostinphoto.scaryphotomaker.photoeditor.ghostcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendedFragmentTest {

    /** Starts the app as the launcher does and waits until HomeScreen shows the fragment. */
    static HomeScreen open() throws InterruptedException {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        for (int i = 0; i < 500 && home.findViewById(R.id.recyler_list_ads) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    @Test
    public void homeScreenOpensTheScreen() throws Exception {
        HomeScreen home = open();
        assertTrue(home.findViewById(R.id.image).isShown());
        assertTrue(home.findViewById(R.id.trending) instanceof CardView);
        assertTrue(home.findViewById(R.id.gridview) instanceof GridView);
        assertTrue(home.findViewById(R.id.recyler_grid_ads) instanceof RecyclerView);
        assertTrue(home.findViewById(R.id.recyler_list_ads) instanceof RecyclerView);
    }

    @Test
    public void withoutNetworkADialogShowsAndTheListsStayEmpty() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeScreen home = open();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check Internet Connection...", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.recyler_grid_ads)).getChildCount());
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.recyler_list_ads)).getChildCount());
    }

    @Test
    public void tappingTheTrendingCardOpensAView() throws Exception {
        HomeScreen home = open();
        home.findViewById(R.id.trending).performClick();

        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, intent.getFlags() & flags);
    }
}

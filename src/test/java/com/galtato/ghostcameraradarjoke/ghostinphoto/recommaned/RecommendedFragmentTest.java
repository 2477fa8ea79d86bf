/*
 * Each test starts a real HTTP server on the port in the ad_server string, serving files from
 * stubs/ad-server, and stops it afterwards, so a test that stops it early affects only itself. A
 * test then opens HomeScreen as the launcher would and polls the main looper until the feed thread
 * has posted the fragment. The view helpers walk the tree depth first, so found views come in
 * layout order, and the tests rely on that order to match grid and list positions.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtato.ghostcameraradarjoke.ghostinphoto.HomeScreen;
import com.ghostinphoto.scaryphotomaker.photoeditor.ghostcamera.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecommendedFragmentTest {

    HttpServer adServer;

    /** Serves stubs/ad-server on the port of the ad server setting. */
    @Before
    public void serveAds() throws Exception {
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ad_server)).getPort();
        // The ad_server string must name a port: otherwise getPort gives -1 and creating the
        // socket address throws.
        adServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        adServer.createContext("/", exchange -> {
            // The request path maps straight onto the folder, so a request for /ads.json reads
            // stubs/ad-server/ads.json relative to the working directory. The tests must therefore
            // run from the project root.
            byte[] body = Files.readAllBytes(Paths.get("stubs/ad-server", exchange.getRequestURI().getPath()));
            // The length is sent up front, so the whole body has to be written before close.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        adServer.start();
    }

    @After
    public void stopAds() {
        // A delay of 0 closes the server at once, which frees the port for the next test's server.
        adServer.stop(0);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the ten seconds. On timeout it returns quietly, so each caller
        // asserts its condition afterwards.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            // The sleep gives the feed thread time to work; idling then runs whatever it posted
            // through runOnUiThread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the app as the launcher does and waits until HomeScreen shows the fragment. */
    static HomeScreen open() throws InterruptedException {
        // setup() drives the activity through create, start and resume, and makes it visible.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The ad list view exists only after the posted fragment transaction has run, so its
        // appearance marks the fragment as shown.
        idleUntil(() -> home.findViewById(R.id.recyler_list_ads) != null);
        return home;
    }

    /** The views with this id, in the order they are laid out. */
    static List<View> found(View view, int id) {
        List<View> found = new ArrayList<>();
        // The root is checked before its children, so the first match is the earliest one in
        // layout order.
        if (view.getId() == id) {
            found.add(view);
        }
        // The instanceof test sits in the loop condition, so a leaf view simply skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(found(((ViewGroup) view).getChildAt(i), id));
        }
        return found;
    }

    static List<View> found(Activity home, int id) {
        return found(home.getWindow().getDecorView(), id);
    }

    static List<String> names(Activity home, int nameId) {
        // Every match must be a TextView; any other view type throws ClassCastException.
        return found(home, nameId).stream().map(name -> ((TextView) name).getText().toString()).collect(Collectors.toList());
    }

    @Test
    public void homeScreenOpensTheScreen() throws Exception {
        HomeScreen home = open();
        for (int id : new int[] {R.id.image, R.id.trending, R.id.gridview, R.id.recyler_grid_ads, R.id.recyler_list_ads}) {
            // isShown needs the view and all its ancestors visible and attached to a window, not
            // just the view itself.
            assertTrue(home.findViewById(id).isShown());
        }
    }

    @Test
    public void withoutNetworkADialogShowsAndTheListsStayEmpty() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network stands for no connection, and it is set before open so that the
        // fragment sees it when it is created.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeScreen home = open();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Check Internet Connection...", shadowOf(dialog).getMessage().toString());
        // The dialog is checked only after the main looper has run what the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Adding both card counts checks grid and list at once: zero means no ad card reached
        // either.
        assertEquals(0, found(home, R.id.card_view_ads_item).size() + found(home, R.id.card_view_ads_item_listview).size());
    }

    @Test
    public void whenTheFeedCantBeReadTheScreenOpensEmpty() throws Exception {
        // With the server down, the feed connection fails, load logs the error and keeps an empty
        // list, and the screen must still open.
        adServer.stop(0);
        HomeScreen home = open();

        assertTrue(home.findViewById(R.id.trending).isShown());
        assertEquals(0, found(home, R.id.card_view_ads_item).size());
        // Unlike the no-network case, a failed feed shows no dialog.
        assertNull(ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void gridAndListShowThe2xxAdsWithTheHomeAdsInFront() throws Exception {
        HomeScreen home = open();
        List<String> grid = names(home, R.id.appname_gridview_ads);

        // The list must show the same ads as the grid, in the same order.
        assertEquals(grid, names(home, R.id.appname_listview_ads));
        // The home ads come first in a fixed order, and the rest may come in any order, hence the
        // set comparison.
        assertEquals(Arrays.asList("Spirit Box", "Ghost Radar"), grid.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList("Haunted Frames", "Scary Sounds", "Zombie Face")),
                new HashSet<>(grid.subList(2, grid.size())));
        // Five names, with two in front and a set of three behind, also rules out a duplicate ad.
        assertEquals(5, grid.size());
    }

    @Test
    public void anAdsImageLoadsFromTheAdServerBehindAProgressBar() throws Exception {
        // Empties what earlier tests left in the loader's caches, and holds its loading back
        ImageLoader loader = ImageLoader.getInstance();
        loader.init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        loader.clearMemoryCache();
        loader.clearDiskCache();
        loader.pause();
        HomeScreen home = open();
        View progress = found(home, R.id.progress_view_ads).get(0);
        // With the loader paused the bar stays visible, which shows that it is up before the image
        // arrives.
        assertEquals(View.VISIBLE, progress.getVisibility());

        loader.resume();
        // Once resumed, the image comes from the test server and the bar is hidden.
        idleUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
        // The first ad is Spirit Box, whose image is a solid square of this colour
        ImageView thumbnail = (ImageView) found(home, R.id.android_gridview_image_ads).get(0);
        // Pixel (0, 0) is enough because the image is one colour. The cast relies on the loader
        // having set a BitmapDrawable.
        assertEquals(0xFF0288D1, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void tappingTheTrendingCardOrAnAdOpensItsUrl() throws Exception {
        HomeScreen home = open();
        home.findViewById(R.id.trending).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Masking checks only these three flags, so any extra flags the app sets still pass.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        assertEquals(flags, intent.getFlags() & flags);

        ((View) found(home, R.id.card_view_ads_item).get(1).getParent()).performClick();
        // Grid card 1 is the second ad, Ghost Radar in the order test. The tap goes to the card's
        // parent, since that is where the click is handled.
        assertEquals("market://details?id=com.example.ghostradar", shadowOf(home).getNextStartedActivity().getDataString());
        ((View) found(home, R.id.card_view_ads_item_listview).get(0).getParent()).performClick();
        // List card 0 is the first ad, Spirit Box.
        assertEquals("https://example.com/spiritbox", shadowOf(home).getNextStartedActivity().getDataString());

        // No app opens the trending card's empty URL: the tap then does nothing, and doesn't crash
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves. Getting here therefore means the click handler catches that and starts
        // nothing.
        home.findViewById(R.id.trending).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cardsAreSizedFromTheDisplayWidth() throws Exception {
        HomeScreen home = open();
        View gridCard = found(home, R.id.card_view_ads_item).get(0);
        View listCard = found(home, R.id.card_view_ads_item_listview).get(0);

        // 360dp at xxhdpi, three pixels per dp, gives 1080 pixels. The card sizes below are exact
        // pixel values from that width, so a new sizing rule or new qualifiers need them updated.
        assertEquals(1080, home.getResources().getDisplayMetrics().widthPixels);
        assertEquals(308, gridCard.getLayoutParams().width);
        assertEquals(375, gridCard.getLayoutParams().height);
        assertEquals(210, listCard.getLayoutParams().height);
    }
}

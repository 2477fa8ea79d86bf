/*
 * Builds two RecyclerViews, a three-column grid and a one-column list, that show the same ad
 * entries taken from Recommanded.allItems. View setup first records the display width, then, only
 * when an active network is reported, splits the entries by uid into HomeScreen.homeItems and
 * AdsRegistry.items, shuffles the latter and puts the home entries in front. setupAdapters copies
 * each entry's appname, name and url into three parallel lists at matching indexes. Both adapters
 * bind names and images from those lists by position, and both holders open the url at their
 * position when tapped. Without a network a dialog is shown and no adapter is set.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.ghostinphoto.scaryphotomaker.photoeditor.ghostcamera.R;
import com.galtato.ghostcameraradarjoke.ghostinphoto.HomeScreen;
import com.galtato.ghostcameraradarjoke.ghostinphoto.commonclasses.Dimens;
import com.galtato.ghostcameraradarjoke.ghostinphoto.commonclasses.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Lists ads whose uid is from 200 to 299 or is 303, with the home-screen ads placed in front. The
 * grid and list RecyclerViews show the same items in the same order.
 */
public final class RecommendedFragment extends g implements View.OnClickListener {

    public static ArrayList<HashMap<String, String>> adItems;
    AdsStore adsStore = new AdsStore();
    GridView gridView;
    RecyclerView gridAdsList;
    RecyclerView listAdsList;
    CardView trendingCard;
    ImageView headerImage;
    /**
     * Shared display options for every thumbnail request in both adapters, built once in
     * a(LayoutInflater, ViewGroup).
     */
    c_2 imageOptions;
    d_2 imageLoader;
    int pageIndex = 0;
    JSONArray adsJson = null;
    int loadCount = 0;
    /**
     * Parallel lists filled by setupAdapters: index i of imageNames, appNames and appUrls all come
     * from AdsRegistry.items.get(i), so one holder position indexes all three.
     */
    ArrayList<String> imageNames = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();
    ArrayList<String> appUrls = new ArrayList<>();
    /**
     * Column count of the grid RecyclerView; the list RecyclerView uses a fixed count of 1.
     */
    private int spanCount = 3;

    public RecommendedFragment() {
    }

    /**
     * Order matters here: Dimens.screenWidth must be set before the adapters are attached because
     * every holder sizes its views from it, and setupAdapters reads AdsRegistry.items only after
     * splitAdsByUid has filled it.
     */
    @Override
    public View a(LayoutInflater inflater, ViewGroup container) {

        View view = inflater.inflate(R.layout.all_products1, container, false);

        imageLoader = d_2.a();

        e_2 config = e_2.a(a());

        imageLoader.a(config);

        adItems = new ArrayList<>();
        // AdsRegistry.items is static and is replaced on every run, so when no network is reported
        // it stays empty instead of keeping entries from an earlier run.
        AdsRegistry.items = new ArrayList<>();

        c_2.a builder = new c_2.a();
        builder.b = R.drawable.appicon;
        builder.c = R.drawable.appicon;
        builder.a = R.drawable.appicon;
        builder.h = true;
        builder.i = true;
        // RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888 for each
        // decoded thumbnail.
        builder.k.inPreferredConfig = Bitmap.Config.RGB_565;
        imageOptions = builder.a();

        // Both static widths receive the same pixel count; on a 1080-pixel-wide display every
        // holder size below is derived from 1080.
        Dimens.screenWidth = AdsRegistry.screenWidth = b().getDisplayMetrics().widthPixels;
        AdsRegistry.screenHeight = b().getDisplayMetrics().heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridview);
        gridAdsList = (RecyclerView) view.findViewById(R.id.recyler_grid_ads);
        listAdsList = (RecyclerView) view.findViewById(R.id.recyler_list_ads);
        gridAdsList.setNestedScrollingEnabled(false);
        listAdsList.setNestedScrollingEnabled(false);

        headerImage = (ImageView) view.findViewById(R.id.image);
        trendingCard = (CardView) view.findViewById(R.id.trending);

        trendingCard.setOnClickListener(this);

        // getActiveNetworkInfo returns null when no network is active; any non-null result counts
        // as online here, even a network that is still connecting.
        if (((ConnectivityManager) a().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo() != null) {
            splitAdsByUid();
            // Only the entries for this screen are shuffled; the home entries are added
            // afterwards, so they keep the front positions.
            Collections.shuffle(AdsRegistry.items);
            // Each insert at index 0 pushes the earlier ones back, so the home entries end up
            // reversed: homeItems [A, B, C] with shuffled rest [X, Y] gives [C, B, A, X, Y].
            for (int i = 0; i < HomeScreen.homeItems.size(); i++) {
                AdsRegistry.items.add(0, HomeScreen.homeItems.get(i));
            }

            setupAdapters();
        } else {
            // In this branch no adapter is set, so both RecyclerViews stay empty; the dialog only
            // informs and closes on Ok.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(a());
            dialogBuilder.setMessage("Check Internet Connection...");
            dialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            dialogBuilder.create().show();
        }

        return view;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);

    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public void m() {
        super.m();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        super.a(requestCode, resultCode, data);

    }

    // Ads with uid 201, 202 and 303 go to the home screen, the other 2xx ads are listed here
    private static void splitAdsByUid() {
        // Both static lists are cleared first, so running this again refills them without
        // duplicates; HomeScreen.homeItems is emptied and refilled in place.
        AdsRegistry.items.clear();
        HomeScreen.homeItems.clear();
        // Each uid is parsed anew for every test; a missing or non-numeric uid makes
        // Integer.parseInt throw, and nothing here catches it, so the exception reaches the
        // caller.
        for (int i = 0; i < Recommanded.allItems.size(); i++) {
            // Half-open range: uid 250 is kept, while 199 and 300 are skipped. 303 is let in for
            // the home screen.
            if (Integer.parseInt(Recommanded.allItems.get(i).get("uid")) >= 200 && Integer.parseInt(Recommanded.allItems.get(i).get("uid")) < 300
                    || Integer.parseInt(Recommanded.allItems.get(i).get("uid")) == 303) {

                // Example: uid 202 goes to homeItems, while uid 205 passes the outer test and goes
                // to AdsRegistry.items.
                if (Integer.parseInt(Recommanded.allItems.get(i).get("uid")) == 201 ||
                        Integer.parseInt(Recommanded.allItems.get(i).get("uid")) == 202 ||
                        Integer.parseInt(Recommanded.allItems.get(i).get("uid")) == 303) {
                    HomeScreen.homeItems.add(Recommanded.allItems.get(i));
                } else {
                    AdsRegistry.items.add(Recommanded.allItems.get(i));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the trending card registers the fragment itself as its click listener; the holders
        // handle their own taps.
        if (view == trendingCard) {
            openUrl("");
        }
    }

    /**
     * Any exception inside is printed and swallowed, so view setup still returns; an adapter
     * attached before the failure stays in place.
     */
    private void setupAdapters() {
        try {
            Logger.log("JSON... Recommanded.allItems = " + Recommanded.allItems);

            // Clearing first keeps the three lists the same length as AdsRegistry.items when this
            // runs again.
            appNames.clear();
            imageNames.clear();
            appUrls.clear();

            // A missing key adds null rather than skipping the entry, so the three lists stay
            // aligned by index.
            for (int i = 0; i < AdsRegistry.items.size(); i++) {
                appNames.add(AdsRegistry.items.get(i).get("appname"));
                imageNames.add(AdsRegistry.items.get(i).get("name"));
                appUrls.add(AdsRegistry.items.get(i).get("url"));
            }

            GridLayoutManager layoutManager = new GridLayoutManager(a(), spanCount);
            // setHasFixedSize(true) tells the RecyclerView that changes to adapter content do not
            // change its own size, so it can skip resizing itself on such changes.
            gridAdsList.setHasFixedSize(true);
            gridAdsList.setLayoutManager(layoutManager);
            // Both adapters receive the same imageNames list, so their item counts follow it; the
            // names they show come from the fragment's appNames.
            GridAdapter gridAdapter = new GridAdapter(a(), imageNames);
            gridAdsList.setAdapter(gridAdapter);

            GridLayoutManager listLayoutManager = new GridLayoutManager(a(), 1);
            listAdsList.setHasFixedSize(true);
            listAdsList.setLayoutManager(listLayoutManager);
            ListAdapter listAdapter = new ListAdapter(a(), imageNames);
            listAdsList.setAdapter(listAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openUrl(String url) {
        // A URL that no installed app can handle makes startActivity throw
        // ActivityNotFoundException. If the fallback throws too, the tap does nothing.
        Uri marketUri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
        // NO_HISTORY drops the opened activity once the user leaves it, and NEW_DOCUMENT together
        // with MULTIPLE_TASK asks for a new task each time instead of reusing an existing one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            a(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback is a plain ACTION_VIEW for the same url with none of the flags above.
            try {
                a(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    public final class GridAdapter extends RecyclerView.a {

        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public GridAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public GridAdHolder a(ViewGroup viewGroup) {
            // With a null parent the layout_width and layout_height of the item layout's root are
            // not applied.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new GridAdHolder(v);
        }

        @Override
        public void a(RecyclerView.t viewHolder, int i) {
            GridAdHolder holder = (GridAdHolder) viewHolder;
            holder.appName.setText(appNames.get(i));
            // The full image address is Recommanded.baseUrl followed by the entry's name value;
            // the listener shows the progress bar when loading starts and hides it on failure or
            // completion, while a cancelled load leaves it as it was.
            d_2.a().a(Recommanded.baseUrl + imageNames.get(i), holder.thumbnail, imageOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String name, View v) {

                }

                @Override
                public void onLoadingFailed(String name, View v, FailReason reason) {
                    holder.progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onLoadingComplete(String name, View v, Bitmap bitmap) {

                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String name, View v) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public int a() {
            Logger.log("JSON....url lenth = " + items.size());
            return items.size();
        }


    }

    public final class ListAdapter extends RecyclerView.a {

        ArrayList<String> items = new ArrayList<>();
        private Context context;

        public ListAdapter(Context context, ArrayList<String> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ListAdHolder a(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_item_ads, null);
            return new ListAdHolder(v);
        }

        @Override
        public void a(final RecyclerView.t viewHolder, int i) {
            final ListAdHolder holder = (ListAdHolder) viewHolder;
            holder.appName.setText(appNames.get(i));
            // Same loading and progress-bar handling as the grid adapter, but with the list item's
            // views.
            d_2.a().a(Recommanded.baseUrl + imageNames.get(i), holder.thumbnail, imageOptions, new ImageLoadingListener() {

                @Override
                public void onLoadingCancelled(String name, View v) {

                }

                @Override
                public void onLoadingFailed(String name, View v, FailReason reason) {
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String name, View v, Bitmap bitmap) {

                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String name, View v) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            });
        }

        @Override
        public int a() {
            Logger.log("JSON....url lenth = " + items.size());
            return items.size();
        }


    }

    public final class GridAdHolder extends RecyclerView.t implements View.OnClickListener {

        ImageView thumbnail;
        TextView appName;
        CardView cardView;
        TextView installButton;
        final ProgressBar progressBar;

        public GridAdHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            installButton = (TextView) itemView.findViewById(R.id.install);
            appName.setSelected(true);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_view_ads);

            // Sizes scale from Dimens.screenWidth against a 720-pixel reference; on a 1080-pixel
            // screen the card is (int)(1080 / 3.5) = 308 wide and 1080 * 250 / 720 = 375 high. The
            // casts require the card's parent to be a FrameLayout, otherwise a ClassCastException
            // is thrown.
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params2.width = (int) (Dimens.screenWidth / 3.5);
            params2.height = (Dimens.screenWidth * 250) / 720;

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            // On a 1080-pixel screen the thumbnail is a 180 by 180 square.
            params1.width = Dimens.screenWidth / 6;
            params1.height = Dimens.screenWidth / 6;

            // The text size is given in raw pixels, so it scales with the display width: 1080 * 20
            // / 720 = 30 px.
            appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Dimens.screenWidth * 20) / 720);

            LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) installButton.getLayoutParams();
            // Integer division truncates: on a 1080-pixel screen the button is 225 wide and 82
            // high, since 1080 * 55 / 720 = 82.5.
            params5.width = (Dimens.screenWidth * 150) / 720;
            params5.height = (Dimens.screenWidth * 55) / 720;

            installButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Dimens.screenWidth * 24) / 720);

        }

        @Override
        public void onClick(View view) {
            int position = d(); // gets item position
            // The url comes from the fragment's appUrls rather than the adapter, so a tap opens
            // the entry at the same index as the name shown.
            openUrl(appUrls.get(position));

        }
    }

    public final class ListAdHolder extends RecyclerView.t implements View.OnClickListener {

        ImageView thumbnail;
        TextView appName;
        TextView installButton;
        CardView cardView;
        final ProgressBar progressBar;

        public ListAdHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            thumbnail = (ImageView) itemView.findViewById(R.id.android_listsview_image_ads);
            appName = (TextView) itemView.findViewById(R.id.appname_listview_ads);
            appName.setSelected(true);
            installButton = (TextView) itemView.findViewById(R.id.install);
            cardView = (CardView) itemView.findViewById(R.id.card_view_ads_item_listview);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_view_adsList);

            // On a 1080-pixel screen the card is 210 high, the thumbnail 216 by 195, the install
            // button 270 by 108 and the name 432 wide, with text sizes of 45 px and 42 px.
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params2.height = (Dimens.screenWidth * 140) / 720;

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            params1.width = Dimens.screenWidth / 5;
            params1.height = (Dimens.screenWidth * 130) / 720;

            LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) installButton.getLayoutParams();
            params3.width = Dimens.screenWidth / 4;
            params3.height = Dimens.screenWidth / 10;

            LinearLayout.LayoutParams params2a = (LinearLayout.LayoutParams) appName.getLayoutParams();
            params2a.width = (int) (Dimens.screenWidth / 2.5);

            appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Dimens.screenWidth * 30) / 720);

            installButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Dimens.screenWidth * 28) / 720);

        }

        @Override
        public void onClick(View view) {

            int position = d(); // gets item position
            // As in the grid holder, the tap opens the url at the same index as the name shown.
            openUrl(appUrls.get(position));

        }
    }
}

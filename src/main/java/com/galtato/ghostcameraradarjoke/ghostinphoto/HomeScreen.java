/*
 * Launches the app: it sets the ad server address from a string resource, reads the ad feed on a
 * background thread, and only then posts back to the main thread to put a RecommendedFragment in
 * the activity's content view. So the fragment is always created after load has finished, whether
 * the feed was read or failed.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto;

import android.app.Activity;
import android.os.Bundle;

import com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned.Recommanded;
import com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned.RecommendedFragment;
import com.ghostinphoto.scaryphotomaker.photoeditor.ghostcamera.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher activity: loads the ad feed, then shows the recommended apps.
 */
public class HomeScreen extends Activity {

    // The ads shown on the home screen; RecommendedFragment fills it and puts them in front.
    public static ArrayList<HashMap<String, String>> homeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the thread starts, because load builds the feed's address from
        // baseUrl.
        Recommanded.baseUrl = getString(R.string.ad_server);
        new Thread(new Runnable() {

            @Override
            public void run() {
                Recommanded.load();
                // Fragment transactions belong on the main thread, so the network thread hands
                // this step over.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        getFragmentManager().beginTransaction().replace(android.R.id.content, new RecommendedFragment()).commit();
                    }
                });
            }
        }).start();
    }
}

package com.galtato.ghostcameraradarjoke.ghostinphoto;

import android.app.Activity;
import android.os.Bundle;

import com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned.RecommendedFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The launcher activity: shows the recommended apps.
 */
public class HomeScreen extends Activity {

    // The ads shown on the home screen; RecommendedFragment fills it and puts them in front.
    public static ArrayList<HashMap<String, String>> homeItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new RecommendedFragment()).commit();
    }
}

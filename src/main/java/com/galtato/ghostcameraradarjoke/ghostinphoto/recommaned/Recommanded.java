package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ad feed: every ad, as a map with the keys uid, appname, name (its image's file name) and url.
 */
public final class Recommanded {

    public static ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    // Where the ads' images are: an image's address is baseUrl followed by the ad's name.
    public static String baseUrl = "";
}

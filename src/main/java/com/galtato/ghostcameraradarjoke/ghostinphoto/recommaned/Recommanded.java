/*
 * Fetches the ad feed, a JSON array served under baseUrl, and turns each object into a flat string
 * map in allItems, which readers then take as the whole ad list.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import com.galtato.ghostcameraradarjoke.ghostinphoto.commonclasses.Logger;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ad feed: every ad, as a map with the keys uid, appname, name (its image's file name) and url.
 */
public final class Recommanded {

    public static ArrayList<HashMap<String, String>> allItems = new ArrayList<>();
    // Where the feed and the ads' images are: an image's address is baseUrl followed by the ad's name.
    public static String baseUrl = "";

    // Reads the feed, a JSON array of ads, from baseUrl. It makes a network call, so it must not run
    // on the main thread. A read or parse error stops it there, keeping the ads read so far.
    public static void load() {
        // A new list on every call means a reload never keeps old ads, and anyone still holding
        // the previous list keeps it unchanged.
        allItems = new ArrayList<>();
        // The feed file is ads.json directly under baseUrl, so baseUrl needs its trailing slash.
        // Try-with-resources closes the stream even when reading fails.
        try (Scanner in = new Scanner(new URL(baseUrl + "ads.json").openStream(), "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // body as one token. An empty body throws, and the catch below handles it.
            JSONArray ads = new JSONArray(in.useDelimiter("\\A").next());
            for (int i = 0; i < ads.length(); i++) {
                JSONObject ad = ads.getJSONObject(i);
                HashMap<String, String> item = new HashMap<>();
                for (Iterator<String> keys = ad.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // getString also accepts numbers and coerces them to text, so every map value
                    // is a String.
                    item.put(key, ad.getString(key));
                }
                // An ad is added only after all its keys are read, so an ad that fails is dropped
                // whole while the ads before it stay.
                allItems.add(item);
            }
        } catch (Exception e) {
            Logger.log("JSON... the ad feed can't be read: " + e);
        }
    }
}

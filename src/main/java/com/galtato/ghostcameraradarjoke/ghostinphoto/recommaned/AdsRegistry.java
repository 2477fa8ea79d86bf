/*
 * Shares an ad list and a screen size as static fields. The list starts empty and the sizes stay
 * zero until some code assigns them.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The ads that RecommendedFragment lists, and the display size it was built for.
 */
public final class AdsRegistry {

    public static ArrayList<HashMap<String, String>> items = new ArrayList<>();
    public static int screenWidth;
    public static int screenHeight;
}

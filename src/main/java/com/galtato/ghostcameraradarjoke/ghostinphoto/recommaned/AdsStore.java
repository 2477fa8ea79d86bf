package com.galtato.ghostcameraradarjoke.ghostinphoto.recommaned;

/**
 * Held by RecommendedFragment; it keeps nothing yet.
 */
public final class AdsStore {
}

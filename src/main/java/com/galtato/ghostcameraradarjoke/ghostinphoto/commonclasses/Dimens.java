/*
 * Holds a screen width as a shared static int, zero until some code assigns it.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.commonclasses;

/**
 * Screen sizes in pixels that views are scaled from.
 */
public final class Dimens {

    public static int screenWidth;
}

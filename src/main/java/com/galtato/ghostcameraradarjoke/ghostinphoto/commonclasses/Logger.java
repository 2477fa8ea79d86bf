/*
 * Sends debug messages to Android's log under the tag Logger.
 */
package com.galtato.ghostcameraradarjoke.ghostinphoto.commonclasses;

import android.util.Log;

public final class Logger {

    public static void log(String message) {
        Log.d("Logger", message);
    }
}

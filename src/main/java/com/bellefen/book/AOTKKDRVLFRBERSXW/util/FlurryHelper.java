/*
 * Sends text-to-speech events and play or stop button events to Flurry analytics as named events
 * with string parameters. Every public method ends in one of the two log overloads, which add the
 * device model and Android SDK level to each event. ttsFinished and ttsStopped also end the timed
 * event named "TTS_started".
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.os.Build;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryHelper
{
    public static void playClicked(boolean hasTts, String toRead)
    {
        String s;
        // Text of 100 or more characters keeps its first 90 plus "...", so 150 characters become
        // 93; shorter text is kept whole with "..." added. toRead must not be null.
        if (toRead.length() >= 100)
            s = toRead.substring(0, 90) + "...";
        else
            s = toRead.substring(0, toRead.length()) + "...";
        Map<String, String> params = new HashMap<>();
        params.put("has_TTS", String.valueOf(hasTts));
        params.put("text_to_read", s);
        log("UI Play_clicked", params);
    }

    public static void stopClicked(boolean hasTTS)
    {
        Map<String, String> params = new HashMap<>();
        params.put("has_TTS", String.valueOf(hasTTS));
        log("UI Stop_clicked", params);
    }

    public static void ttsInit(String toRead)
    {
        String s;
        if (toRead.length() >= 100)
            s = toRead.substring(0, 90) + "...";
        else
            s = toRead.substring(0, toRead.length()) + "...";
        Map<String, String> params = new HashMap<>();
        params.put("text_to_read", s);
        log("TTS_init", params);
    }

    public static void ttsInitError(int error)
    {
        Map<String, String> params = new HashMap<>();
        // The numeric error code is sent under the key "text_to_read".
        params.put("text_to_read", String.valueOf(error));
        log("TTS_init_error", params);
    }

    public static void ttsNoLang()
    {
        log("TTS_no_language");
    }

    public static void ttsSetListener(String listenerVer)
    {
        Map<String, String> params = new HashMap<>();
        params.put("listener_ver", listenerVer);
        log("TTS_listeners", params);
    }

    public static void ttsStarted()
    {
        log("TTS_started");
    }

    public static void ttsFinished()
    {
        log("UI TTS_finished");
        FlurryAgent.endTimedEvent("TTS_started");
    }

    public static void ttsStopped()
    {
        log("TTS_stopped");
        FlurryAgent.endTimedEvent("TTS_started");
    }

    public static void ttsException(String ex)
    {
        Map<String, String> params = new HashMap<>();
        params.put("tts_exception", ex);
        log("TTS_exception", params);
    }

    private static void log(String logName, Map<String, String> params)
    {
        // These are added after the caller's entries, so they overwrite any caller values under
        // the same two keys.
        params.put("device", Build.MODEL);
        params.put("OS", String.valueOf(Build.VERSION.SDK_INT));
        FlurryAgent.logEvent(logName, params);
    }

    private static void log(String logName)
    {
        Map<String, String> params = new HashMap<>();
        params.put("device", Build.MODEL);
        params.put("OS", String.valueOf(Build.VERSION.SDK_INT));
        FlurryAgent.logEvent(logName, params);
    }
}

/*
 * Reads text aloud with the platform TextToSpeech engine, one line at a time, through a single
 * shared instance. setText removes unsupported characters and splits the text into lines; it must
 * run before play, which reads those lines. play builds a new engine whose async init checks for
 * UK English, registers completion callbacks, then speaks the line at count. Each finished or
 * failed utterance moves count forward and speaks the next line until the lines run out or
 * shouldStop is set. The run then ends in finish, which stops and shuts down the engine and
 * notifies the hosting MainActivity.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.Toast;

import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.activity.MainActivity;

import java.util.HashMap;
import java.util.Locale;

public class Player {


    private String text;
    private String[] parts;
    private TextToSpeech tts;
    /**
     * Index into parts of the line being spoken; shared by speak and the callbacks, and reset to 0
     * when a run ends.
     */
    private int count=0;
    private boolean shouldStop=false;
    private static Player instance=null;
    /**
     * Static and replaced on each getInstance call, so callbacks and finish use the Context passed
     * most recently.
     */
    private static Context context;

    private Player(Context context)
    {
        Player.context=context;
    }

    public static Player getInstance(Context ctx)
    {
        if(instance ==null)
            instance=new Player(ctx);
        context=ctx;
        return instance;
    }

    public void setText(String text)
    {
        this.text=text;
        // Keeps only letters, digits, whitespace, comma, period, hyphen and colon; for example
        // "Hi! It's 5:00" becomes "Hi Its 5:00".
        this.text=text.replaceAll("[^a-zA-Z0-9\\s\\n,\\.\\-:]", "");
        // Each line becomes one utterance, spoken in order.
        parts=this.text.split("\n");
    }

    public void play() {


        try {
            shouldStop=false;
            // Engine init is asynchronous; nothing is spoken until onInit reports success.
            tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && tts != null) {
                        FlurryHelper.ttsInit(text);
                        tts.setLanguage(Locale.UK);
                        // Only an exact LANG_COUNTRY_AVAILABLE result goes on; any other result is
                        // treated as missing language and ends playback.
                        if (tts.isLanguageAvailable(Locale.UK) == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                            // Listeners go on before the first speak so that its completion drives
                            // the next line.
                            Player.this.initListeners();
                            Player.this.speak();
                        } else {
                            FlurryHelper.ttsNoLang();
                            Toast.makeText(context, context.getString(R.string.tts_no_lang), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } else {
                        Log.d("Init err", status + "");
                        FlurryHelper.ttsInitError(status);
                        Toast.makeText(context, context.getString(R.string.tts_error2), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }
            });
        }catch(IllegalArgumentException e)
        {
            Toast.makeText(context,context.getString(R.string.tts_error),Toast.LENGTH_SHORT).show();
            FlurryHelper.ttsException(e.getMessage());
        }
    }

    private void speak()
    {
        if(count==0)
        FlurryHelper.ttsStarted();
        // A whitespace-only line is skipped by one step. With parts ["a", "", "b"] and count 1,
        // "b" is spoken next. If the skip moves past the last line, playback finishes instead.
        if(parts[count].matches("\\s*$"))
        {
            count++;
        }
        if(count>parts.length-1) {
            finish();
        } else {
            Log.d("ToSpeak", parts[count] + "  size:" + parts.length);

            // The utterance id is the line index on both API paths. QUEUE_FLUSH drops anything
            // still queued, so only one line is ever pending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                tts.speak(parts[count], TextToSpeech.QUEUE_FLUSH, null, String.valueOf(count));
            else {
                HashMap<String, String> params = new HashMap<>();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(count));
                tts.speak(parts[count], TextToSpeech.QUEUE_FLUSH, params);
            }
        }

    }

    /**
     * Each callback does the same thing: it advances count and either speaks the next line or
     * resets and finishes. Older platforms get the completion-only listener; newer ones get the
     * progress listener.
     */
    private void initListeners() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {


            tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String s) {
                    count++;
                    if (count<=parts.length-1 && !shouldStop)
                        Player.this.speak();
                    else {
                        count=0;
                        Player.this.finish();
                    }
                }
            });
            FlurryHelper.ttsSetListener("A < 5.0");

        } else {
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    Log.d("Started", s);
                }

                @Override
                public void onError(String utteranceId) {
                    Log.d("Error utterance", utteranceId);
                    count++;
                    if (count <= parts.length - 1 && !shouldStop)
                        Player.this.speak();
                    else {
                        count = 0;
                        Player.this.finish();
                    }
                }

                @Override
                public void onDone(String s) {
                    Log.d("Done", s);
                    count++;
                    if (count <= parts.length - 1 && !shouldStop)
                        Player.this.speak();
                    else {
                        count = 0;
                        Player.this.finish();
                    }
                }
            });
            FlurryHelper.ttsSetListener("A >= 5.0");
        }
    }

    public void stop()
    {
        try {
            // shouldStop makes any pending completion callback end the chain instead of speaking
            // the next part; the engine is stopped while it is speaking, and always shut down.
            shouldStop=true;
            // Resetting count makes the next play start from the first line.
            count=0;
            if (tts != null) {
                if (tts.isSpeaking()) {
                    tts.stop();
                    FlurryHelper.ttsStopped();
                }
                tts.shutdown();
            }
        }catch(IllegalArgumentException e)
        {
            Toast.makeText(context,context.getString(R.string.tts_error),Toast.LENGTH_SHORT).show();
            FlurryHelper.ttsException(e.getMessage());
        }
    }

    /**
     * Runs on normal completion and on init or language failure; the cast needs the latest context
     * to be a MainActivity.
     */
    public void finish()
    {
        stop();
        ((MainActivity)context).playerFinished();
        FlurryHelper.ttsFinished();

    }

    /**
     * Reports only whether the current engine is speaking right now; without an engine it is
     * false.
     */
    public boolean isPlaying()
    {
        if(tts!=null) {
            if(tts.isSpeaking())
                return true;
            else
                return false;
        }
        return false;
    }
}

/*
 * Searches every text asset under "text/" for the phrase in the "search_text" extra on a
 * background SearchTask, listing a short snippet around the first case-insensitive match in each
 * file. Each file is read, passed through Descryptor.flip3 and searched; matches and progress
 * reach the UI thread through publishProgress, which adds rows and moves the progress bar. Tapping
 * a row asks for confirmation, then setBook stores that file as the reading position in
 * preferences and restarts MainActivity in a fresh task. If nothing matched when the task ends,
 * the "failed" view is shown.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;
import com.bellefen.book.AOTKKDRVLFRBERSXW.adapter.SearchesAdapter;
import com.bellefen.book.AOTKKDRVLFRBERSXW.object.SearchResult;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Descryptor;
import com.bellefen.book.AOTKKDRVLFRBERSXW.util.Utils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SearchActivity extends AppCompatActivity {

    private String search;
    private ProgressBar pb;
    private GoogleApiClient client;

    private Descryptor decryptor;
    private SearchesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        decryptor = new Descryptor();
        search = getIntent().getStringExtra("search_text");
        Toolbar t = findViewById(R.id.toolbar);
        setSupportActionBar(t);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.tvTitle1)).setEllipsize(TextUtils.TruncateAt.END);
        ((TextView) findViewById(R.id.tvTitle1)).setText(getString(R.string.searching, "\"" + search + "\""));
        pb = findViewById(R.id.pb);
        // The list starts empty; only SearchTask's updates add rows.
        adapter = new SearchesAdapter(getBaseContext(), new ArrayList<SearchResult>());
        ListView list = findViewById(R.id.lvSearch);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SearchActivity.this);
                alertDialogBuilder
                        .setMessage(getString(R.string.read_full) + "?")
                        .setCancelable(true)
                        .setPositiveButton(R.string.read, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                setBook(adapter.getItem(position).getFile());
                                dialog.dismiss();
                            }
                        });

                alertDialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = alertDialogBuilder.create();
                dialog.show();
            }
        });


        // Runs on the shared thread pool instead of AsyncTask's default serial executor; the task
        // reads the search field, not this argument.
        new SearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, search);

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * prev holds the last percentage sent for a file without a match, so such files publish only
     * when the whole number rises: with 300 files, i = 0 sends 0 and i = 1, also 0, sends nothing.
     * Matches always publish and leave prev unchanged.
     */
    private class SearchTask extends AsyncTask<String, SearchResult, Void> {
        private int prev = -1;

        @Override
        protected Void doInBackground(String... params) {
            ArrayList<String> listArray = getFiles();

            // Orders names by length, then alphabetically, so b9c1.txt comes before b10c1.txt,
            // which plain compareTo would reverse because "1" sorts before "9".
            Collections.sort(listArray, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    if (o1.length() != o2.length()) {
                        return o1.length() - o2.length();
                    } else {
                        return (o1.compareTo(o2));
                    }
                }
            });
            int len = listArray.size();
            for (int i = 0; i < listArray.size(); i++) {
                String file = listArray.get(i);
                StringBuilder buf = new StringBuilder();
                String str;
                int start;
                try {
                    // Each line is read as UTF-8 and followed by "\n"; if reading fails, whatever
                    // was read so far, possibly nothing, is still searched.
                    InputStream is = getAssets().open("text/" + file);
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(is, "UTF-8"));
                    while ((str = in.readLine()) != null) {
                        buf.append((str + "\n"));
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                str = buf.toString();
                // Matching and snippets use the text after flip3, not the raw asset text.
                str = decryptor.flip3(str);

                // Only the first match in a file counts, so each file adds at most one row.
                start = str.toLowerCase().indexOf(search.toLowerCase());
                // Share of files handled with this one: with 66 files, i = 32 gives 50, and the
                // last file gives 100, which hides the bar.
                int progress = (i + 1) * 100 / len;
                if (start != -1) {
                    // The snippet keeps up to 20 characters on either side of the match, clamped
                    // to the text by calcBegin and calcEnd.
                    publishProgress(new SearchResult(getChapter(file), search, str.substring(calcBegin(start), calcEnd(start, search.length(), str.length())), file, progress));
                    Log.d("Progress", progress + " " + i);
                } else {
                    if (progress > prev) {
                        prev = progress;
                        publishProgress(new SearchResult(null, null, null, null, progress));
                    }

                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(SearchResult... values) {
            super.onProgressUpdate(values);
            SearchResult result = values[0];
            // A null file marks a progress-only update that adds no row.
            if (result.getFile() != null) {
                adapter.addItem(result);
            }
            pb.setProgress(result.getProgress());
            // The bar hides at 99 or more, which can come before the last file: with 200 files, i
            // = 197 gives 99 and hides it when that update is published.
            if (result.getProgress() >= 99)
                pb.setVisibility(View.GONE);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs once after every file is handled, so an empty adapter means no file matched.
            if (adapter.getCount() < 1)
                findViewById(R.id.failed).setVisibility(View.VISIBLE);
        }
    }


    private void setBook(String file) {
        SharedPreferences prefs = getSharedPreferences(Const.PREFS, MODE_PRIVATE);
        // apply updates the in-memory preferences at once, so the next line reads preferences that
        // already hold this file; the book number it gets is 1-based, since the title index
        // subtracts 1.
        prefs.edit().putString(Const.FILE_NAME, file).putInt(Const.CHAPTER_PAGE, 0).apply();
        // The chapter and book names follow the file, so a bookmark or note made next names them.
        prefs.edit().putString(Const.CHAPTER_NAME, getChapter(file)).putString(Const.BOOK_NAME, getResources().getStringArray(R.array.titles)[Utils.getBookNumber(prefs) - 1]).apply();
        Intent i = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes the activities already in the task, so MainActivity
        // starts fresh with the stored file and Back does not return to the search.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Start of the snippet, 20 characters before the match and never below 0: a match at 12 gives
     * 0, at 50 gives 30.
     */
    private int calcBegin(int searchStart) {
        int scatter = 20;
        int begin;
        if (searchStart - scatter < 0) {
            begin = 0;
        } else {
            begin = searchStart - scatter;
        }
        return begin;
    }

    /**
     * End of the snippet, 20 characters past the match, capped at the text length: start 50 and
     * length 5 give 75, or 60 when the text has only 60 characters.
     */
    private int calcEnd(int searchStart, int searchLen, int strLen) {
        int scatter = 20;
        int end;
        if (searchStart + searchLen + scatter > strLen) {
            end = strLen;
        } else {
            end = searchStart + searchLen + scatter;
        }
        return end;
    }

    /**
     * Builds a label from a name shaped like x3c14.txt: the digits from index 1 up to the first
     * "c" pick a 1-based title (3 gives titles[2]), clamped to the last title when too large, and
     * the text between that "c" and the first "." is appended, giving titles[2] + " 14".
     */
    private String getChapter(String file) {
        String[] chapters = getResources().getStringArray(R.array.titles);
        int index = Integer.parseInt(file.substring(1, file.indexOf("c")));
        index--;
        if (index >= chapters.length) {
            index = chapters.length - 1;
        }
        return chapters[index] + " " + file.substring(file.indexOf("c") + 1, file.indexOf("."));
    }

    /**
     * Reads one asset the same way SearchTask does, catching any exception, and returns the flip3
     * result of whatever was read.
     */
    private String checkFile(String file) {

        StringBuilder buf = new StringBuilder();
        String str;
        try {
            InputStream is = getAssets().open("text/" + file);
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            while ((str = in.readLine()) != null) {
                buf.append(str).append("\n");
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        str = buf.toString();
        str = decryptor.flip3(str);
        return str;
    }

    /**
     * Lists the names in the "text" asset folder and replaces decryptor with a new instance; if
     * listing throws an IOException the list comes back empty, the task then publishes nothing,
     * and onPostExecute shows the failed view.
     */
    private ArrayList<String> getFiles() {
        decryptor = new Descryptor();
        ArrayList<String> arrayList = new ArrayList<String>();

        try {
            String[] list = getAssets().list("text");
            for (String file : list) {
                checkFile(file);
            }

            for (int i = 0; i < list.length; i++) {
                arrayList.add(list[i]);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Up acts as Back, and the superclass still handles the item afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}

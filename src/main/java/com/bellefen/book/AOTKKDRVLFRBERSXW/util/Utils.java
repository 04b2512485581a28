package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.bellefen.book.AOTKKDRVLFRBERSXW.Const;
import com.bellefen.book.AOTKKDRVLFRBERSXW.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers shared by the screens: reading chapter files, text settings, the saved position
 * and a loading dialog.
 */
public class Utils
{
    private static ProgressDialog progressDialog;

    /**
     * How long ago the timestamp was: under an hour, whole hours under a day, else whole days.
     */
    public static String countHours(long timestamp, Context context)
    {
        long hours = (System.currentTimeMillis() - timestamp) / DateUtils.HOUR_IN_MILLIS;
        if (hours < 1)
            return context.getString(R.string.just_now);
        if (hours < 24)
            return context.getResources().getQuantityString(R.plurals.hours_ago, (int) hours, (int) hours);
        int days = (int) (hours / 24);
        return context.getResources().getQuantityString(R.plurals.days_ago, days, days);
    }

    /**
     * The font tab's lowercased title is a system font family name.
     */
    public static void setFont(SharedPreferences prefs, TextView textView, Context context)
    {
        textView.setTypeface(Typeface.create(prefs.getString(Const.FONT, "sans-serif"), Typeface.NORMAL));
    }

    public static void setSize(int size, TextView textView)
    {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * The whole asset text/<file>, passed through Descryptor.flip3; empty if it can't be read.
     */
    public static String readString(String file, Context context)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            InputStream is = context.getAssets().open("text/" + file);
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) != -1; )
                out.write(buf, 0, n);
            is.close();
            return new Descryptor().flip3(out.toString("UTF-8"));
        } catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveCurrentBook(SharedPreferences prefs, String file, String bookName, String chapterName, int page)
    {
        prefs.edit().putString(Const.FILE_NAME, file)
                .putString(Const.BOOK_NAME, bookName)
                .putString(Const.CHAPTER_NAME, chapterName)
                .putInt(Const.CHAPTER_PAGE, page)
                .apply();
    }

    /**
     * The book of the current file, l<book>c<chapter>.txt, so a jump that sets only FILE_NAME keeps
     * chapter navigation right.
     */
    public static int getBookNumber(SharedPreferences prefs)
    {
        String file = prefs.getString(Const.FILE_NAME, "l1c1.txt");
        return Integer.parseInt(file.substring(1, file.indexOf("c")));
    }

    public static int measureViewHeight(View view, Context context)
    {
        return view.getHeight();
    }

    public static int measureViewWidth(View view, Context context)
    {
        return view.getWidth();
    }

    public static void showProgressDialog(Activity activity)
    {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.load) + "...", true);
    }

    public static void hideProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }
}

/*
 * Holds one highlight's id, date, color, start and end offsets, snippet and file, all fixed at
 * construction and exposed through getters. It is sent between components as a Parcel.
 * writeToParcel and createFromParcel must use the same field order, and that order must also match
 * the constructor's parameter order.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A highlighted range of a chapter file, in file coordinates. Parcelable, so it can be sent as the
 * "highlight" extra and argument.
 */
public class Highlight implements Parcelable
{
    private long   id, date;
    private int    color, start, end;
    private String snippet, file;

    /**
     * The parameter order (two longs, three ints, two strings) is the same order createFromParcel
     * reads, so the two must stay aligned.
     */
    public Highlight(long id, long date, int color, int start, int end, String snippet, String file)
    {
        this.id = id;
        this.date = date;
        this.color = color;
        this.start = start;
        this.end = end;
        this.snippet = snippet;
        this.file = file;
    }

    public long getId()
    {
        return id;
    }

    public long getDate()
    {
        return date;
    }

    public int getColor()
    {
        return color;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

    public String getSnippet()
    {
        return snippet;
    }

    public String getFile()
    {
        return file;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // id and date are both longs, and color, start and end are all ints. Reordering within a
        // group on only one side would swap values without any error, for example a start of 10
        // and an end of 25 coming back reversed.
        dest.writeLong(id);
        dest.writeLong(date);
        dest.writeInt(color);
        dest.writeInt(start);
        dest.writeInt(end);
        dest.writeString(snippet);
        dest.writeString(file);
    }

    public static final Creator<Highlight> CREATOR = new Creator<Highlight>()
    {
        @Override
        public Highlight createFromParcel(Parcel in)
        {
            // Arguments are evaluated left to right, so each read lands in the position it was
            // written.
            return new Highlight(in.readLong(), in.readLong(), in.readInt(), in.readInt(), in.readInt(), in.readString(), in.readString());
        }

        @Override
        public Highlight[] newArray(int size)
        {
            // Parcelable requires this method for typed arrays, and every slot starts as null.
            return new Highlight[size];
        }
    };
}

/*
 * Holds one saved bookmark's id, file, title, snippet, chapter, timestamp and book name, all set
 * once in the constructor and read only through getters. It crosses activities as a Parcel.
 * writeToParcel writes the seven fields in a fixed order, and CREATOR reads them back in that same
 * order straight into the constructor. The write order, the read order and the constructor's
 * parameter order must therefore change together.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A saved bookmark. Parcelable, so it can be sent to DetailsActivity as the "object" extra.
 */
public class Bookmark implements Parcelable
{
    private long   id, timestamp;
    private String file, title, snippet, chapter, nameofBook;

    /**
     * The parameter order matches the parcel order, and createFromParcel depends on that.
     */
    public Bookmark(long id, String file, String title, String snippet, String chapter, long timestamp, String nameofBook)
    {
        this.id = id;
        this.file = file;
        this.title = title;
        this.snippet = snippet;
        this.chapter = chapter;
        this.timestamp = timestamp;
        this.nameofBook = nameofBook;
    }

    public long getId()
    {
        return id;
    }

    public String getFile()
    {
        return file;
    }

    public String getTitle()
    {
        return title;
    }

    public String getSnippet()
    {
        return snippet;
    }

    public String getChapter()
    {
        return chapter;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getNameofBook()
    {
        return nameofBook;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The order is a long, four strings, a long and a string. id and timestamp are both longs,
        // so swapping them on one side would silently swap the values without any error.
        dest.writeLong(id);
        dest.writeString(file);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(chapter);
        dest.writeLong(timestamp);
        dest.writeString(nameofBook);
    }

    public static final Creator<Bookmark> CREATOR = new Creator<Bookmark>()
    {
        @Override
        public Bookmark createFromParcel(Parcel in)
        {
            // Java evaluates arguments left to right, so each read fills the constructor parameter
            // in the same position its value was written.
            return new Bookmark(in.readLong(), in.readString(), in.readString(), in.readString(), in.readString(), in.readLong(), in.readString());
        }

        @Override
        public Bookmark[] newArray(int size)
        {
            // Parcelable requires this method for typed arrays, and every slot starts as null.
            return new Bookmark[size];
        }
    };
}

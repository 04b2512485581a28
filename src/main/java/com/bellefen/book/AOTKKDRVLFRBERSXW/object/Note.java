/*
 * Holds a saved note's fields, all set once in the constructor and exposed only through getters,
 * so an instance does not change after it is built. Unlike Bookmark it is not Parcelable, which is
 * why DetailsActivity receives a note's fields as separate string extras.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.object;

/**
 * A saved note: the user's title and text about a snippet of a chapter.
 */
public class Note
{
    private long   id, timestamp;
    private String file, title, chapter, snippet, note, nameofBook;

    /**
     * The parameter order differs from Bookmark: chapter comes before snippet, and timestamp sits
     * between snippet and note. Most of the parameters are Strings, so a caller that swaps two of
     * them compiles but stores the wrong values.
     */
    public Note(long id, String file, String title, String chapter, String snippet, long timestamp, String note, String nameofBook)
    {
        this.id = id;
        this.file = file;
        this.title = title;
        this.chapter = chapter;
        this.snippet = snippet;
        this.timestamp = timestamp;
        this.note = note;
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

    public String getChapter()
    {
        return chapter;
    }

    public String getSnippet()
    {
        return snippet;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public String getNote()
    {
        return note;
    }

    public String getNameofBook()
    {
        return nameofBook;
    }
}

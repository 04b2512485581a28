/*
 * Holds one search hit and finds where the searched words sit inside its snippet. The constructor
 * wraps the snippet in "...", so every index counts those three leading characters.
 */
package com.bellefen.book.AOTKKDRVLFRBERSXW.object;

public class SearchResult
{
    private String chapter, search, text;
    private String file;
    private int    progress;

    public SearchResult(String chapter, String search, String text, String file, int progress)
    {
        this.chapter = chapter;
        this.search = search;
        this.text = "..." + text + "...";
        this.file = file;
        this.progress = progress;
    }

    public String getChapter()
    {
        return chapter;
    }

    public String getSearch()
    {
        return search;
    }

    public String getText()
    {
        return text;
    }

    public String getFile()
    {
        return file;
    }

    public int getProgress()
    {
        return progress;
    }

    /**
     * Case-insensitive position of search in text, or 0 when it is absent; "Hello World" searched
     * for "world" is stored as "...Hello World..." and gives 9.
     */
    public int getStart()
    {
        int start;
        if (text.toLowerCase().indexOf(search.toLowerCase()) < 0)
            start = 0;
        else
            start = text.toLowerCase().indexOf(search.toLowerCase());
        return start;
    }

    public int getFinish()
    {
        // Start plus the search length, so that example gives 14; with no match the result is -1
        // plus the length.
        return text.toLowerCase().indexOf(search.toLowerCase()) + search.length();
    }
}

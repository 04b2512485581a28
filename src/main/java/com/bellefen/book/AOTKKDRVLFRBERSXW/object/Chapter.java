package com.bellefen.book.AOTKKDRVLFRBERSXW.object;

/**
 * One chapter file of a book, with the background type the chapter list shows it on.
 */
public class Chapter
{
    private String name, file;
    private int    type;

    public Chapter(String name, String file)
    {
        this.name = name;
        this.file = file;
    }

    public String getName()
    {
        return name;
    }

    public String getFile()
    {
        return file;
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}

package com.bellefen.book.AOTKKDRVLFRBERSXW.util;

import java.io.InputStream;

/**
 * Stand-in for the books' text encoding, which is not reproduced here: the sample assets are plain
 * text, so flip3 hands text on unchanged, and there is no encoder.
 */
public class Descryptor
{
    public String flip3(String text)
    {
        return text;
    }

    public void encryptFile(String name, InputStream is)
    {
        throw new UnsupportedOperationException("the books' encoding is not part of this build");
    }
}

// Stand-in for the page-curl renderer's page, which is not rebuilt here: it only holds the bitmap and
// colour that the provider hands in, for CurlView to draw flat.
package com.bellefen.book.AOTKKDRVLFRBERSXW.curl;

import android.graphics.Bitmap;

public class CurlPage {
    Bitmap texture;
    int color;

    public void setTexture(Bitmap texture, int side) {
        this.texture = texture;
    }

    public void setColor(int color, int side) {
        this.color = color;
    }
}

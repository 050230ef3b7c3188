/*
 * Holds a list of bitmaps; setImagesbit stores the caller's list itself, not a copy.
 */
package com.va.learntodrawpokemon.Model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class BimapObj {

    public ArrayList<Bitmap> imagesbit;


    public void setImagesbit(ArrayList<Bitmap> imagesbit) {
        this.imagesbit = imagesbit;
    }


}

/*
 * Flat row pairing a row_type with one category's fields; steps starts empty, not null.
 */
package com.va.learntodrawpokemon.Model;

import java.util.ArrayList;

public class common {

    public String row_type;
    public String type;
    public String category;
    public String thumb_image;

    public ArrayList<ImageObject.dataobj.stepobj> steps = new ArrayList<>();
}

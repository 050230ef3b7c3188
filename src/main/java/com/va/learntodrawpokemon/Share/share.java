/*
 * Keeps process-wide static lists and positions that any class can read or replace; they last only
 * as long as the process.
 */
package com.va.learntodrawpokemon.Share;

import com.va.learntodrawpokemon.Model.BimapObj;
import com.va.learntodrawpokemon.Model.ImageObject;
import com.va.learntodrawpokemon.Model.applicationobj;
import com.va.learntodrawpokemon.Model.common;

import java.util.ArrayList;

public class share {
    public static ArrayList<ImageObject.dataobj> datalist = new ArrayList<>();
    public static ArrayList<BimapObj> imagesbitmap = new ArrayList<>();
    public static ArrayList<applicationobj> applicationlist = new ArrayList<>();
    public static ArrayList<common> all_list = new ArrayList<>();

    /**
     * Starts at 0; position also defaults to 0 as an uninitialized static int.
     */
    public static int current_item_position = 0;
    public static int position;
}

/*
 * Mirrors the response that getstatusObj delivers: categories, each with a thumbnail, a type and
 * steps, and each step lists image strings.
 */
package com.va.learntodrawpokemon.Model;

import java.util.ArrayList;

public class ImageObject {

    public ArrayList<dataobj> data;
    public static class dataobj {
        public String category;
        public String thumb_image;
        public String type;
        public ArrayList<stepobj> steps;

        public static class stepobj {
            public String step;
            public ArrayList<imageobj> images;

            /**
             * Unlike its enclosing classes, imageobj is not static.
             */
            public class imageobj {
                public String image;
            }
        }
    }
}

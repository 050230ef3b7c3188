/*
 * Plain holder for one listed application's link, name, short description and icon.
 */
package com.va.learntodrawpokemon.Model;

public class applicationobj {
    public String link;
    public String name;
    public String short_description;
    public String icon;
}

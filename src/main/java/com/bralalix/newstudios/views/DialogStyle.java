/*
 * Public mutable fields for text styling, vertical margins and a dimension ratio; there is no
 * behaviour here.
 */
package com.bralalix.newstudios.views;

public class DialogStyle {
    public float dimensionRatio;
    public int textSize;
    public int bottomMargin;
    public int topMargin;
    public boolean bold;
    public String colorName;
    public boolean underlined;
    public String fontFamily;
}

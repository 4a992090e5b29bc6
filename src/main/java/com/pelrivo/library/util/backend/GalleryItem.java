package com.pelrivo.library.util.backend;

public class GalleryItem {
    public String img;
    public String txt;
    /**
     * This default text remains unless deserialization sets the field.
     */
    public String copyright = "dummy copyright";
}

package com.pelrivo.library.util.backend;

/**
 * Gallery reply: an error code and its description, plus the gallery items.
 */
public class GalleryResponse {
    public int error;
    public String errDescr;
    public GalleryItem [] data;
}

/*
 * Callback that receives the list of stream URLs read from an M3U playlist.
 */
package com.pelrivo.library.util.m3uparser;

import java.util.ArrayList;

public interface M3UParseListener {

    void onPostParse(ArrayList<String> urlList);

}

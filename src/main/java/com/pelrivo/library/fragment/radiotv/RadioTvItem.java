/*
 * Holds the data for one row of the radio/TV list: its kind from the TYPE_ constants, two display
 * texts, a region key, stream and cover URLs, a live flag and a radio playback state. The
 * constructor sets every field, and only radioState changes later, starting at idle.
 */
package com.pelrivo.library.fragment.radiotv;

public class RadioTvItem {
    static final int TYPE_CATEGORY_HEADER = 0x01;
    static final int TYPE_RADIO_LIVE_ITEM = 0x02;
    static final int TYPE_TV_LAST_BROADCAST = 0x03;
    static final int TYPE_RADIO_PLACEHOLDER = 0x04;
    static final int TYPE_TV_PLACEHOLDER = 0x05;

    static final int RADIO_STATE_IDLE = 0x01;
    static final int RADIO_STATE_BUFFERING = 0x02;
    static final int RADIO_STATE_PLAYING = 0x03;

    private int mediaType; //media type Radio, TV, etc.
    /**
     * For headers these hold the two heading strings, for the live radio row the time range and
     * title, and for TV rows the region label and title.
     */
    private String textA, textB;
    private String regionKey; //BW or RP
    private String streamURL;
    private String coverImageURL;
    private boolean isLive;
    private int radioState;

    RadioTvItem(int type, String a, String b, String rk, String url, String ciu, boolean liveStatus) {
        mediaType = type;
        textA = a;
        textB = b;
        regionKey = rk;
        streamURL = url;
        coverImageURL = ciu;
        isLive = liveStatus;
        radioState = RADIO_STATE_IDLE;
    }

    public int getType() {
        return mediaType;
    }

    public String getTextA() {
        return textA;
    }

    public String getTextB() {
        return textB;
    }

    public String getRegionKey() {
        return regionKey;
    }

    public String getStreamURL() {
        return streamURL;
    }

    public String getCoverImageURL() {
        return coverImageURL;
    }

    public boolean isLive() {
        return isLive;
    }

    public int getRadioState() {
        return radioState;
    }

    public void setRadioState(int radioState) {
        this.radioState = radioState;
    }
}

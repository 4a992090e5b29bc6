/*
 * Holds one road's traffic messages, with a road type derived from the road key's prefix when the
 * item is built. TrafficMessage pairs a message text with a date and formats that date for
 * display. TrafficFragment creates these items, appends messages, sorts the list and stores it
 * back with setMessages.
 */
package com.pelrivo.library.fragment.traffic;

import com.pelrivo.android.library.data.DataObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TrafficItem extends DataObject {

    // 0: A-Strassen, 1: B-Strassen, 2: Other-Strassen,  3: Local-Strassen
    private int type; // depending on roadKey
    private String roadKey;
    private String roadTitle;
    private List<TrafficMessage> messages;

    public TrafficItem(String road, String title) {
        this.roadTitle = title;
        setRoadKey(road);
        this.messages = new ArrayList<>();
    }

    /**
     * Worked cases: "A7" gives 0; "Alte B3" gives 1 via the "Alte"-and-"B" rule; "Alte A1" fails
     * every test and gives 2; "L12" gives 3. A null key leaves type at its default 0.
     */
    private void setRoadKey(String roadkey) {
        this.roadKey = roadkey;

        if (this.roadKey != null) {
            if ((roadKey.startsWith("A") && !roadKey.contains("Alte")))
                type = 0;
            else if (roadKey.startsWith("B") || (roadKey.contains("Alte") && roadKey.contains("B")))
                type = 1;
            else if (roadKey.startsWith("L"))
                type = 3;
            else
                type = 2;
        }
    }

    /**
     * Add a message of a road to its message list
     *
     * @param message message of a road.
     */
    public void addMessage(TrafficMessage message) {
        // Recreates the list if setMessages was given null, so adding never fails on a missing
        // list.
        if (messages == null)
            messages = new ArrayList<>();
        messages.add(message);
    }

    public List<TrafficMessage> getMessages() {
        return this.messages;
    }

    public String getRoadKey() {
        return roadKey;
    }

    public String getRoadTitle() {
        return roadTitle;
    }

    public int getRoadType() {
        return type;
    }

    /**
     * Stores the given list object itself, so later changes by the caller show up here.
     */
    public void setMessages(List<TrafficMessage> messages) {
        this.messages = messages;
    }

    static class TrafficMessage implements Serializable {
        String message = "";
        Date date = null;

        public TrafficMessage() {
        }

        public Date getDate() {
            return date;
        }

        public String getDateString() {
            // The pattern gives a two-digit day, the full month name in the device locale, the
            // year and a 24-hour time.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MMMM yyyy - HH:mm", Locale.getDefault());
            return dateFormat.format(date);
        }

        public String getMessage() {
            return message;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

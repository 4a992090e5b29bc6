/*
 * Reads an XML resource of <channel> elements into NotificationChannel objects, in document order.
 * Each sound attribute resolves to the default notification sound, to no sound, or to a raw
 * resource. A read error ends parsing early and returns the channels read so far.
 */
package com.pelrivo.breakingpush.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.media.RingtoneManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the channel list: &lt;channel id="..." name="..." sound="raw name | none"/&gt; elements.
 */
public class NotificationChannelConfigParser {
    private static final String TAG = "ChannelConfigParser";

    public static List<NotificationChannel> parse(Context context, int xmlResource) {
        List<NotificationChannel> channels = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlResource);
        try {
            // Walks every parser event until the end of the document. Only start tags named
            // "channel" are used, so other elements and text are skipped.
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlResourceParser.START_TAG || !"channel".equals(parser.getName())) {
                    continue;
                }
                String id = parser.getAttributeValue(null, "id");
                // The name may be a string resource reference or plain text.
                // getAttributeResourceValue returns the default 0 for plain text, and the literal
                // attribute value is used instead.
                int nameRes = parser.getAttributeResourceValue(null, "name", 0);
                String name = nameRes != 0 ? context.getString(nameRes) : parser.getAttributeValue(null, "name");
                String sound = parser.getAttributeValue(null, "sound");
                Uri alertUri;
                if (sound == null) {
                    alertUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                } else if ("none".equals(sound)) {
                    alertUri = null;
                } else {
                    alertUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/" + sound);
                }
                // A channel without a name shows its id as the name.
                channels.add(new NotificationChannel(id, name != null ? name : id, alertUri));
            }
        } catch (Exception e) {
            PushLog.e(TAG, "Could not read the notification channel configuration", e);
        } finally {
            // The parser is closed on success and on error alike.
            parser.close();
        }
        return channels;
    }
}

/*
 * Wraps an analytics tracker configured from manifest meta-data, sending page impressions with
 * numbered custom variables and play/stop events for live audio, on-demand audio and video. The
 * constructor builds the tracker and one media player only when subdomain and site id are present;
 * each send method first checks the tracker and logs and returns if it is missing. The audio, live
 * audio and video fields hold the item started by the last play call so the matching stop call can
 * end it. A private length-seeded string hash condenses long strings to 96 characters before
 * mixing.
 */
package com.pelrivo.library.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseIntArray;

import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.AbstractScreen;
import com.atinternet.tracker.Audio;
import com.atinternet.tracker.CustomVar;
import com.atinternet.tracker.LiveAudio;
import com.atinternet.tracker.MediaPlayer;
import com.atinternet.tracker.Tracker;
import com.atinternet.tracker.Video;
import com.pelrivo.library.R;

import org.apache.commons.lang3.StringUtils;

import java.util.HashMap;

public class ATInternetHelperV2
{
    private static final String TAG = ATInternetHelperV2.class.getSimpleName();

    //---------------------------------------------------------------------------
    private int HashEverythingLimit;
    private Integer level2 = null;
    private String chapterPrefix = null;
    private String chapterSuffix = null;

    private String custom5 = null;
    private String custom7 = null;

    private boolean debuggerInitialized;

    private Tracker tracker;
    private MediaPlayer player;

    private Audio  audio;
    private LiveAudio liveAudio;

    private Video video;

    //---------------------------------------------------------------------------
    public ATInternetHelperV2(Application application)
    {
        // Strings longer than this are hashed from three 32-character samples; 96 is exactly three
        // such samples.
        HashEverythingLimit = 96;

        ApplicationInfo ai;

        try
        {
            ai = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);

            Bundle bundle = ai.metaData;

            // Returning here leaves tracker null, so every send method later cancels.
            if(bundle == null)
            {
                Log.w(TAG, "missing meta-data in AndroidManifest.xml");
                return;
            }

            final String subdomain = bundle.getString("atinternet.subdomain");
            if(StringUtils.isEmpty(subdomain))
            {
                Log.w(TAG, "missing value for atinternet.subdomain");
            }

            final String subdomain_secure = bundle.getString("atinternet.subdomain.secure");
            if(StringUtils.isEmpty(subdomain_secure))
            {
                Log.w(TAG, "no value for atinternet.subdomain.secure (optional) -> use http subdomain");
            }

            // getInt yields 0 for an absent key, so a missing site id arrives as "0".
            final String siteid = String.valueOf(bundle.getInt("atinternet.siteid"));
            if(StringUtils.isEmpty(siteid))
            {
                Log.w(TAG, "missing value for atinternet.siteid");
            }

            custom5 = bundle.getString("atinternet.custom.5");
            if(StringUtils.isEmpty(custom5))
            {
                Log.w(TAG, "missing value for atinternet.custom.5");
            }

            custom7 = bundle.getString("atinternet.custom.7");
            if(StringUtils.isEmpty(custom7))
            {
                Log.w(TAG, "missing value for atinternet.custom.7");
            }

            // Set whenever the bundle exists, defaulting to 0 when the key is absent; it is sent
            // as the level-two value and as custom variable 8.
            level2 = bundle.getInt("atinternet.level2");
            chapterPrefix = bundle.getString("atinternet.chapter.prefix");
            chapterSuffix = bundle.getString("atinternet.chapter.suffix");

            final boolean useSecureConnection = bundle.getBoolean("atinternet.subdomain.useSecureConnection", false);

            // The tracker, and with it the single media player, is created only when both
            // subdomain and site id are non-empty; otherwise both stay null.
            if(StringUtils.isNotEmpty(subdomain) && StringUtils.isNotEmpty(siteid))
            {
                // Secure mode needs both the flag and a secure subdomain; otherwise the tracker is
                // configured insecure while still receiving the possibly null or empty secure
                // subdomain.
                if(useSecureConnection && StringUtils.isNotEmpty(subdomain_secure))
                {
                    tracker = ATInternet.getInstance().getTracker("defaultTracker", new HashMap<String, Object>() {{
                        put("log", subdomain);
                        put("logSSL", subdomain_secure);
                        put("site", siteid);
                        put("secure", true);
                    }});
                }
                else
                {
                    tracker = ATInternet.getInstance().getTracker("defaultTracker", new HashMap<String, Object>() {{
                        put("log", subdomain);
                        put("logSSL", subdomain_secure);
                        put("site", siteid);
                        put("secure", false);
                    }});
                }

                // All media items in the send methods are added to this one player.
                player = tracker.Players().add();
            }
        }
        catch(PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "can not happen as packagename is retrieved from application", e);
        }
    }

    // ----------------------------------------------------------------------------------------
    // CFString-style string hash
    // ----------------------------------------------------------------------------------------

    private int CFStrHashCharacters(String string, int length, int seed)
    {
        // Mixes characters into the seed, then applies a final shift of seed & 31 bits; string
        // must hold at least length characters or charAt throws.
        int buffer = seed;
        int i      = 0;

        // Short path: four characters per step, then the leftover one to three singly; for length
        // 10, aligned is 8, giving two four-char steps and two single steps.
        if(length <= HashEverythingLimit)
        {
            int aligned = length & ~3;                // rounded down to a multiple of 4
            int n       = length + 0;
            for(; i < aligned; i=i+4)
            {
                buffer = HashNextFourUniChars(buffer, string, i);
            }
            for(; i < n; i=i+1)
            {
                buffer = HashNextUniChar(buffer, string, i);
            }
        }
        else
        {
            int j,k;

            // Long path: samples indices 0 to 31, the 32 centred on length/2, and the last 32; for
            // length 100 these windows start at 0, 34 and 68.
            for(; i < 32; i=i+4)
            {
                buffer = HashNextFourUniChars(buffer, string, i);
            }
            for(j = (length >> 1) - (32 >> 1), k = j + 32; j < k; j=j+4)
            {
                buffer = HashNextFourUniChars(buffer, string, j);
            }
            for(j = length - 32, k = length; j < k; j=j+4)
            {
                buffer = HashNextFourUniChars(buffer, string, j);
            }
        }
        // Final mix; with seed 100 the shift is 100 & 31 = 4, so the result is buffer + buffer *
        // 16, wrapping in int.
        return (buffer + (buffer << (seed & 31)));
    }

    private int HashNextFourUniChars(int buffer, String uniChars, int index)
    {
        // 16974593 is 257 cubed, 66049 is 257 squared and 67503105 is 257 to the fourth wrapped to
        // 32 bits, so one call equals four HashNextUniChar steps in int arithmetic.
        return buffer * 67503105 + uniChars.charAt(index) * 16974593 + uniChars.charAt(index + 1) * 66049 + uniChars.charAt(index + 2) * 257 + uniChars.charAt(index + 3);
    }

    private int HashNextUniChar(int buffer, String uniChars, int index)
    {
        return buffer * 257 + uniChars.charAt(index);
    }

    // Long strings are hashed over their first, middle and last 32 characters, seeded with the full length.
    private int getIOSHash(String str)
    {
        // The full length is kept as the seed and so sets the final shift; after condensing,
        // hashLength 96 sends the 96-character sample string down the short path of
        // CFStrHashCharacters.
        int len = str.length();
        int hashLength = len;

        if(len > HashEverythingLimit)
        {
            String uniChars, s;

            uniChars  = str.substring(0, 32);
            // Middle sample: for len 100 this is substring(34, 66), the same window
            // CFStrHashCharacters uses on its long path.
            s         = str.substring((len >> 1) - (32 >> 1), (32 >> 1) + (len >> 1));
            uniChars  = uniChars + s;
            s         = str.substring(len - 32, len);
            str       = uniChars + s;
            hashLength = HashEverythingLimit;
        }
        return (CFStrHashCharacters(str, hashLength, len));
    }

    //---------------------------------------------------------------------------
    private boolean isCorrectInitialized()
    {
        // Only tracker is checked; player is created in the same block, so a non-null tracker
        // implies a player.
        if(tracker == null)
        {
            Log.w(TAG, "can not send impression, as attag is not initialized");
            return false;
        }

        return true;
    }

    //---------------------------------------------------------------------------
    private String modifyCategoryString(String category)
    {
        // Strips every square bracket, e.g. "[sport]" becomes "sport".
        String modifiedCategory = category.replace("[", "");
        modifiedCategory = modifiedCategory.replace("]", "");

        return modifiedCategory;
    }

    //---------------------------------------------------------------------------
    public void sendImpression(String pageClass, String page, String level4, String level3, String isCommercial, String newsteaserId, String outstreamId, String newsteaserType, Context context)
    {
        // The context is needed for the x1 prefix resource, so a null context cancels the send as
        // well.
        if(!isCorrectInitialized() || context == null)
        {
            Log.w(TAG, "cancel sendImpression");
            return;
        }

        // Example: page "home" with suffix "_app" gives chapter "home_app"; a null or empty page
        // gives just the suffix.
        String chapter = StringUtils.isNotEmpty(page) ? page : "";
        if(StringUtils.isNotBlank(chapterSuffix))
        {
            chapter += chapterSuffix;
        }

        // With pageClass "news" and prefix "app" this yields "app::news::home_app"; a null
        // pageClass appears as "null" in the id.
        String pageId = pageClass + "::" + chapter;
        if(StringUtils.isNotBlank(chapterPrefix))
        {
            if(StringUtils.isBlank(pageId))
            {
                pageId = chapterPrefix;
            }
            else
            {
                pageId = chapterPrefix + "::" + pageId;
            }
        }

        AbstractScreen screen = tracker.Screens()
                .add(pageId)
                .setLevel2(level2);
        
        // Custom variables 1 to 12, skipping 10: slot 1 gets the string-resource prefix before
        // level3 or stays empty, slot 6 is always "Nein", and slots 4, 9 and 11 are added only
        // when their input is non-empty.
        screen.CustomVars().add(1, StringUtils.isNotEmpty(level3) ? context.getString(R.string.atinternet_x1_prefix) + level3 : "", CustomVar.CustomVarType.App);
        screen.CustomVars().add(2, level4, CustomVar.CustomVarType.App);
        screen.CustomVars().add(3, chapter, CustomVar.CustomVarType.App);
        if(StringUtils.isNotEmpty(isCommercial))
        {
            screen.CustomVars().add(4, isCommercial, CustomVar.CustomVarType.App);
        }
        screen.CustomVars().add(5, custom5, CustomVar.CustomVarType.App);
        screen.CustomVars().add(6, "Nein", CustomVar.CustomVarType.App);
        screen.CustomVars().add(7, custom7, CustomVar.CustomVarType.App);
        screen.CustomVars().add(8, String.valueOf(level2), CustomVar.CustomVarType.App);
        if(StringUtils.isNotEmpty(outstreamId))
        {
            // Outstream ids lose their brackets before sending.
            screen.CustomVars().add(9, modifyCategoryString(outstreamId), CustomVar.CustomVarType.App);
        }
        if(StringUtils.isNotEmpty(newsteaserId))
        {
            screen.CustomVars().add(11, newsteaserId, CustomVar.CustomVarType.App);
        }
        screen.CustomVars().add(12, newsteaserType, CustomVar.CustomVarType.App);
        
        String dbg =    "Impression:\n" +
                        "page: " + pageId + "\n\n" +
                        "x1:>"   + (StringUtils.isNotEmpty(level3) ? context.getString(R.string.atinternet_x1_prefix) + level3 : "") + "\n" +
                        "x2:>"   + level4 + "\n" +
                        "x3:>"   + chapter + "\n" +
                        "x4:>"   + (StringUtils.isNotEmpty(isCommercial) ? isCommercial : "") + "\n" +
                        "x5:>"   + custom5 + "\n" +
                        "x6:>"   + "Nein" + "\n" +
                        "x7:>"   + custom7 + "\n" +
                        "x8:>"   + String.valueOf(level2) + "\n" +
                        "x9:>"   + (StringUtils.isNotEmpty(outstreamId) ? modifyCategoryString(outstreamId) : "") + "\n" +
                        "x11:>"  + (StringUtils.isNotEmpty(newsteaserId) ? newsteaserId: "") + "\n" +
                        "x12:>"  + newsteaserType;

        // Sends the assembled screen view; unlike the audio and video methods, no tracker.dispatch
        // call follows here.
        screen.sendView();

        Log.d(TAG, "send impression:> pc:>" + pageClass + " pg:>" + page);
    }

    //---------------------------------------------------------------------------
    public void sendLivePlayerImpression(boolean isPlaying, String mediaName)
    {
        if(!isCorrectInitialized())
        {
            Log.w(TAG, "cancel sendLivePlayerImpression");
            return;
        }

        // Each play adds a fresh live-audio item and keeps it so the next stop call can end it; a
        // second play without a stop replaces the held reference.
        if(isPlaying)
        {
            liveAudio = player.LiveAudios()
                                .add(mediaName)
                                .setMediaLevel2(level2);

            // The single entry maps key 0 to 15 and is handed to sendPlay unchanged.
            SparseIntArray trackTimes = new SparseIntArray();
            trackTimes.append(0,15);

            liveAudio.sendPlay(trackTimes);
        }
        else
        {
            // Stop ends only a held live item; it also clears all audio entries and drops the
            // audio reference, so a later sendPlayerImpression(false) finds audio null and sends
            // nothing.
            if(liveAudio != null)
            {
                player.Audios().removeAll();
                player.LiveAudios().removeAll();
                liveAudio.sendStop();
                liveAudio = null;
                audio = null;
            }
        }

         Log.d(TAG, "send sendLivePlayerImpression:>" + mediaName);

         Log.d(TAG, "send sendLivePlayerImpression level2:"+level2);
    }

    //---------------------------------------------------------------------------
    public void sendPlayerImpression(boolean isPlaying, String mediaName,Integer mediaLength)
    {
        if(!isCorrectInitialized())
        {
            Log.w(TAG, "cancel sendPlayerImpression");
            return;
        }

        // Same play/stop pattern as the live method, with mediaLength passed for on-demand audio.
        if(isPlaying)
        {
            audio = player.Audios()
                            .add(mediaName, mediaLength)
                            .setMediaLevel2(level2);

            SparseIntArray trackTimes = new SparseIntArray();
            trackTimes.append(0,15);

            audio.sendPlay(trackTimes);
        }
        else
        {
            // Stopping clears both audio lists and both audio references, mirroring the live stop.
            if(audio != null)
            {
                player.Audios().removeAll();
                player.LiveAudios().removeAll();
                audio.sendStop();
                audio = null;
                liveAudio = null;
            }
        }

        Log.d(TAG, "send sendPlayerImpression:>" + mediaName);

        Log.d(TAG, "send sendPlayerImpression level2:"+level2);

        // Dispatch runs after every call that passes the tracker check, including a stop with
        // nothing held.
        tracker.dispatch();
    }

    //---------------------------------------------------------------------------
    public void sendVideoImpression(boolean isPlaying, String mediaName, Integer mediaLength)
    {
        if(!isCorrectInitialized())
        {
            Log.w(TAG, "cancel sendVideoImpression");
            return;
        }

        // Video items follow the same pattern in their own field; stopping clears the video and
        // live-video lists and leaves the audio fields untouched.
        if(isPlaying)
        {
            video = player.Videos()
                        .add(mediaName, mediaLength)
                        .setMediaLevel2(level2);

            SparseIntArray trackTimes = new SparseIntArray();
            trackTimes.append(0,15);

            video.sendPlay(trackTimes);
        }
        else
        {
            if(video != null)
            {
                player.Videos().removeAll();
                player.LiveVideos().removeAll();
                video.sendStop();
                video = null;
            }
        }

        Log.d(TAG, "send sendVideoImpression:>" + mediaName);

        Log.d(TAG, "send sendVideoImpression level2:"+level2);

        tracker.dispatch();
    }

}

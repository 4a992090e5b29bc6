/*
 * Builds the settings screen, where each switch shows a stored preference and toggling it writes
 * the preference back. Push-related switches also subscribe or unsubscribe a BreakingPush topic or
 * send it a configuration value. updateUI reads the preferences and wires the listeners. It runs
 * from onResume, and again when a local UPDATE_SETTINGS broadcast arrives while the fragment is
 * resumed, because the receiver exists only between onResume and onPause. Night-mode times are
 * stored as "hour:minute" strings, picked through two chained time dialogs, and sent to the push
 * service as seconds since midnight.
 */
package com.pelrivo.library.fragment.settings;

import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.Application;
import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;

import lib.common.text.util.TextUtil;

import java.util.concurrent.TimeUnit;

/**
 * Also serves as the OnTimeSetListener of the end-time dialog opened in setSleepTime, so onTimeSet
 * only ever receives night-mode end times.
 */
public class SettingsFragment extends Fragment implements TimePickerDialog.OnTimeSetListener {
    private static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Non-null only between onResume and onPause, which register and unregister it with the local
     * broadcast manager.
     */
    private SettingsUpdateReceiver mReceiver;
    /**
     * Kept so the broadcast receiver and the switch listeners can reach the inflated layout after
     * onCreateView returns; onResume skips updateUI while it is still null.
     */
    private View mRootView;
    /**
     * Filled in onCreateView and indexed directly by the stored weather warning key, so it needs
     * an entry for each key that can be stored, including 4.
     */
    private String[] weather_warning_values = new String[0];
    /**
     * Indexed directly by stored region id; id 0 means no region, so index 0 is never shown.
     */
    private String[] regions = new String[0];

    public class SettingsUpdateReceiver extends BroadcastReceiver {
        public static final String UPDATE_SETTINGS = "de.briritra.swraktuell.update_settings";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                if (TextUtil.equals(intent.getAction(), UPDATE_SETTINGS)) {
                    Log.d(TAG, "Received UPDATE_SETTINGS INTENT");
                    // Re-reads every preference into the retained layout, so changes made
                    // elsewhere show up without recreating the view.
                    updateUI(mRootView);
                }
            }
        }
    }

    /**
     * Converts hour and minute strings into seconds since midnight as a decimal string, e.g.
     * "23","00" gives 82800 and "6","0" gives 21600. An empty part yields an empty string, and
     * non-numeric input throws NumberFormatException from Long.valueOf.
     */
    private static String getMilliSecondsFromTime(String startHour, String startMinute) {
        if (TextUtil.isNotEmpty(startHour)
                && TextUtil.isNotEmpty(startMinute)) {
            return "" + (TimeUnit.HOURS.toSeconds(Long.valueOf(startHour)) + TimeUnit.MINUTES.toSeconds(Long.valueOf(startMinute)));
        }
        return "";
    }

    /**
     * Joins start and end as "start,end" in seconds, e.g. 23:00 to 6:00 gives "82800,21600";
     * either side may be empty if its parts were empty.
     */
    public static String getPushFormattedTimeString(String startHour, String startMinute, String endHour, String endMinute) {
        return getMilliSecondsFromTime(startHour, startMinute) + "," + getMilliSecondsFromTime(endHour, endMinute);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Records one tracking event for the settings overview each time the fragment is attached.
        Application.getTrackingHelper().track("Service", "Einstellungen", "Übersichtsseite",
                "", "", "", "", "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.mRootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Loaded here because onResume, and thus updateUI, runs after onCreateView, and updateUI
        // indexes these arrays.
        weather_warning_values = getResources().getStringArray(R.array.setting_weather_warning_values);
        regions = getResources().getStringArray(R.array.regions);
        mRootView.findViewById(R.id.more_options).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });
        mRootView.findViewById(R.id.stufe_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() == null) {
                    return;
                }
                ((MainActivity) getActivity()).showStufeFragment();
            }
        });
        return this.mRootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no broadcast reaches updateUI while the
        // fragment is paused.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mReceiver);
        this.mReceiver = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mReceiver = new SettingsUpdateReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mReceiver, new IntentFilter(SettingsUpdateReceiver.UPDATE_SETTINGS));
        View view = this.mRootView;
        // Guards the case where onResume runs without a created view; the receiver is still
        // registered.
        if (view == null) {
            return;
        }
        updateUI(view);
    }

    private void updateUI(final View view) {
        // Every preference read below needs the activity as context, so nothing is updated while
        // detached.
        if (getActivity() == null) {
            return;
        }
        final SwitchCompat notifsNewsTopSwitch = view.findViewById(R.id.eilmeldung_switch);
        // state for top news checkbox
        notifsNewsTopSwitch.setChecked(PreferenceHelper.getBoolean(getActivity(), getString(R.string.setting_topnews_push_key)));
        // Top news uses the empty topic name for subscribe and unsubscribe.
        notifsNewsTopSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_topnews_push_key), isChecked);
            if (isChecked) {
                BreakingPush.getInstance().subscribe("");
            } else {
                BreakingPush.getInstance().unSubscribe("");
            }
        });

        final SwitchCompat storySwitch = view.findViewById(R.id.subscribed_notifs);
        // state for subscriptions checkbox
        storySwitch.setChecked(PreferenceHelper.getBoolean(getActivity(), getString(R.string.setting_story_push_key)));
        (storySwitch).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_story_push_key), isChecked);
                if (isChecked) {
                    BreakingPush.getInstance().subscribe("story");
                } else {
                    BreakingPush.getInstance().unSubscribe("story");
                }
            }
        });

        final SwitchCompat regionalSwitch = view.findViewById(R.id.regional_notifs);
        // state for regional notifications checkbox
        regionalSwitch.setChecked(PreferenceHelper.getBooleanOrDefault(getActivity(), getString(R.string.setting_regions_notif_push_key), false));
        (regionalSwitch).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                int region1Id = PreferenceHelper.getInt(getActivity(), getString(R.string.settings_key_region1), 0);
                int region2Id = PreferenceHelper.getInt(getActivity(), getString(R.string.settings_key_region2), 0);
                // Stored id 0 for both slots means no region was chosen. Unchecking the button
                // fires this same listener with false, which stores false and unsubscribes
                // "regio".
                if (region1Id == 0 && region2Id == 0) {
                    // show warning to the user
                    Toast.makeText(getActivity(), "Du hast noch keine Regionen ausgewählt und wirst somit keine Push-Nachrichten erhalten.", Toast.LENGTH_LONG).show();
                    buttonView.setChecked(false);
                } else {
                    PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_regions_notif_push_key), isChecked);
                    // Builds the comma-separated id list, e.g. region1 12 and region2 0 gives
                    // "12", and both 12 and 7 give "12,7".
                    String region_ids = "";
                    if (region1Id > 0) {
                        region_ids += region1Id;
                    }
                    if (region1Id > 0 && region2Id > 0) {
                        region_ids += ",";
                    }
                    if (region2Id > 0) {
                        region_ids += region2Id;
                    }
                    BreakingPush.getInstance().subscribe("regio");
                    if (TextUtil.isEmpty(region_ids)) {
                        region_ids = "";
                    }
                    BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_region_ids), region_ids);
                }
            } else {
                PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_regions_notif_push_key), isChecked);
                BreakingPush.getInstance().unSubscribe("regio");
            }
        });


        final SwitchCompat unwetterSwitch = view.findViewById(R.id.unwetter_switch);
        // 4 -> disabled
        int weatherWarningKey = PreferenceHelper.getInt(getActivity(), getString(R.string.setting_weather_warning_key), 4);
        Log.d(TAG, "Weather Key Value :: " + weatherWarningKey);
        // state for warning checkbox
        unwetterSwitch.setChecked(weatherWarningKey != 4);
        unwetterSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRootView.findViewById(R.id.stufe_item).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // Stays 4 when unchecking, so disabling stores the disabled value.
                int key = 4;
                int lastKey = PreferenceHelper.getInt(getActivity(), getString(R.string.setting_weather_warning_key), 4);
                if (isChecked) {
                    // Enabling always resets the level to key 2 and subscribes topic storm_3; the
                    // topic number is the key plus one.
                    key = 2;
                    BreakingPush.getInstance().subscribe("storm_" + 3);
                } else {
                    // Removes the topic for the previously stored level, e.g. lastKey 2
                    // unsubscribes storm_3; nothing is removed if it was already 4.
                    if (lastKey != 4) {
                        BreakingPush.getInstance().unSubscribe("storm_" + (lastKey + 1));
                    }
                }
                PreferenceHelper.putInt(getActivity(), getString(R.string.setting_weather_warning_key), key);
                ((TextView) mRootView.findViewById(R.id.stufe_text)).setText(weather_warning_values[key]);
            }
        });
        // The level row is shown only while warnings are enabled, matching what the listener does
        // on toggle.
        view.findViewById(R.id.stufe_item).setVisibility(unwetterSwitch.isChecked() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.stufe_text)).setText(weather_warning_values[weatherWarningKey]);

        SwitchCompat switchbar = view.findViewById(R.id.nachtmodus);
        boolean isNightModeEnabled = PreferenceHelper.getBoolean(getActivity(), getString(R.string.setting_key_night_mode));
        switchbar.setChecked(isNightModeEnabled);
        switchbar.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_key_night_mode), isChecked);
            // Shows the time range row only while night mode is on.
            view.findViewById(R.id.from_to).setVisibility(isChecked ? View.VISIBLE : View.GONE);
            if (isChecked) {
                // Stored values look like "7:5", so the parts are padded for the toast but passed
                // raw to the seconds conversion.
                String[] startTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_start)).split(":");
                String[] endTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_end)).split(":");
                Toast.makeText(getActivity(), "Sende Nachtmodus zum Server : " + addLeadingZeroIfNeeded(startTime[0]) + ":" + addLeadingZeroIfNeeded(startTime[1]) + " - " + addLeadingZeroIfNeeded(endTime[0]) + ":" + addLeadingZeroIfNeeded(endTime[1])
                        , Toast.LENGTH_SHORT).show();
                BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_night_mode_time), getPushFormattedTimeString(startTime[0], startTime[1], endTime[0], endTime[1]));
                // Sends the time range first and then the activated flag "1"; turning off only
                // sends "0" and leaves the stored range.
                BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_night_mode_activated), "1");
            } else {
                Toast.makeText(getActivity(), "Sende Nachtmodus zum Server : Deaktiviert",
                        Toast.LENGTH_SHORT).show();
                BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_night_mode_activated), "0");
            }
        });

        // Seeds 23:00 and 06:00 when night mode was never stored or the end time is empty, so the
        // split reads below find both parts.
        if (!PreferenceHelper.contains(getActivity(), getString(R.string.setting_key_night_mode)) || TextUtil.isEmpty(PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_end)))) {
            PreferenceHelper.putString(getActivity(), getString(R.string.settings_key_night_mode_start), addLeadingZeroIfNeeded("23:00"));
            PreferenceHelper.putString(getActivity(), getString(R.string.settings_key_night_mode_end), addLeadingZeroIfNeeded("06:00"));
        }

        view.findViewById(R.id.from_to).setVisibility(isNightModeEnabled ? View.VISIBLE : View.GONE);
        String[] startTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_start)).split(":");
        String[] endTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_end)).split(":");
        // Each part is padded separately, e.g. stored "7:5" and "23:0" render as 07, 05, 23, 00 in
        // the summary string.
        String formattedDateFromTo = getString(R.string.setting_sleep_summary, addLeadingZeroIfNeeded(startTime[0]), addLeadingZeroIfNeeded(startTime[1]), addLeadingZeroIfNeeded(endTime[0]), addLeadingZeroIfNeeded(endTime[1]));
        final TextView sleeptimeTv = ((TextView) view.findViewById(R.id.sleeptime));
        sleeptimeTv.setText(formattedDateFromTo);
        sleeptimeTv.setOnClickListener((clickedTv) -> {
            // set Start Time
            setSleepTime();
        });

        SwitchCompat autoWeatherSwitch = view.findViewById(R.id.automaticLocalWeather);
        // Both auto-localizing and anonymous statistics default to on when no preference exists
        // yet.
        autoWeatherSwitch.setChecked(PreferenceHelper.getBooleanOrDefault(getActivity(), getString(R.string.setting_key_autoWeatherLocalizing), true));
        autoWeatherSwitch.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_key_autoWeatherLocalizing), isChecked);
        }));

        SwitchCompat submitAnoymousStatistics = view.findViewById(R.id.submitStatistics);
        submitAnoymousStatistics.setChecked(PreferenceHelper.getBooleanOrDefault(getActivity(), getString(R.string.setting_key_anonymousStatistics), true));
        submitAnoymousStatistics.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            PreferenceHelper.putBoolean(getActivity(), getString(R.string.setting_key_anonymousStatistics), isChecked);
            // Keeps the IOL tracking and the Adjust SDK in step with the switch.
            Application.getTrackingHelper().enableIOLTracking(isChecked);
            Adjust.setEnabled(isChecked);
        }));

        // Opens the region web selection with argument 1.
        view.findViewById(R.id.region_selection).setOnClickListener((btnView) -> {
            ((MainActivity) getActivity()).showRegionSelectionWebView(1);
        });

        String finalRegionString = null;
        int region1 = PreferenceHelper.getInt(getActivity(), getString(R.string.settings_key_region1), 0);
        int region2 = PreferenceHelper.getInt(getActivity(), getString(R.string.settings_key_region2), 0);
        // Builds the label from names, e.g. region1 3 and region2 5 give regions[3] + ", " +
        // regions[5]; only region2 set gives regions[region2] alone.
        if (region1 > 0) {
            finalRegionString = regions[region1];
        }
        if (region2 > 0) {
            if (finalRegionString == null) {
                finalRegionString = regions[region2];
            } else {
                finalRegionString += (", " + regions[region2]);
            }
        }
        // With no region selected, the TextView keeps whatever text the layout gave it.
        if (TextUtil.isNotEmpty(finalRegionString)) {
            ((TextView) view.findViewById(R.id.selectedRegions)).setText(finalRegionString);
        }

        view.findViewById(R.id.state_selection).setOnClickListener((btnView) -> {
            ((MainActivity) getActivity()).showStateSelectionWebView();
        });

        // Maps the stored state code to a label: "bwrp" both, "bw" and "rp" single states
        // (case-insensitive), anything else, including the default "none", the no-info text.
        String selectedState = PreferenceHelper.getStringOrDefault(getActivity(), getString(R.string.setting_key_region), "none");
        String finalStateString = getString(R.string.region_no_info_text);
        if ("bwrp".equalsIgnoreCase(selectedState)) {
            finalStateString = getString(R.string.both_text);
        } else if ("bw".equalsIgnoreCase(selectedState)) {
            finalStateString = getString(R.string.region_bw);
        } else if ("rp".equalsIgnoreCase(selectedState)) {
            finalStateString = getString(R.string.region_rp);
        }

        ((TextView) view.findViewById(R.id.selectedStates)).setText(finalStateString);

        String version;
        try {
            // Reads this app's versionName; a lookup failure leaves version empty, which hides the
            // row below.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        if (TextUtil.isNotEmpty(version)) {
            ((TextView) view.findViewById(R.id.setting_version_tv)).setText(getString(R.string.settings_version_txt, version));
        } else {
            view.findViewById(R.id.setting_version_tv).setVisibility(View.GONE);
        }
    }

    /**
     * Opens the start-time dialog prefilled from the stored start; confirming it stores the start
     * and then opens the end-time dialog, whose result goes to onTimeSet.
     */
    private void setSleepTime() {
        String startTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_start));
        // Fallbacks used when no start is stored or parsing fails.
        int startHour = Integer.valueOf("23");
        int startMinute = Integer.valueOf("00");
        if (TextUtil.isNotEmpty(startTime)) {
            try {
                startTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_start));
                String[] str = startTime.split(":");
                // If parsing fails after the hour, the parsed hour is kept with the fallback
                // minute.
                startHour = Integer.valueOf(str[0]);
                startMinute = Integer.valueOf(str[1]);
            } catch (Exception e) {
                Log.e(TAG, "Int-Conversion Error: " + e.getMessage());
            }
        }
        TimePickerDialog dateFrom = new TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
            // The start is stored as soon as it is picked; if the end dialog is then dismissed,
            // onTimeSet does not run, so the summary and push configuration are not updated.
            PreferenceHelper.putString(getActivity(), getString(R.string.settings_key_night_mode_start), hourOfDay + ":" + minute);
            String endTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_end));
            int endHour = Integer.valueOf("06");
            int endMinute = Integer.valueOf("00");
            if (TextUtil.isNotEmpty(endTime)) {
                try {
                    endTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_end));
                    String[] str = endTime.split(":");
                    endHour = Integer.valueOf(str[0]);
                    endMinute = Integer.valueOf(str[1]);
                } catch (Exception e) {
                    Log.e(TAG, "Int-Conversion Error: " + e.getMessage());
                }
            }
            // Passing this routes the confirmed end time to onTimeSet; 24-hour mode as for the
            // start dialog.
            TimePickerDialog dateTo = new TimePickerDialog(getActivity(), this, endHour, endMinute, true);
            dateTo.setTitle("Endzeit - Nachtmodus");
            dateTo.setIcon(R.drawable.ic_access_time_black_24dp);
            dateTo.show();
        }, startHour, startMinute, true);
        dateFrom.setTitle("Startzeit - Nachtmodus");
        dateFrom.setIcon(R.drawable.ic_access_time_black_24dp);
        dateFrom.show();
    }

    /**
     * Pads only strings of exactly one character, e.g. "7" becomes "07"; "23" and "23:00" come
     * back unchanged.
     */
    public String addLeadingZeroIfNeeded(String str) {
        char[] timeChars = str.toCharArray();
        if (timeChars.length == 1) {
            return "0" + str;
        } else {
            return str;
        }
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Stores the end time, then re-reads the start stored by the first dialog to build the
        // summary.
        PreferenceHelper.putString(getActivity(), getString(R.string.settings_key_night_mode_end), hourOfDay + ":" + minute);
        String[] startTime = PreferenceHelper.getString(getActivity(), getString(R.string.settings_key_night_mode_start)).split(":");
        String formattedDateFromTo = getString(R.string.setting_sleep_summary, addLeadingZeroIfNeeded(startTime[0]), addLeadingZeroIfNeeded(startTime[1]), addLeadingZeroIfNeeded(String.valueOf(hourOfDay)), addLeadingZeroIfNeeded(String.valueOf(minute)));
        ((TextView) mRootView.findViewById(R.id.sleeptime)).setText(formattedDateFromTo);
        // Sends the same "start,end" seconds format as getPushFormattedTimeString but leaves the
        // activated flag untouched.
        BreakingPush.getInstance().addConfiguration(getString(R.string.breaking_push_key_night_mode_time), getMilliSecondsFromTime(startTime[0], startTime[1]) + "," + getMilliSecondsFromTime(String.valueOf(hourOfDay), String.valueOf(minute)));
    }
}

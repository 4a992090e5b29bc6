/*
 * Shows saved weather cities in a RecyclerView, with one fixed row on top for the current-location
 * city or a permission/location prompt, and an optional "add city" row after the list.
 * updateWeather reloads the cities from WeatherPrefs, takes a leading current-location city out
 * into currentCity, and re-announces every row. getItemViewType and onBindViewHolder share the
 * same position rules: row 0 is special, rows 1..n map to list index position - 1, and row n + 1
 * is the add row. View holders load forecasts asynchronously, delete cities in place, and open the
 * detail screen through MainActivity.
 */
package com.pelrivo.library.fragment.weather;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivo.library.R;
import com.pelrivo.library.activity.MainActivity;
import com.pelrivo.library.fragment.weather.weather0ld.WeatherPrefs;
import com.pelrivo.library.fragment.weather.weather0ld.dataHolder.WeatherCity;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.Forecast;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Current;
import com.pelrivo.library.fragment.weather.weather0ld.forecast.sub.currents.Currents;
import com.pelrivo.library.util.ResourceIdentifier;

import java.util.ArrayList;

/**
 * Adapter positions are offset by one against mWeatherFragmentItems because row 0 is always
 * reserved for the current city or the permission prompt.
 */
public class WeatherFragmentAdapter extends RecyclerView.Adapter<WeatherFragmentAdapter.WeatherFragmentViewHolder> {

    /**
     * Click handler given to the "no permission" row. It is only attached while havePermission is
     * false.
     */
    private View.OnClickListener permissionListener;
    /**
     * Together with haveLocation, this decides whether row 0 shows the prompt (either flag false)
     * or currentCity.
     */
    private boolean havePermission = false;
    private boolean haveLocation = false;

    private final Activity activity;
    /**
     * Set by updateWeather only when the first saved city reports isCurrent(). Otherwise it keeps
     * its earlier value.
     */
    private WeatherCity currentCity;
    /**
     * Saved cities without the current-location city, which updateWeather removes from the front.
     */
    private ArrayList<WeatherCity> mWeatherFragmentItems = new ArrayList<>();
    private View.OnClickListener searchClickListener;
    /**
     * When true, getItemCount adds a trailing row that holds the add button and delete buttons are
     * shown on city rows.
     */
    private boolean mShowLastItem = false;
    private LayoutInflater inflater;

    public WeatherFragmentAdapter(LayoutInflater layoutInflater, Activity activity) {
        this.inflater = layoutInflater;
        this.activity = activity;

    }

    @Override
    public int getItemCount() {
        // The + 1 is row 0. For example, 3 cities with the add row shown give 3 + 1 + 1 = 5 rows:
        // row 0, cities at 1 to 3, and the add row at 4.
        int cnt = mWeatherFragmentItems.size() + 1;
        if (mShowLastItem) {
            cnt++;
        }
        return cnt;
    }

    @Override
    public int getItemViewType(int position) {
        final int typeLastItem = 0;
        final int typeDefault = Integer.MAX_VALUE;
        final int typeNoPermission = 2;

        // Position size + 1 only exists while mShowLastItem adds that extra row. Without it, the
        // highest position is size.
        if (position == mWeatherFragmentItems.size() + 1) {
            return typeLastItem;
        }

        if (position == 0) {
            if (!havePermission || !haveLocation) {
                return typeNoPermission;
            }
            // With permission and location but no currentCity, row 0 falls through to typeDefault
            // and onBindViewHolder leaves it unbound.
            if (currentCity != null) {
                return 1;
            }
        } else if (mWeatherFragmentItems.size() >= position) {
            return 1;
        }

        // Any type other than 0 and 2 is inflated as a normal weather row by onCreateViewHolder.
        return typeDefault;
    }

    public boolean isHaveLocation() {
        return haveLocation;
    }

    public boolean isHavePermission() {
        return havePermission;
    }

    public boolean isShowLastItem() {
        return mShowLastItem;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Unlike setHavePermission, this only stores the flag and announces no change.
     */
    public void setHaveLocation(boolean haveLocation) {
        this.haveLocation = haveLocation;
    }

    public void setHavePermission(boolean havePermission) {
        this.havePermission = havePermission;
        // Reloads and re-announces all rows, so row 0 switches between the prompt and the current
        // city.
        updateWeather();
    }

    public void setPermissionOnClickListener(View.OnClickListener onclickListener) {
        this.permissionListener = onclickListener;
    }

    public void setSearchOnClickListener(View.OnClickListener onclickListener) {
        this.searchClickListener = onclickListener;
    }

    public void setShowLastItem(boolean showLastItem) {
        // Removal is announced with the count before the flag changes and insertion with the count
        // after, so the two ranges differ by the add row; row 0 stays.
        notifyItemRangeRemoved(1, getItemCount() - 1);
        this.mShowLastItem = showLastItem;
        notifyItemRangeInserted(1, getItemCount() - 1);
    }

    public void updateWeather() {
        // Removal is announced with the old count before the list is replaced. The insertion notice
        // below uses the new count.
        notifyItemRangeRemoved(0, getItemCount());

        mWeatherFragmentItems = WeatherPrefs.getSavedCities(activity);
        if (mWeatherFragmentItems == null) {
            mWeatherFragmentItems = new ArrayList<>();
        }

        // Only index 0 is checked, so a current-location city saved at any other index stays in
        // the list as a normal row.
        if (mWeatherFragmentItems.size() > 0 && mWeatherFragmentItems.get(0).isCurrent()) {
            currentCity = mWeatherFragmentItems.get(0);
            mWeatherFragmentItems.remove(0);
        }

        notifyItemRangeInserted(0, getItemCount());
    }

    @Override
    public void onBindViewHolder(@NonNull WeatherFragmentViewHolder weatherFragmentViewHolder, int i) {

        // Matches the add-row check in getItemViewType, so this holder always has the
        // weather_edit_list_item layout.
        if (i == mWeatherFragmentItems.size() + 1) {
            // bind for add position
            weatherFragmentViewHolder.showLast(mShowLastItem);
        } else if (i == 0) {
            // bind zero position
            if (!havePermission || !haveLocation) {
                // The holder here has the weather_permission_list_item layout because
                // getItemViewType returned 2 for the same flags.
                weatherFragmentViewHolder.noPermission();
            } else if (currentCity != null) {
                // bind current position
                weatherFragmentViewHolder.bind(currentCity, false, i);
            }
        } else if (mWeatherFragmentItems.size() >= i) {
            // bind position inside list
            weatherFragmentViewHolder.bind(mWeatherFragmentItems.get(i - 1), mShowLastItem, !havePermission ? i - 1 : i);
        }

    }

    @NonNull
    @Override
    public WeatherFragmentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // View type 0 is the add row and 2 is the permission prompt. Types 1 and Integer.MAX_VALUE
        // both use the city layout.
        if (i == 0) {
            return new WeatherFragmentViewHolder(inflater.inflate(R.layout.weather_edit_list_item, viewGroup, false));
        } else if (i == 2) {
            return new WeatherFragmentViewHolder(inflater.inflate(R.layout.weather_permission_list_item, viewGroup, false));
        } else {
            return new WeatherFragmentViewHolder(inflater.inflate(R.layout.weather_list_item, viewGroup, false));
        }


    }

    /**
     * Inner (non-static) class, because its click handlers call the adapter's notify methods and
     * read its list, activity and listeners.
     */
    class WeatherFragmentViewHolder extends RecyclerView.ViewHolder {
        private View view;
        /**
         * City last bound to this holder. The asynchronous forecast callback compares against it
         * to detect that the holder was recycled.
         */
        private WeatherCity city;
        private boolean showingDelete;

        private View mainContent;
        private View deleteContent;
        private TextView temp;
        private TextView title;
        private ImageView warn;
        private ImageView sign;
        private ImageView arrow;

        public WeatherFragmentViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            arrow = (ImageView) view.findViewById(R.id.arrow);
            temp = (TextView) this.view.findViewById(R.id.textview_titleA);
            title = (TextView) this.view.findViewById(R.id.textviewB);
            sign = (ImageView) this.view.findViewById(R.id.sign);
            warn = (ImageView) this.view.findViewById(R.id.warn);
            mainContent = this.view.findViewById(R.id.main_content);
            deleteContent = this.view.findViewById(R.id.delete);
        }

        public void bind(WeatherCity city, boolean showDelete, int position) {

            // Skips rebinding when this holder already shows the very same city object (reference
            // equality) with the same delete state. A different object for the same city is rebound.
            if (!(city == null || this.city != city) && showingDelete == showDelete) {


                return;
            }
            this.city = city;
            showingDelete = showDelete;

            // Every view is reset to a placeholder ("--", no icon, a no-connection background, no
            // click) before the new city's data is applied, so a recycled holder never shows the
            // previous city.
            arrow.setVisibility(View.INVISIBLE);
            temp.setText("--");
            title.setText("");
            sign.setVisibility(View.INVISIBLE);
            ((ImageView) view.findViewById(R.id.bg)).setImageResource(R.drawable.no_connection_ic);
            warn.setVisibility(View.INVISIBLE);
            mainContent.setOnClickListener(null);

            if (showDelete) {
                deleteContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes from storage first, then searches the adapter list by reference.
                        // A match at list index i is row i + 1 because of the fixed row 0.
                        WeatherPrefs.deleteCity(activity, city);
                        for (int i = 0; i < mWeatherFragmentItems.size(); i++) {
                            if (mWeatherFragmentItems.get(i) == city) {
                                mWeatherFragmentItems.remove(city);
                                notifyItemRemoved(i + 1);
                                break;
                            }
                        }
                    }
                });
                deleteContent.setVisibility(View.VISIBLE);
                // Slides the main content 106 dp to the left, converted to pixels for the screen
                // density, so that the delete area beside it becomes visible.
                mainContent.setX(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -106, activity.getResources().getDisplayMetrics()));
            } else {
                deleteContent.setVisibility(View.GONE);
                deleteContent.setOnClickListener(null);
                mainContent.setX(0);
            }

            if (city != null && city.getForecast() == null) {
                // Requests the forecast asynchronously. The result is stored on the city either
                // way, but only drawn if this holder still shows that same city object.
                WeatherPrefs.getForecast(activity, city, true, new WeatherPrefs.forecastCallback() {
                    @Override
                    public void
                    onForecast(final Forecast f, boolean isFromCache) {
                        city.setForecast(f);
                        if (WeatherFragmentViewHolder.this.city == city) {
                            WeatherFragmentViewHolder.this.setForecast(f);
                        }
                    }
                });
            } else if (city.getForecast() != null) {
                // set from cache
                setForecast(city.getForecast());
            }
        }

        public void noPermission() {
            view.findViewById(R.id.no_location_message).setVisibility(View.VISIBLE);
            if (!havePermission) {
                view.findViewById(R.id.no_location_message).setOnClickListener(permissionListener);
                ((TextView) view.findViewById(R.id.title)).setText(activity.getResources().getString(R.string.weather_no_permission_title));
                ((TextView) view.findViewById(R.id.text)).setText(activity.getResources().getString(R.string.weather_no_permission_text));
            } else {
                view.findViewById(R.id.no_location_message).setOnClickListener(null);
                ((TextView) view.findViewById(R.id.title)).setText(activity.getResources().getString(R.string.weather_no_gps_title));
                ((TextView) view.findViewById(R.id.text)).setText(activity.getResources().getString(R.string.weather_no_gps_text));
            }

        }

        public void setForecast(final Forecast forecast) {
            if (forecast != null) {
                try {
                    // Only the current-location city gets the arrow.
                    if (city.isCurrent()) {
                        arrow.setVisibility(View.VISIBLE);
                    }

                    if (forecast.hasAlert()) {
                        warn.setVisibility(View.VISIBLE);
                    }

                    // Reads the first Current of the first Currents entry. Any failure here or
                    // below is swallowed by the catch, leaving the placeholders that bind set.
                    Current current = (Current) ((Currents) forecast.getCurrents().get(0)).getCurrent().get(0);

                    // intValue truncates, so 21.7 is shown as "21°" and -3.8 as "-3°".
                    int temperature = current.getTemperature().intValue();
                    String tempVal = String.valueOf(temperature);
                    temp.setText(tempVal + "\u00B0");

                    title.setText(city.getName());

                    String cD = current.getCode() + "";
                    int drawableForWeatherIcon = ResourceIdentifier.getDrawableForWeatherIconGrey(activity, cD);
                    // A resource id of 0 means no matching drawable was found, so the icon stays
                    // hidden.
                    if (drawableForWeatherIcon != 0) {
                        sign.setVisibility(View.VISIBLE);
                        sign.setImageResource(drawableForWeatherIcon);
                    }

                    int drawableForWeatherBackground = ResourceIdentifier.getDrawableForWeatherBackground(activity, cD);
                    if (drawableForWeatherBackground != 0) {
                        ((ImageView) view.findViewById(R.id.bg)).setImageResource(drawableForWeatherBackground);
                    }
                    mainContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the saved list again, which still has the current-location
                            // city at its front, so pos is an index into the saved list rather
                            // than an adapter position. pos stays 0 if no saved city equals this
                            // one.
                            ArrayList<WeatherCity> cities = WeatherPrefs.getSavedCities(activity);
                            int pos = 0;
                            for (int i = 0; i < cities.size(); i++) {
                                if (cities.get(i).equals(city)) {
                                    pos = i;
                                    break;
                                }
                            }

                            if (activity != null) {
                                ((MainActivity) activity).showWeatherDetailFragment(pos);
                            }
                        }
                    });
                } catch (Exception ignored) {

                }
            }
        }


        public void showLast(boolean showLastItem) {
            // The click listener is attached even while the button is hidden.
            view.findViewById(R.id.add_weather).setVisibility(showLastItem ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.add_weather).setOnClickListener(searchClickListener);
        }
    }
}

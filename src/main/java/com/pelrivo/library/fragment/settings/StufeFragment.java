/*
 * Lets the user choose one of four weather warning levels and keeps a push subscription in step
 * with the choice. The chosen level is stored as an index from 0 to 3 under the weather warning
 * preference key. Opening the view shows a check mark next to the stored option. A click hides all
 * marks, shows the clicked one and hands the old and new index to updateWarningKey. That method
 * writes the new index and moves the subscription from topic "storm_" plus old index + 1 to the
 * new one.
 */
package com.pelrivo.library.fragment.settings;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelrivo.android.library.util.PreferenceHelper;
import com.pelrivo.breakingpush.BreakingPush;
import com.pelrivo.library.R;

public class StufeFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = StufeFragment.class.getSimpleName();
    
    /**
     * Holds the one fragment that getInstance hands out, so every caller of getInstance shares the
     * same object for the life of the process.
     */
    private static StufeFragment instance;
    public StufeFragment() {
        // Required empty public constructor
    }

    /**
     * The first call creates the fragment and later calls return the same object; nothing here
     * passes arguments, so the fragment reads its state from preferences instead.
     */
    public static StufeFragment getInstance(){
        if (instance==null){
            instance = new StufeFragment();
        }

        return instance;
    }


    /**
     * If an option from warn preferences is clicked just update the newly selected option
     */
    private void updateWarningKey(int old, int _new) {
        // Clicking the already selected option neither writes the preference nor touches any
        // subscription.
        if(old == _new){
            return;
        }

        // Topic numbers are the index plus one. Example: nothing stored yet (old 4) and option_2
        // clicked (new 1) unsubscribes "storm_5" and subscribes "storm_2".
        PreferenceHelper.setInt(getActivity(), getString(R.string.setting_weather_warning_key), _new);
        BreakingPush.getInstance().unSubscribe("storm_"+(old + 1));

        BreakingPush.getInstance().subscribe("storm_"+(_new + 1));
    }

    @Override
    public void onClick(View v) {
        // Clears all four marks first so that after the branch below only the clicked option's
        // mark is visible.
        getView().findViewById(R.id.option_1_check).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.option_2_check).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.option_3_check).setVisibility(View.INVISIBLE);
        getView().findViewById(R.id.option_4_check).setVisibility(View.INVISIBLE);

        // With nothing stored, the previous index counts as 4 (off), the default of every reader
        // of this key.
        int stufe = PreferenceHelper.getInt(getActivity(),getString(R.string.setting_weather_warning_key),4);

        // Maps option_1 to option_4 onto indices 0 to 3, the same indices onCreateView uses to
        // pick the mark.
        int id = v.getId();
        if (id == R.id.option_1) {
            getView().findViewById(R.id.option_1_check).setVisibility(View.VISIBLE);
            updateWarningKey(stufe, 0);
        } else if (id == R.id.option_2) {
            getView().findViewById(R.id.option_2_check).setVisibility(View.VISIBLE);
            updateWarningKey(stufe, 1);
        } else if (id == R.id.option_3) {
            getView().findViewById(R.id.option_3_check).setVisibility(View.VISIBLE);
            updateWarningKey(stufe, 2);
        } else if (id == R.id.option_4) {
            getView().findViewById(R.id.option_4_check).setVisibility(View.VISIBLE);
            updateWarningKey(stufe, 3);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The more_options image acts as a back button; the four option rows share this fragment
        // as their click listener.
        View view = inflater.inflate(R.layout.fragment_stuhe, container, false);
        ((ImageView)view.findViewById(R.id.more_options)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment has left its activity, and without this
                // check getActivity() would be null.
                if (getActivity() == null) {
                    return;
                }
                getActivity().onBackPressed();
            }
        });

        view.findViewById(R.id.option_1).setOnClickListener(this);
        view.findViewById(R.id.option_2).setOnClickListener(this);
        view.findViewById(R.id.option_3).setOnClickListener(this);
        view.findViewById(R.id.option_4).setOnClickListener(this);
        
        // All marks start hidden, so a stored value outside 0 to 3, including the default 4, shows
        // no mark at all.
        view.findViewById(R.id.option_1_check).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.option_2_check).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.option_3_check).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.option_4_check).setVisibility(View.INVISIBLE);

        int stufe = PreferenceHelper.getInt(getActivity(), getString(R.string.setting_weather_warning_key), 4);
        if(stufe == 0){
            view.findViewById(R.id.option_1_check).setVisibility(View.VISIBLE);
        }
        else if(stufe == 1){
            view.findViewById(R.id.option_2_check).setVisibility(View.VISIBLE);
        }
        else if(stufe == 2){
            view.findViewById(R.id.option_3_check).setVisibility(View.VISIBLE);
        }
        else if(stufe == 3){
            view.findViewById(R.id.option_4_check).setVisibility(View.VISIBLE);
        }


        return view;
    }
    
}

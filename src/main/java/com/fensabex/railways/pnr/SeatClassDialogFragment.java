/*
 * Shows a title-less dialog for picking a travel class from a supplied list and a quota. Its
 * button turns the class label into a short class code and stores it under classopt, stores the
 * quota value under quata, then opens SeatQueryResult with the class list when the stored tag is
 * seat, or CurrentSeatQueryResult otherwise.
 */
package com.fensabex.railways.pnr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;

import vector.media.livetrainstatus.app.R;

@SuppressLint("NewApi")
public class SeatClassDialogFragment extends DialogFragment {

    /**
     * This is static, so all instances share it, and each newInstance call replaces it. It holds
     * the application context, so no closed screen is kept; the dialog itself works with
     * getActivity().
     */
    static Context context;
    ArrayList<String> classes;
    SharedPreferences prefs;
    Spinner classSpinner, quotaSpinner;
    String[] quotaValues;

    static SeatClassDialogFragment newInstance(Context context,
                                               ArrayList<String> cl_array) {

        SeatClassDialogFragment f = new SeatClassDialogFragment();
        SeatClassDialogFragment.context = context.getApplicationContext();
        Bundle args = new Bundle();
        // The class list travels in the fragment arguments, so onCreateView reads it back from
        // there, also after the fragment is recreated.
        args.putStringArrayList("cl_array", cl_array);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_seat,
                container, false);

        // Any exception during setup is swallowed, and the view is returned wired only as far as
        // setup got.
        try {

            classes = getArguments().getStringArrayList("cl_array");
            prefs = getActivity().getSharedPreferences(
                    "vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
            ImageView cancelButton = (ImageView) view
                    .findViewById(R.id.cancel_btn);
            // The spinner shows the class labels exactly as passed in; the mapping below compares
            // them ignoring case.
            classSpinner = (Spinner) view.findViewById(R.id.spinnerclass);

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<>(
                    getActivity(), android.R.layout.simple_list_item_1, classes);

            // Drop down layout style
            dataAdapter1
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            classSpinner.setAdapter(dataAdapter1);
            // Both spinners start at their first entry each time the view is built.
            classSpinner.setSelection(0);

            quotaSpinner = (Spinner) view.findViewById(R.id.spinnerquata);
            quotaSpinner.setSelection(0);

            Button seatgetButton = (Button) view.findViewById(R.id.seatget);

            quotaValues = getResources().getStringArray(R.array.quota_seat_arrayValues);

            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            seatgetButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent intent;

                    // A missing tag reads as the empty string and leads to CurrentSeatQueryResult,
                    // which gets no class list.
                    if (prefs.getString("tag", "").equals("seat")) {
                        intent = new Intent(getActivity(), SeatQueryResult.class);
                        // Only the seat result screen receives the class list, under class_array.
                        intent.putStringArrayListExtra("class_array", classes);

                    } else {
                        intent = new Intent(getActivity(), CurrentSeatQueryResult.class);

                    }

                    String classSelected = classSpinner.getSelectedItem()
                            .toString();

                    String className;
                    // Labels map to codes ignoring case: Sleeper Class gives SL and Third AC gives
                    // 3A. Any label not listed here falls to 2S.
                    if (classSelected.equalsIgnoreCase("FIRST AC")) {
                        className = "1A";
                    } else if (classSelected.equalsIgnoreCase("SECOND AC")) {
                        className = "2A";
                    } else if (classSelected.equalsIgnoreCase("THIRD AC")) {
                        className = "3A";
                    } else if (classSelected.equalsIgnoreCase("3 AC ECONOMY")) {
                        className = "3E";
                    } else if (classSelected.equalsIgnoreCase("AC CHAIR CAR")) {
                        className = "CC";
                    } else if (classSelected.equalsIgnoreCase("FIRST CLASS")) {
                        className = "FC";
                    } else if (classSelected.equalsIgnoreCase("SLEEPER CLASS")) {
                        className = "SL";
                    } else {
                        className = "2S";
                    }

                    // Two separate synchronous commits write classopt and then quata, so both are
                    // stored before startActivity.
                    prefs.edit().putString("classopt", className).commit();

                    // The quota spinner's position indexes quota_seat_arrayValues; position 0
                    // stores the first value.
                    prefs.edit()
                            .putString("quata",
                                    quotaValues[quotaSpinner
                                            .getSelectedItemPosition()]).commit();

                    startActivity(intent);
                    dismiss();

                }
            });
        } catch (Exception ignored) {
        }

        return view;
    }
}

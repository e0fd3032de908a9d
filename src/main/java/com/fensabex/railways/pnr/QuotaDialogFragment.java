/*
 * Shows a title-less dialog for picking a seat quota. Its button stores the chosen quota's value
 * in shared preferences under quata, opens SeatQueryResult when the stored tag is seat and
 * CurrentSeatQueryResult otherwise, and then closes the dialog.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import vector.media.livetrainstatus.app.R;

@SuppressLint("NewApi")
public class QuotaDialogFragment extends DialogFragment {

    /**
     * This is static, so all instances share it, and each newInstance call replaces it. It holds
     * the application context, so no closed screen is kept; the dialog itself works with
     * getActivity().
     */
    static Context context;
    SharedPreferences prefs;
    String[] quotaValues;
    Spinner quotaSpinner;

    static QuotaDialogFragment newInstance(Context context) {

        QuotaDialogFragment f = new QuotaDialogFragment();
        QuotaDialogFragment.context = context.getApplicationContext();

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Requested before inflating, because Android needs window features set before the
        // dialog's content is.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.popup_seat_withclass, container,
                false);

        // Any exception during setup is swallowed; the view is still returned, possibly without
        // working buttons.
        try {

            prefs = getActivity().getSharedPreferences(
                    "vector.media.livetrainstatus.app", Context.MODE_PRIVATE);
            ImageView cancelButton = (ImageView) view
                    .findViewById(R.id.cancel_btn);

            quotaSpinner = (Spinner) view.findViewById(R.id.spinnerquata);
            // Selection starts at the first quota each time the view is built.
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

                    // A missing tag reads as the empty string, so it opens CurrentSeatQueryResult.
                    if (prefs.getString("tag", "").equals("seat")) {
                        intent = new Intent(getActivity(), SeatQueryResult.class);

                    } else {
                        intent = new Intent(getActivity(), CurrentSeatQueryResult.class);

                    }

                    // The spinner position indexes quota_seat_arrayValues, so position 2 stores
                    // the third value. commit writes synchronously, before the next screen starts.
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

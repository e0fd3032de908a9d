/*
 * Reads the PNR field on submit, trims it and checks it before opening the result screen.
 */
package com.fensabex.railways.pnr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import vector.media.livetrainstatus.app.R;

/**
 * PNR input. Only a 10 digit number opens PnrStatusResult (extra "pnr"); anything else is refused.
 */
public class PnrStatus extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pnrstatus);
		setupToolbar(R.string.pnr_status1);
		final EditText pnrInput = (EditText) findViewById(R.id.pnr_input);
		findViewById(R.id.pnr_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pnr = pnrInput.getText().toString().trim();
				// The whole trimmed string must be exactly ten ASCII digits: "1234567890" passes,
				// while "12345 67890" or a nine-digit entry shows the invalid-PNR toast.
				if (!pnr.matches("\\d{10}")) {
					Toast.makeText(PnrStatus.this, R.string.msg_invalid_pnr, Toast.LENGTH_SHORT).show();
					return;
				}
				// The result screen receives the trimmed value.
				startActivity(new Intent(PnrStatus.this, PnrStatusResult.class).putExtra("pnr", pnr));
			}
		});
	}
}

/*
 * Takes a train number and opens the timetable screen for it, either from typed input or from a
 * tapped history row. onCreate wires the submit button and the list clicks, and both paths go
 * through open. onResume rebuilds the list every time the screen returns, reading the stored
 * history string. The list stays empty until a value is stored under that key.
 */
package vector.media.livetrainstatus.app.aa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import vector.media.livetrainstatus.app.R;

/**
 * Train number input for the timetable, with the history TrainSchaduleActivity.cacheRoute keeps
 * in "TSA". A number or a history entry opens TrainSchaduleActivity with extra "mess".
 */
public class SchaduleActivity extends com.fensabex.railways.pnr.BaseActivity {
	static final String HISTORY_KEY = "history";
	private ListView historyList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schadule);
		setupToolbar(R.string.time_table1);
		final EditText trainInput = (EditText) findViewById(R.id.train_input);
		findViewById(R.id.train_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed, so input made only of spaces counts as empty and shows the toast
				// instead of opening.
				String train = trainInput.getText().toString().trim();
				if (train.isEmpty()) {
					Toast.makeText(SchaduleActivity.this, R.string.msg_enter_train, Toast.LENGTH_SHORT).show();
				} else {
					open(train);
				}
			}
		});
		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each row holds the history string itself, so the tapped text is sent as the
				// train number.
				open((String) parent.getItemAtPosition(position));
			}
		});
	}

	private void open(String mess) {
		startActivity(new Intent(this, TrainSchaduleActivity.class).putExtra("mess", mess));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on each return, so a train just looked up shows at the top.
		String history = getSharedPreferences("TSA", MODE_PRIVATE).getString(HISTORY_KEY, null);
		// split takes a regex, so the caret is escaped: "a^b" gives two rows, and a missing value
		// gives an empty list.
		historyList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				history == null ? new String[0] : history.split("\\^")));
	}
}

/*
 * Records the tapped row as the activity's selected position and asks the level adapter to redraw,
 * so getView moves the highlight and check mark to that row.
 */
package pushup.workout.pushups;

import android.view.View;
import android.widget.AdapterView;

class LevelItemClickListener implements AdapterView.OnItemClickListener {
	final LevelAdjustActivity activity;

	LevelItemClickListener(LevelAdjustActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedPosition = position;
		activity.levelAdapter.notifyDataSetChanged();
	}
}

/*
 * Supplies the rows of the level list, one per LevelTable level. Each row shows a title derived
 * from its position and the level's set sequence, and the row whose position equals the activity's
 * selectedPosition also shows a check mark. A recycled row keeps a LevelItemHolder in its tag, so
 * its child views are found only once.
 */
package pushup.workout.pushups;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class LevelListAdapter extends BaseAdapter {
	final LevelAdjustActivity activity;

	public LevelListAdapter(LevelAdjustActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public int getCount() {
		return LevelTable.getLevelCount();
	}

	@Override
	public Object getItem(int position) {
		// Items are identified by their position alone, both as the item and as its id.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RelativeLayout itemLayout;
		LevelItemHolder holder;

		// A new row is inflated and its views are cached in a holder; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			itemLayout = (RelativeLayout) LayoutInflater.from(activity).inflate(
			        R.layout.level_list_item, null);
			TextView title = (TextView) itemLayout.findViewById(R.id.text_title);
			TextView detail = (TextView) itemLayout.findViewById(R.id.text_detail);
			ImageView check = (ImageView) itemLayout.findViewById(R.id.check_image);
			holder = new LevelItemHolder(activity);

			holder.titleView = title;
			holder.detailView = detail;
			holder.checkView = check;

			itemLayout.setTag(holder);
			convertView = itemLayout;
		}
		else {
			holder = (LevelItemHolder) convertView.getTag();
		}

		StringBuilder titleBuilder = new StringBuilder();
		// Every nine positions form one level, split into three groups of three difficulties. For
		// position 13: level 13 / 9 + 1 = 2, type 13 % 9 = 4, group 4 / 3 = 1 shown as -2, and
		// difficulty 4 % 3 = 1, the normal one.
		int levelId = position / 9 + 1;
		titleBuilder.append(activity.getResources().getString(R.string.level_prefix) + " "
		        + levelId);
		int levelType = (position % 9);
		switch (levelType / 3) {
		case 0:
			titleBuilder.append("-1");
			break;
		case 1:
			titleBuilder.append("-2");
			break;
		case 2:
			titleBuilder.append("-3");
			break;
		}
		switch (levelType % 3) {
		case 0:
			titleBuilder
			        .append("(" + activity.getResources().getString(R.string.easy) + ")");
			break;
		case 1:
			titleBuilder.append("(" + activity.getResources().getString(R.string.normal)
			        + ")");
			break;
		case 2:
			titleBuilder.append("(" + activity.getResources().getString(R.string.hard) + ")");
			break;
		}
		holder.titleView.setText(titleBuilder.toString());
		holder.detailView.setText(buildLevelDetail(position));
		holder.checkView.setImageResource(R.drawable.check_black);
		// Both branches set visibility, text colors and background, because a recycled row may
		// still carry the other state.
		if (position == activity.selectedPosition) {
			holder.checkView.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(activity.getResources().getColor(
			        R.color.material_black_87));
			holder.detailView.setTextColor(activity.getResources().getColor(
			        R.color.material_black_87));
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.yellow));
		}
		else {
			holder.checkView.setVisibility(View.INVISIBLE);
			holder.titleView.setTextColor(activity.getResources().getColor(
			        R.color.material_white_87));
			holder.detailView.setTextColor(activity.getResources().getColor(
			        R.color.material_white_87));
			convertView.setBackgroundColor(activity.getResources().getColor(R.color.transparent_color));
		}

		return convertView;
	}

	/**
	 * Joins all but the last value of the level's set array with dashes, so {2, 3, 4, 9} becomes
	 * 2-3-4. The position is first translated by the activity's mapPosition. An array with one
	 * element or none gives an empty string.
	 */
	private String buildLevelDetail(int position) {
		int mappedPosition = activity.mapPosition(position);
		Log.d("Level", "position:" + position + " --> " + mappedPosition);
		StringBuilder builder = new StringBuilder();
		int[] levels = LevelTable.getLevelSets(activity, mappedPosition);
		for (int i = 0; i < levels.length - 1; i++) {
			builder.append(levels[i] + "-");
		}
		// Drops the trailing dash left by the loop.
		if (builder.length() > 1)
			builder.deleteCharAt(builder.length() - 1);

		return builder.toString();
	}
}

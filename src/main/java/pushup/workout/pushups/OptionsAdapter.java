/*
 * Supplies the rows of the settings list. getView labels positions 0 to 15 through a position
 * switch, and the row count comes from outside through setCount. Positions 0 and 9 are section
 * headers that cannot be clicked, position 1 is a checkbox row for Google Fit sync, and the rest
 * are title-and-subtitle rows. Each new row view gets an OptionsViewHolder as its tag, so recycled
 * views skip the findViewById lookups. Row 1 reads the host activity's syncEnabled flag and
 * PreferenceStore on every bind, so redrawing the list after either changes shows the new state.
 */
package pushup.workout.pushups;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import pushup.workout.common.AppLauncher;
import pushup.workout.pushups.prefs.PreferenceStore;

class OptionsAdapter extends BaseAdapter {
    private Context context;
    final OptionsActivity activity;
    /**
     * Starts at 0, so the list is empty until setCount is called. Positions above 15 hit the
     * switch's default case and keep whatever text the holder's views already show.
     */
    private int count;

    public OptionsAdapter(OptionsActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // There are no item objects: rows are identified by position alone, and getItemId returns
        // that position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header positions 0 and 9 report disabled, so the ListView does not deliver clicks for
        // them or let them be selected.
        if (position != 0 && position != 9) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Three types map to three layouts: 0 is a header (positions 0 and 9), 2 is the checkbox
        // row (only position 1), and 1 is the subtitle row used for every other position.
        int result = (position == 0 || position == 9) ? 0 : 1;
        if (position == 1) {
            result = 2;
        }
        return result;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. The ListView keeps a
        // separate recycle pool per type, so a header view is never handed to a subtitle or
        // checkbox row.
        return 3;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout rlOut;
        OptionsViewHolder optionsViewHolder;
        // A non-null convertView always comes from the same type's pool, so its tag holds a holder
        // whose fields match this row's layout.
        if (convertView == null) {
            optionsViewHolder = new OptionsViewHolder(this);
            if (getItemViewType(position) == 0) {
                rlOut = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.list_section_head, null);
                optionsViewHolder.titleView = (TextView) rlOut.findViewById(R.id.list_section_title);

            } else if (getItemViewType(position) == 1) {
                rlOut = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.list_item_subtitle, null);
                TextView tv = (TextView) rlOut.findViewById(R.id.title_text);
                TextView sub = (TextView) rlOut.findViewById(R.id.detail_text);
                ImageView image = (ImageView) rlOut.findViewById(R.id.list_item_image);
                // The row image is hidden in every settings row. A holder field that a layout does
                // not fill stays null; a header holder has only titleView.
                image.setVisibility(View.GONE);
                ImageView newFeatureIcon = (ImageView) rlOut.findViewById(R.id.new_feature);
                optionsViewHolder.newFeatureIcon = newFeatureIcon;
                optionsViewHolder.titleView = tv;
                optionsViewHolder.subtitleView = sub;

            } else if (getItemViewType(position) == 2) {
                rlOut = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.list_item_checkbox, null);
                TextView titleView = (TextView) rlOut.findViewById(R.id.list_item_title);
                TextView subTitleView = (TextView) rlOut.findViewById(R.id.list_item_subtitle);
                ImageView image = (ImageView) rlOut.findViewById(R.id.list_item_image);
                image.setVisibility(View.GONE);
                ImageView newFeatureIcon = (ImageView) rlOut.findViewById(R.id.new_feature);
                CheckBox checkBox = (CheckBox) rlOut.findViewById(R.id.list_item_checkbox);
                optionsViewHolder.newFeatureIcon = newFeatureIcon;
                optionsViewHolder.titleView = titleView;
                optionsViewHolder.subtitleView = subTitleView;
                optionsViewHolder.checkBox = checkBox;
            } else {
                rlOut = (RelativeLayout) convertView;
            }
            // The holder rides on the view as its tag, so the else branch below can recover it
            // without any lookups.
            rlOut.setTag(optionsViewHolder);
        } else {
            rlOut = (RelativeLayout) convertView;
            optionsViewHolder = (OptionsViewHolder) convertView.getTag();
        }

        // Reset on every bind so a recycled row never keeps a visible new-feature icon; position 1
        // turns it back on when needed. The null check skips header holders, which have no icon.
        if (optionsViewHolder.newFeatureIcon != null) {
            optionsViewHolder.newFeatureIcon.setVisibility(View.GONE);
        }
        // These positions must line up with OptionsItemClickListener's switch and with the 0, 1
        // and 9 hard-coded in isEnabled and getItemViewType. Moving a row means changing all of
        // them together.
        switch (position) {
            case 0:
                optionsViewHolder.titleView.setText(activity.getString(R.string.page02title1));
                break;
            case 1:
                optionsViewHolder.titleView.setText(activity.getString(R.string.sync_with_google_fit));
                // The icon shows until PreferenceStore records the Google Fit row as touched,
                // which OptionsItemClickListener does when the row is clicked.
                if (!PreferenceStore.isGoogleFitTouched(context)) {
                    optionsViewHolder.newFeatureIcon.setVisibility(View.VISIBLE);
                }
                // Set from activity.syncEnabled on every bind. ResultBroadcastReceiver updates
                // that flag and then refreshes the list.
                optionsViewHolder.checkBox.setChecked(activity.syncEnabled);
                long lastSyncTime = PreferenceStore.getGoogleFitSyncTime(context);
                // The last-sync subtitle needs both sync on and a stored sync time other than 0.
                // With sync off, or a time of 0, the subtitle repeats the sync_with_google_fit
                // title text.
                if (activity.syncEnabled && lastSyncTime != 0) {
                    optionsViewHolder.subtitleView
                            .setText(activity.getString(R.string.last_sync) + activity.formatLastUpdate());
                } else {
                    optionsViewHolder.subtitleView.setText(activity.getString(R.string.sync_with_google_fit));
                }
                break;
            case 2:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02widget));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02widgetsub));
                break;
            case 3:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02alarm));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02alarmsub));
                break;
            case 4:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02backup));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02backupsub));
                break;
            case 5:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02restore));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02restoresub));
                break;
            case 6:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02clear));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02clearsub));
                break;

            case 7:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02language));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02languagesub));
                break;
            case 8:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02localization));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02localizationsub));
                break;
            case 9:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02title2));
                break;
            case 10:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02more));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02moresub));
                break;
            case 11:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02facebook));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02facebooksub));
                break;
            case 12:
                optionsViewHolder.titleView.setText(context.getString(R.string.page02feedback));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.page02feedbacksub));
                break;
            case 13:
                optionsViewHolder.titleView.setText(context.getString(R.string.acknowledgments));
                optionsViewHolder.subtitleView.setText(activity.getString(R.string.acknowledgments_sub));
                break;
            case 14:
                optionsViewHolder.titleView.setText(context.getString(R.string.privacy_policy));
                optionsViewHolder.subtitleView.setText(context.getString(R.string.privacy_policy));
                break;
            case 15:
                optionsViewHolder.titleView.setText(context.getString(R.string.app_ver_title));
                // The version name is formatted into the app_ver_subtitle pattern with
                // Locale.ENGLISH, whatever language the app is set to.
                optionsViewHolder.subtitleView.setText(String.format(Locale.ENGLISH, activity.getString(R.string.app_ver_subtitle), AppLauncher.getVersionName(activity)));
                break;
            default:
                break;
        }
        return rlOut;
    }
}

/*
 * Builds the reminder settings list, with rows 0 to 4 for the on/off switch, days in advance,
 * time, ringtone and vibrate. Every getView call reads live values from the screen's settings
 * object, so callers change that object and refresh the list to redraw it. Two layouts are used: a
 * checkbox row for positions 0 and 4 and a subtitle row for the rest. Each inflated view carries a
 * ReminderItemHolder in its tag for reuse. When turnOn is 0, rows 1 to 4 are disabled and drawn in
 * the disabled colour.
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

class ReminderSettingsAdapter extends BaseAdapter{
    final ReminderSettings settings;
    private Context context;
    /**
     * Holds the value from the last setCount call and is 0 before that, so the list stays empty
     * until the owner sets it.
     */
    private int count;
    public ReminderSettingsAdapter(ReminderSettings settings,Context context){
        this.settings=settings;
        this.context=context;
    }
    public void setCount(int count){
        this.count=count;
    }
    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // No item objects back this list; rows are built from settings by position, so getItem
        // always returns null and each id is the position itself.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    public boolean isEnabled(int position){
        // Row 0, the on/off row, is always enabled; the other rows accept taps only while turnOn
        // is non-zero, so turnOn 0 makes row 2 inert.
        return (position==0||settings.settings.getTurnOn()!=0)?true:false;
    }
    public int getItemViewType(int position){
        // Type 1 is the checkbox layout for the two on/off rows, 0 and 4, and type 0 is the
        // subtitle layout. Both values stay within 0 to getViewTypeCount()-1, as the list's
        // recycler requires.
        if(position==0||position==4){
            return 1;
        }
        return 0;
    }
    public int getViewTypeCount(){
        return 2;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        ReminderItemHolder itemHolder=null;
        // A null convertView means there is nothing to reuse, so the layout for this row's type is
        // inflated and its children are kept in a new holder. The list recycles by view type, so a
        // non-null convertView already has the matching layout and holder.
        if(convertView==null){
            itemHolder=new ReminderItemHolder(this);
            RelativeLayout itemView=null;
            if(getItemViewType(position)==0){
                itemView=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.list_item_subtitle, null);
                TextView title=(TextView)itemView.findViewById(R.id.title_text);
                TextView detail=(TextView)itemView.findViewById(R.id.detail_text);
                ImageView image=(ImageView)itemView.findViewById(R.id.list_item_image);
                ImageView newFeature=(ImageView)itemView.findViewById(R.id.new_feature);
                // This list never uses the icon or the new-feature badge, so both are hidden once
                // at inflation and recycled rows keep that state.
                image.setVisibility(View.GONE);
                newFeature.setVisibility(View.GONE);
                itemHolder.title=title;
                itemHolder.detail=detail;
            }
            else if(getItemViewType(position)==1){ 
                itemView=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.list_item_checkbox, null);
                TextView title=(TextView)itemView.findViewById(R.id.list_item_title);
                TextView detail=(TextView)itemView.findViewById(R.id.list_item_subtitle);
                ImageView image=(ImageView)itemView.findViewById(R.id.list_item_image);
                ImageView newFeature=(ImageView)itemView.findViewById(R.id.new_feature);
                CheckBox checkBox=(CheckBox)itemView.findViewById(R.id.list_item_checkbox);
                image.setVisibility(View.GONE);
                newFeature.setVisibility(View.GONE);
                itemHolder.title=title;
                itemHolder.detail=detail;
                itemHolder.checkBox=checkBox;
            }
            // The holder rides in the view's tag, and the else branch reads it back instead of
            // looking the children up again.
            itemView.setTag(itemHolder);
            convertView=itemView;
        }
        else{
            itemHolder=(ReminderItemHolder)convertView.getTag();
        }
        switch(position){
            case 0:
                // Row 0 uses the checkbox layout, so checkBox is non-null here; it is checked only
                // when turnOn is exactly 1.
                itemHolder.title.setText(settings.getString(R.string.turn_alarm_on));
                itemHolder.detail.setText(settings.getString(R.string.turn_alarm_on_tip));
                // Row 0 stays enabled whatever the alarm state, so a view reused from row 4 gets
                // its detail and enabled colours back.
                itemHolder.detail.setVisibility(View.VISIBLE);
                itemHolder.title.setTextColor(context.getResources().getColor(R.color.title_text));
                itemHolder.detail.setTextColor(context.getResources().getColor(R.color.subtitle_text));
                itemHolder.checkBox.setChecked(settings.settings.getTurnOn()==1?true:false);
                break;
            case 1:
                // days_advanced is a format string filled with the stored advanced value; the
                // detail line is hidden because the whole text is in the title.
                String daysAdvanced=String.format(settings.getString(R.string.days_advanced),settings.settings.getAdvanced());
                itemHolder.title.setText(daysAdvanced);
                itemHolder.detail.setVisibility(View.GONE);
                // Colours depend on turnOn alone: 1 gives the normal title and subtitle colours
                // and anything else the disabled colour. Each case sets both colours because a
                // recycled view may come from a row drawn in the other state.
                if(settings.settings.getTurnOn()==1){
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.title_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.subtitle_text));
                }
                else{
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.disabled_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.disabled_text));
                }
                break;
            case 2:
                itemHolder.title.setText(context.getString(R.string.time));
                // TimeFormatter builds the shown text from the stored hour and minute, which
                // ReminderTimeListener writes from the time picker.
                itemHolder.detail.setText(TimeFormatter.format(settings.settings.getHours(),settings.settings.getMinutes()));
                // Made visible again because a recycled subtitle view may come from row 1, which
                // hides its detail.
                itemHolder.detail.setVisibility(View.VISIBLE);
                if(settings.settings.getTurnOn()==1){
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.title_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.subtitle_text));
                }
                else{
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.disabled_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.disabled_text));	
                }
                break;
            case 3:
                itemHolder.title.setText(context.getString(R.string.ringtone));
                // The ringtone text comes from the settings screen's getRingtoneTitle, not from
                // the stored settings object.
                itemHolder.detail.setText(settings.getRingtoneTitle());
                itemHolder.detail.setVisibility(View.VISIBLE);
                if(settings.settings.getTurnOn()==1){
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.title_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.subtitle_text));
                }
                else{
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.disabled_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.disabled_text));	
                }
                break;
            case 4:
                itemHolder.title.setText(context.getString(R.string.vibrate));
                itemHolder.detail.setVisibility(View.GONE);
                // The checkbox mirrors getVibrate and is checked only when it is 1; this adapter
                // attaches no listener to it, so here it only displays the value.
                itemHolder.checkBox.setChecked(settings.settings.getVibrate()==1?true:false);
                if(settings.settings.getTurnOn()==1){
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.title_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.subtitle_text));
                }
                else{
                    itemHolder.title.setTextColor(context.getResources().getColor(R.color.disabled_text));
                    itemHolder.detail.setTextColor(context.getResources().getColor(R.color.disabled_text));
                }
                break;
        }
        // Returns the reused or newly inflated view, now filled in for this position.
        return convertView;
    }
}

package com.belvirix.zzsh.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAHomeNoticationMessageBean;

/**
 * Fixed grid of 14 group home entries. A position is both the icon index and the key for its
 * unread counter.
 */
public class GroupHomeAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
    private int[] mIcons;
    private OAHomeNoticationMessageBean mMessage;

	public GroupHomeAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
        // The order is fixed. Moving an icon means moving its case in getView and any
        // position-based click handling elsewhere.
        mIcons = new int[]{R.drawable.icon_group_roster, R.drawable.oa_icon_announcement,R.drawable.icon_group_rule ,R.drawable.oa_icon_sign_in, R.drawable.oa_icon_approval,
                            R.drawable.oa_icon_report, R.drawable.oa_icon_assigned_task, R.drawable.oa_icon_meeting,
                            R.drawable.oa_icon_vote,R.drawable.oa_icon_events,R.drawable.oa_icon_reception_manager, R.drawable.oa_icon_permission_details,R.drawable.icon_create_sub_group,R.drawable.icon_group_structure};
	}

    public void setMessage(OAHomeNoticationMessageBean message) {
        this.mMessage = message;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIcons != null ? mIcons.length : 0;
    }

	@Override
	public Object getItem(int position) {
		// Rows carry no item object, so callers go by position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.oa_item_home, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.msg = (TextView) convertView.findViewById(R.id.item_new_message_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.icon.setImageResource(mIcons[position]);

        // Until setMessage is called, the badge views are left as inflated.
        if(mMessage!=null) {
            // Positions 0, 3, 10, 12 and 13 have no counter, so this switch does not touch their
            // badge.
            switch (position) {
                case 1:
                    // A count of 0 or less hides the badge. A count of 3 shows "3".
                    holder.msg.setVisibility(mMessage.getNotice() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getNotice()));
                    break;
                case 2:
                    holder.msg.setVisibility(mMessage.getRule() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getRule()));
                    break;
                case 4:
                    holder.msg.setVisibility(mMessage.getApprove() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getApprove()));
                    break;
                case 5:
                    holder.msg.setVisibility(mMessage.getReport() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getReport()));
                    break;
                case 6:
                    holder.msg.setVisibility(mMessage.getTask() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getTask()));
                    break;
                case 7:
                    holder.msg.setVisibility(mMessage.getMeeting() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getMeeting()));
                    break;
                case 8:
                    holder.msg.setVisibility(mMessage.getVote() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getVote()));
                    break;
                case 9:
                    holder.msg.setVisibility(mMessage.getEvent() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getEvent()));
                    break;
                case 11:
                    holder.msg.setVisibility(mMessage.getPermission() > 0? View.VISIBLE:View.GONE);
                    holder.msg.setText(String.valueOf(mMessage.getPermission()));
                    break;
            }
        }

		return convertView;

	}

	private class ViewHolder {
        private ImageView icon;
        private TextView msg;

	}


}

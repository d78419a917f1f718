/*
 * Binds call-log entries to rows showing name, number, a relative day label, a call-type icon and
 * an avatar. The day label comes from comparing the date text's first line with today, and with 24
 * and 48 hours back, in MM-dd form. An entry without an avatar is given one of four default heads,
 * chosen by row position and stored back into the entry.
 */
package com.belvirix.zzsh.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.Mdl_CallLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HistoryListAdapter extends BaseAbsAdapter<Mdl_CallLog> {

	/**
	 * Holds only the item being bound by the current getView call; it is overwritten on each call.
	 */
	private Mdl_CallLog mCallLog = null;

	public HistoryListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		mCallLog = getItem(position);
		HistoryListHolder holder = null;

		if (convertView == null) {
			holder = new HistoryListHolder();
			convertView = mInflater.inflate(R.layout.history_list_adapter, null);
			holder.callTypeIv = (ImageView) convertView.findViewById(R.id.call_log_type_iv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.call_log_name_tv);
			holder.numberTv = (TextView) convertView.findViewById(R.id.call_log_num_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.call_log_time_tv);
			holder.detailIv = (ImageView) convertView.findViewById(R.id.call_log_more_iv);
			holder.headIv = (ImageView) convertView.findViewById(R.id.call_head_iv);
			
			convertView.setTag(holder);
		} else {
			holder = (HistoryListHolder) convertView.getTag();
		}

		holder.nameTv.setText(mCallLog.getUserName());
		holder.numberTv.setText(mCallLog.getPhoneNum());

		//当前时间
		Date currDate = new Date();
		SimpleDateFormat format = new SimpleDateFormat("MM-dd");
		
		Calendar calendar = Calendar.getInstance();
		long currTime = calendar.getTimeInMillis();
		// Subtracting whole 24-hour spans gives one point in yesterday and one in the day before,
		// which are then formatted the same way as today.
		long yesterdayTime = currTime - (24 * 60 * 60 * 1000);
		long beforeYesterTime = yesterdayTime  - (24 * 60 * 60 * 1000);
		Date yesterdayDate = new Date(yesterdayTime);
		Date beforeYesterDate = new Date(beforeYesterTime);
	
		// Only the text before the first newline is compared, so getCallDate must start with an
		// MM-dd part for a label to match; any other value is shown as is.
		String time = mCallLog.getCallDate().split("\n")[0];
		if (time.equals(format.format(currDate))){
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_today));
		}else if (time.equals(format.format(yesterdayDate))){
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_yesterday));
		}else if (time.equals(format.format(beforeYesterDate))){
			holder.timeTv.setText(mContext.getResources().getString(R.string.phone_calllog_before));
		}else{
			holder.timeTv.setText(time);
		}
			
		switch (mCallLog.getCallType()) {
		case 1:
			holder.callTypeIv.setImageResource(R.drawable.history_call_in_ic);
			break;
		case 2:
			holder.callTypeIv.setImageResource(R.drawable.history_call_out_ic);
			break;
		case 3:
			holder.callTypeIv.setImageResource(R.drawable.history_call_miss_ic);
			break;
		default:
			// Codes other than 1, 2 and 3 clear the icon so a recycled row does not keep the
			// previous entry's type.
			holder.callTypeIv.setImageBitmap(null);
			break;
		}

		if (mCallLog.getHead() != null){
			holder.headIv.setImageBitmap(mCallLog.getHead());
		}else{
			// Position is never negative, so position % 4 is 0 to 3 and every case is covered; row
			// 6 gives 2 and contact_head_3. The decoded bitmap is saved on the entry so later
			// binds reuse that head even if the row moves.
			switch(position % 4){
			
			case 0:
				holder.headIv.setImageResource(R.drawable.contact_head_1);
				mCallLog.setHead(BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.contact_head_1));
				break;
			case 1:
				holder.headIv.setImageResource(R.drawable.contact_head_2);
				mCallLog.setHead(BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.contact_head_2));
				break;
			case 2:
				holder.headIv.setImageResource(R.drawable.contact_head_3);
				mCallLog.setHead(BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.contact_head_3));
				break;
			case 3:
				holder.headIv.setImageResource(R.drawable.contact_head_4);
				mCallLog.setHead(BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.contact_head_4));
				break;
			}
		}
	
		return convertView;
	}

	private class HistoryListHolder {
		ImageView headIv;
		// 呼叫类型：(主动或被动)(接通还是错过)
		ImageView callTypeIv;
		TextView nameTv;
		// 电话号码
		TextView numberTv;
		// 呼叫时间
		TextView timeTv;
		// 查看详细呼叫列表信息
		ImageView detailIv;
	}

}

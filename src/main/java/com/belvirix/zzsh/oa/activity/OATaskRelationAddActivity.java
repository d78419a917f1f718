/*
 * Offers six relation categories; each opens OATaskRelationTypeActivity with its own type id and
 * the current selection. When that screen returns a list, the new items replace any equal ones
 * already held. The combined list is sorted by typeId, returned under "content", and this screen
 * closes. So each visit ends after one completed pick.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class OATaskRelationAddActivity extends BaseActivity implements View.OnClickListener
{

	// Request code for OATaskRelationTypeActivity; results with any other code are ignored.
	private final int REQ = 101;
	// Starts empty on each visit and is sent to the type screen as the current selection; it gains
	// items only in onActivityResult, which then closes this screen.
	private List<OATaskRelationBean> datas = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag)
	{
		setContentView(R.layout.activity_oa_task_relation_add);
	}

	@Override
	protected void findView()
	{
		findViewById(R.id.tv_wb).setOnClickListener(this);
		findViewById(R.id.tv_qd).setOnClickListener(this);
		findViewById(R.id.tv_ll).setOnClickListener(this);
		findViewById(R.id.tv_rz).setOnClickListener(this);
		findViewById(R.id.tv_crm).setOnClickListener(this);
		findViewById(R.id.tv_cw).setOnClickListener(this);
	}

	@Override
	protected void initialize()
	{

		new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("\u65b0\u5efa\u5173\u8054").build();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ && resultCode == RESULT_OK)
		{
			// The type screen's result is cast without a check.
			List<OATaskRelationBean> datasNew = (List<OATaskRelationBean>) data.getSerializableExtra("content");
			List<OATaskRelationBean> datasTemp = new ArrayList<>();
			// Old entries that also appear in the new result are dropped first, matched by equals
			// through contains, so the new copies win and no entry is kept twice.
			for (OATaskRelationBean o : datas)
			{
				if (!datasNew.contains(o))
				{
					datasTemp.add(o);
				}
			}
			datas.clear();
			datas.addAll(datasTemp);
			datas.addAll(datasNew);

			// Example: typeIds 3, 1, 3 sort to 1, 3, 3; Collections.sort is stable, so entries
			// with the same typeId keep their order.
			Collections.sort(datas, new CustomComparator());
			Intent temp = new Intent();
			temp.putExtra("content", (Serializable) datas);
			setResult(RESULT_OK, temp);
			// Closing right away hands the merged, sorted list back to the screen that started
			// this one.
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		Intent temp;
		switch (v.getId())
		{
		case R.id.tv_wb:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			// The six buttons differ only in the type id, 1 to 6, sent to the type screen.
			temp.putExtra("extra:type_id", 1);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.tv_qd:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			temp.putExtra("extra:type_id", 2);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.tv_ll:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			temp.putExtra("extra:type_id", 3);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.tv_rz:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			temp.putExtra("extra:type_id", 4);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.tv_crm:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			temp.putExtra("extra:type_id", 5);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.tv_cw:
			temp = new Intent(mContext, OATaskRelationTypeActivity.class);
			temp.putExtra("extra:type_id", 6);
			temp.putExtra("extra:content", (Serializable) datas);
			startActivityForResult(temp, REQ);
			break;
		case R.id.left_iv:
			finish();
			break;
		default:
			break;
		}
	}

	// Orders relations by typeId, from low to high.
	public class CustomComparator implements Comparator<OATaskRelationBean>
	{
		@Override
		public int compare(OATaskRelationBean o1, OATaskRelationBean o2)
		{
			// Example: typeId 5 against 2 gives 1, equal ids give 0, and 2 against 5 gives -1.
			if (o1.typeId > o2.typeId)
			{
				return 1;
			}
			else if (o1.typeId == o2.typeId)
			{

				return 0;
			}
			else
			{
				return -1;
			}
		}
	}

}

/*
 * Edits the list of items linked to a task and hands it back to the caller. The list starts from
 * the "relevance" extra, rows can be deleted one by one, and more are added through
 * OATaskRelationAddActivity. The confirm button returns the whole list under "content". datasSel
 * is the one list behind the adapter, and every change toggles the list and the empty text so that
 * only one is visible.
 */
package com.belvirix.zzsh.oa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.rvcommonadapter.CommonRecyclerViewAdapter;
import com.belvirix.zzsh.adapter.rvcommonadapter.base.ViewHolder;
import com.belvirix.zzsh.oa.bean.OATaskRelationBean;
import com.belvirix.zzsh.utils.TitleBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务关联
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OATaskRelationActivity extends BaseActivity implements View.OnClickListener
{
	private CommonRecyclerViewAdapter adapter;
	private TextView empty;
	private RecyclerView rv;
	// Request code for OATaskRelationAddActivity; onActivityResult handles only results tagged
	// with it.
	private final int REQ = 100;
	// The adapter is built on this same list, so every add and delete changes it in place and then
	// calls notifyDataSetChanged.
	private List<OATaskRelationBean> datasSel = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState, String tag)
	{
		setContentView(R.layout.activity_oa_task_relation);
	}

	@Override
	protected void findView()
	{
		findViewById(R.id.ll_add).setOnClickListener(this);
		findViewById(R.id.tv_br).setOnClickListener(this);
		rv = (RecyclerView) findViewById(R.id.rv);
		empty = (TextView) findViewById(R.id.empty);
	}

	@Override
	protected void initialize()
	{
		// The serialized extra is cast without a check; a missing or empty list leads to the empty
		// state.
		List<OATaskRelationBean> relationBeans = (List<OATaskRelationBean>) getIntent().getSerializableExtra("relevance");
		if (relationBeans != null && relationBeans.size() > 0)
		{
			datasSel.addAll(relationBeans);
			rv.setVisibility(View.VISIBLE);
			empty.setVisibility(View.GONE);
		}
		else
		{
			rv.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
		// The title bar's left button uses this activity as its click listener.
		new TitleBuilder(this).setLeftImage(R.drawable.back_btn).setLeftOnClickListener(this).setTitleText("\u4efb\u52a1\u5173\u8054").build();
		rv.setLayoutManager(new LinearLayoutManager(mContext));
		adapter = new CommonRecyclerViewAdapter<OATaskRelationBean>(mContext, R.layout.item_rv_task_relate, datasSel)
		{
			@Override
			protected void convert(ViewHolder holder, final OATaskRelationBean o, final int position)
			{
				holder.setText(R.id.tv_content, o.remark);
				holder.setOnClickListener(R.id.iv_del, new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						// position is the one bound in convert; notifyDataSetChanged rebinds every
						// row, so later deletes use fresh positions.
						datasSel.remove(position);
						adapter.notifyDataSetChanged();
						// Only the empty case needs handling here, since a delete never makes the
						// list grow.
						if (datasSel.size() == 0)
						{
							rv.setVisibility(View.GONE);
							empty.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		};
		rv.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ && resultCode == RESULT_OK)
		{
			List<OATaskRelationBean> datasNew = (List<OATaskRelationBean>) data.getSerializableExtra("content");
			// New items are appended without a duplicate check, so an item already in the list can
			// appear twice.
			datasSel.addAll(datasNew);
			adapter.notifyDataSetChanged();
			if (datasSel.size() > 0)
			{
				rv.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
			else
			{
				rv.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int i = v.getId();
		if (i == R.id.ll_add)
		{
			startActivityForResult(new Intent(mContext, OATaskRelationAddActivity.class), REQ);

		}
		else if (i == R.id.tv_br)
		{
			// An empty list is never returned; the user gets a message and stays on this screen.
			if (datasSel.size() > 0)
			{
				Intent datas = new Intent();
				// The list is returned under "content", the same key the add screen uses for its
				// result.
				datas.putExtra("content", (Serializable) datasSel);
				setResult(RESULT_OK, datas);
				finish();
			}
			else
			{
				ToastUtil.show(mContext, "\u8bf7\u65b0\u5efa\u5173\u8054");
			}

		}
		else if (i == R.id.left_iv)
		{
			finish();

		}
	}
}

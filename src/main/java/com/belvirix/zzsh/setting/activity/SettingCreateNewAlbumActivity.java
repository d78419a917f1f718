/*
 * Screen for a new album with a name field, a cover image and two tappable areas. onCreate sets
 * the layout, findView wires the views, and initialize calls initBiz. Only the confirm tap is
 * handled in onClick; any other tap, including the cover area, falls to default.
 */
package com.belvirix.zzsh.setting.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.app.library.activity.BaseFragmentActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.city.biz.LogoutBiz;

public class SettingCreateNewAlbumActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/** 退出登录类 */
	private LogoutBiz mLogoutBiz;
	
	/** 相册封面 */
	private ImageView mCoverIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String tag)
	{
		setContentView(R.layout.setting_create_new_album_activity);
	}

	@Override
	protected void findView()
	{

		findViewById(R.id.sure_tv).setOnClickListener(this);
		EditText mAlbumNameEt = (EditText) findViewById(R.id.album_name_et);
		mCoverIv = (ImageView) findViewById(R.id.cover_iv);
		findViewById(R.id.update_cover_rela).setOnClickListener(this);
	}

	@Override
	protected void initialize()
	{
		
		initBiz();
	}

	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 确认
			case R.id.sure_tv:
				
				try
				{
					// The catch handles ActivityNotFoundException, so if no activity can handle
					// the intent, the screen simply stays as it is.
					startActivityForResult(new Intent(), 119);
				}
				catch (ActivityNotFoundException e)
				{
					// 没有可处理的页面
				}
			
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * 初始化Biz交互类
	 */
	private void initBiz()
	{
		
	}
}

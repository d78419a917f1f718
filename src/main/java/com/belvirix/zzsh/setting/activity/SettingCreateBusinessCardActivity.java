/*
 * Form for creating a new personal business card or editing an existing one. initialize reads the
 * status and card from the intent extras; edit mode with a card fills the form, and with no card
 * it switches to create mode. Tapping the photo opens a picture dialog, and onActivityResult crops
 * the picked or taken picture at 360x360 and passes it to mPhotoListener, which uploads it; a
 * successful upload stores mLogoId. Saving runs judgeInput, which copies the trimmed field text
 * into the m* strings, then calls editCard or createCard. isSend blocks repeat submits until the
 * biz listener answers.
 */
package com.belvirix.zzsh.setting.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ImageLoader;
import com.app.library.utils.ImageUtil;
import com.app.library.utils.ToastUtil;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.AlbumInfo;
import com.belvirix.zzsh.common.TakePhotoDialog;
import com.belvirix.zzsh.constants.ActivityRequestCode;
import com.belvirix.zzsh.setting.bean.BusinessCardBean;
import com.belvirix.zzsh.setting.biz.SettingCreateBusinessCardBiz;
import com.belvirix.zzsh.shop.biz.MyShopUploadPhotoBiz;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.NumberUtils;
import com.belvirix.zzsh.utils.cropPhoto.CommonCropPhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建、编辑个人名片Activity
 */
public class SettingCreateBusinessCardActivity extends BaseActivity implements View.OnClickListener
{
	/** 上传头像Biz */
	private MyShopUploadPhotoBiz mFileUploadBiz;

	/** 创建个人名片Biz */
	private SettingCreateBusinessCardBiz mSettingCreateBusinessCardBiz;

	/** 图片加载类 */
	private ImageLoader mImageLoader;

	/** 头像图片 */
	private ImageView mPhotoIv;

	/** 姓名、电话、邮箱、公司、集团、签名 */
	private EditText mNameEt, mPhoneEt, mEmailEt, mCompanyEt, mGroupEt, mSignEt;

	/** 学历、学历提示、标题 */
	private TextView mEduTv, mEduHintTv, mTitleTv;

	/** 输入内容 */
	private String mName, mPhone, mEdu, mEmail, mCompany, mGroup, mSign;

	/** 名片status 1：编辑 2：新建 */
	private int mCardStatus;

	/** 对话框 */
	private Dialog dialog;

	/** 照片类型 0：图片 1：头像 */
	private static final int TYPE_PIC = 0, TYPE_LOGO = 1;

	/** 照片类型 */
	private int mType = -1;

	/** 头像Id */
	private String mLogoId;
	
	/** 当前用户的名片 */
	private BusinessCardBean mCardBean;

	/** 用于限制重发 */
	private boolean isSend = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, String title)
	{
		setContentView(R.layout.setting_create_business_card_activity);
	}

	@Override
	protected void findView()
	{
		mTitleTv = (TextView) findViewById(R.id.title_tv);
		mNameEt = (EditText) findViewById(R.id.name_et);
		mPhoneEt = (EditText) findViewById(R.id.phone_et);
		mEmailEt = (EditText) findViewById(R.id.email_et);
		mEduTv = (TextView) findViewById(R.id.edu_tv);
		mEduHintTv = (TextView) findViewById(R.id.edu_hint_tv);
		mCompanyEt = (EditText) findViewById(R.id.commpany_et);
		mGroupEt = (EditText) findViewById(R.id.group_et);
		mSignEt = (EditText) findViewById(R.id.sign_et);
		mPhotoIv = (ImageView) findViewById(R.id.photo_iv);

		findViewById(R.id.save_tv).setOnClickListener(this);
		findViewById(R.id.edu_rela).setOnClickListener(this);
		mPhotoIv.setOnClickListener(this);
	}

	@Override
	protected void initialize()
	{

		mImageLoader = new ImageLoader(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
		{
			// When the extras lack this key, the status defaults to 1 (edit). The check below then
			// turns it into 2 if no card was passed.
			mCardStatus = bundle.getInt("extra:edit_business_card", 1);
			mCardBean = bundle.getParcelable("extra:business_card_detail");
			//名片存在状态为“编辑”则显示用户名片信息
			if (mCardStatus == 1) {
				// In edit mode the form is pre-filled only when a card was passed; otherwise there
				// is no card to edit, so the empty form creates one (2).
				if (mCardBean != null) {
						
						updateUI();
				} else {
					mCardStatus = 2;
				}
			}
			// Checked after the fallback, so a missing card gives the screen the "new" title.
			if (mCardStatus == 1)
			{
				mTitleTv.setText("编辑个人名片");
			}
			else if (mCardStatus == 2)
			{
				mTitleTv.setText("新建个人名片");
			}

		}

		mFileUploadBiz = new MyShopUploadPhotoBiz(new MyShopUploadPhotoBiz.OnUploadListener()
		{

			@Override
			public void onSuccess(List<AlbumInfo> list)
			{
				dismissCannotTouchDialog();

				// Only non-picture uploads keep an id. mType starts at -1, and takePhoto is only
				// called with TYPE_LOGO here, so in practice every upload lands here.
				if (mType != TYPE_PIC)
				{
					// The first returned album entry supplies the logo id. Once this is non-empty,
					// further photo taps are refused and pressing back asks whether to save.
					mLogoId = list.get(0).id;
				}
			}

			@Override
			public void onFail(String message, int errorCode)
			{
				dismissCannotTouchDialog();
				ToastUtil.show(SettingCreateBusinessCardActivity.this, message);
			}
		});

		mSettingCreateBusinessCardBiz = new SettingCreateBusinessCardBiz(new SettingCreateBusinessCardBiz.CreateCardListener()
		{

			@Override
			public void onSuccess()
			{
				// Cleared on both outcomes so the user can retry after a failure; on success the
				// activity finishes anyway.
				isSend = false;
				if (mCardStatus == 1)
				{
					ToastUtil.show(SettingCreateBusinessCardActivity.this, "名片修改成功");
				}
				else if (mCardStatus == 2)
				{
					ToastUtil.show(SettingCreateBusinessCardActivity.this, "名片创建成功");
				}

				// RESULT_OK lets the caller know the card was created or changed.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFail(String message, int errorCode)
			{
				isSend = false;
				ToastUtil.show(SettingCreateBusinessCardActivity.this, message);
			}
		});
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 图片
			case R.id.photo_iv:

				// Only one photo upload is allowed per visit: after an id exists, the user must
				// save first.
				if (TextUtils.isEmpty(mLogoId))
				{
					takePhoto(TYPE_LOGO);
				}
				else
				{
					ToastUtil.show(this, "请先保存照片");
				}
				break;

				// 学历
			case R.id.edu_rela:

				// GET_EDU is handled by the education case in onActivityResult.
				startActivityForResult(SettingSelectEduActivity.class, ActivityRequestCode.GET_EDU);
				break;

				// 保存
			case R.id.save_tv:
				//防止重发
				if (judgeInput() && !isSend) {
					// Set before the request goes out, so a second tap while it is in flight is
					// ignored until the listener resets it.
					isSend = true;
					if (mCardStatus == 1) {
						
						// mCardStatus is only 1 when initialize received a non-null card, so
						// mCardBean.id is available here. mLogoId stays null if no photo was
						// uploaded in this visit.
						mSettingCreateBusinessCardBiz.editCard(mCardBean.id,
								mName, 
								mPhone, 
								mEmail, 
								mEdu, 
								mCompany, 
								mGroup, 
								mSign, 
								mLogoId);
					}
					else if(mCardStatus == 2){
						
						mSettingCreateBusinessCardBiz.createCard(mName, 
								mPhone, 
								mEmail, 
								mEdu, 
								mCompany, 
								mGroup, 
								mSign, 
								mLogoId);
					}
				}

				break;

			default:
				break;
		}
	}
	
	/**
	 * 刷新界面
	 */
	private void updateUI(){
		
		// A null avatar leaves the image the layout already shows.
		if (null != mCardBean.avatar) {
			mImageLoader.DisplayImageUnCache(mCardBean.avatar, mPhotoIv);
		}
		
		mNameEt.setText(mCardBean.name == null ? "" : mCardBean.name);
		mCompanyEt.setText(mCardBean.company_name == null ? "" : mCardBean.company_name);
		mPhoneEt.setText(mCardBean.phone == null ? "" : mCardBean.phone);
		mEmailEt.setText(mCardBean.email == null ? "" : mCardBean.email);
		// Education uses two views: the value and a hint. judgeInput reads only mEduTv, so the
		// "请选择" state with an empty value fails the education check.
		if (null == mCardBean.edu_background) {
			
			mEduTv.setText("");
			mEduHintTv.setText("请选择");
		}else{
			
			mEduTv.setText(mCardBean.edu_background);
			mEduHintTv.setText("");
		}
		mGroupEt.setText(mCardBean.organize_name == null ? "" : mCardBean.organize_name);
		mSignEt.setText(mCardBean.description == null ? "" : mCardBean.description);
	}

	/**
	 * 判断输入
	 */
	private boolean judgeInput()
	{

		// Fields are checked in order: name, phone, education, then email. The first failure shows
		// a toast and returns false, and the m* strings for later fields keep their earlier
		// values.
		mName = mNameEt.getText().toString().trim();
		if (TextUtils.isEmpty(mName))
		{
			ToastUtil.show(this, "请填写姓名");
			return false;
		}

		mPhone = mPhoneEt.getText().toString().trim();
		if (TextUtils.isEmpty(mPhone))
		{
			ToastUtil.show(this, "请填写电话号码");
			return false;
		}

		mEdu = mEduTv.getText().toString().trim();
		if (TextUtils.isEmpty(mEdu))
		{
			ToastUtil.show(this, "请选择学历");
			return false;
		}

		mEmail = mEmailEt.getText().toString().trim();
		// Email is optional: an empty value passes, and only a non-empty one is checked with
		// NumberUtils.isEmail.
		if (!TextUtils.isEmpty(mEmail))
		{
			if (!NumberUtils.isEmail(mEmail))
			{
				ToastUtil.show(this, "邮箱格式不正确，请重新填写");
				return false;
			}
		}

		// Company, group and signature are optional and may be saved as empty strings.
		mCompany = mCompanyEt.getText().toString().trim();
		mGroup = mGroupEt.getText().toString().trim();
		mSign = mSignEt.getText().toString().trim();

		// 编辑个人名片
		if (mCardStatus == 1)
		{
			return true;
		}
		// 创建个人名片
		else if (mCardStatus == 2)
		{

			return true;
		}
		return true;
	}

	/**
	 * 拍照
	 */
	private void takePhoto(int type)
	{

		// Stored before the dialog opens, because mPhotoListener and the upload listener read it
		// once the picture comes back.
		this.mType = type;

		new TakePhotoDialog(this).showDialog(false, "");
	}

	/**
	 * 处理选图、裁剪及选择学历的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Tested before the RESULT_OK filter because this result code is not RESULT_OK, so the
		// filter below would drop it.
		if (requestCode == CommonCropPhotoUtil.REQUEST_CROP && resultCode == 96) //裁剪出错
		{
			CommonCropPhotoUtil.handleCropError(data, this);
			return;
		}
		// Other cancelled or failed results are ignored for every request code, including the
		// education picker.
		if (resultCode != RESULT_OK)
		{
			return;
		}
		switch (requestCode)
		{
		// 从相册选取
			case CommonCropPhotoUtil.REQUEST_PICK:

				// The picked image's Uri is sent to the 360x360 crop, whose result returns under
				// REQUEST_CROP.
				CommonCropPhotoUtil.startCropActivity(data.getData(), this, 360, 360);
				break;

			// 拍照
			case CommonCropPhotoUtil.REQUEST_TAKE_PHOTO:

				// The camera picture is read from the static temp path held by
				// CommonCropPhotoUtil.
				File fileTmp = new File(CommonCropPhotoUtil.mTempPhotoPath);
				CommonCropPhotoUtil.startCropActivity(fileTmp, this, 360, 360);
				break;

			// 剪切之后回调
			case CommonCropPhotoUtil.REQUEST_CROP:

				// mPhotoListener receives the cropped picture and starts the upload.
				CommonCropPhotoUtil.handleCropResult(data, this, mPhotoListener);
				break;

			// 剪切出错
			case 96:

				CommonCropPhotoUtil.handleCropError(data, this);
				break;

				// 学历
			case ActivityRequestCode.GET_EDU:

				// A null extra puts the views back into the unselected hint state, the same as
				// updateUI does for a card without education.
				String eduStr = data.getStringExtra("extra:choose_edu");
				if (eduStr == null)
				{
					mEduTv.setText("");
					mEduHintTv.setText("请选择");
				}
				else
				{
					mEduTv.setText(eduStr);
					mEduHintTv.setText("");
				}
				break;

			default:
				break;
		}
	}

	CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = new CommonCropPhotoUtil.OnPictureSelectedListener()
	{
		@Override
		public void onPictureSelected(Uri fullPhotoUri, Bitmap bitmap)
		{

			if (mType != TYPE_PIC)
			{
				mPhotoIv.setImageURI(fullPhotoUri);
				// The bitmap is read back from the ImageView after setImageURI. If the view ends
				// up without a drawable, nothing is uploaded and no dialog is shown.
				BitmapDrawable drawable = (BitmapDrawable) mPhotoIv.getDrawable();
				if (drawable != null)
				{
					List<String> list = new ArrayList<String>();
					// The bitmap is saved to a file named goodslogo.png, and the returned path is
					// the single entry in the upload list.
					list.add(ImageUtil.saveBitmap(SettingCreateBusinessCardActivity.this, drawable.getBitmap(), 0, null, "goodslogo.png", true));

					mFileUploadBiz.request(list, "goods_logo");

					// The blocking dialog is dismissed by the upload listener on both success and
					// failure.
					showCannotTouchDialog();
				}
			}
		}
	};

	/**
	 * 显示上传
	 */
	private void showCannotTouchDialog()
	{
		// Created once on first use and reused; isShowing keeps a second show call from stacking.
		if (dialog == null)
		{
			dialog = DialogUtil.createCannotTouchDialog(this, "文件上传中，请稍后...");
		}
		if (!dialog.isShowing())
		{
			dialog.show();
		}
	}

	/**
	 * 取消上传
	 */
	private void dismissCannotTouchDialog()
	{
		if (dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	@Override
	public void actionFinish(View v)
	{
		onBackPressed();
	}

	@Override
	public void onBackPressed()
	{

		
			// The save prompt appears only after a photo upload has set mLogoId; otherwise back
			// behaves normally.
			if (!TextUtils.isEmpty(mLogoId))
			{
				CustomDialog dialog = new CustomDialog.Builder(this).setTitle("提醒").setMessage("是否保存个人相册的修改？")
						.setPositiveButton("是", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								// Saving here is skipped while a save is already in flight and sets
								// isSend otherwise. If validation fails,
								// the screen closes without saving. After a successful save, the
								// biz listener finishes the activity.
								if (isSend)
								{
									return;
								}
								// The same validation and request path as the save button. A valid
								// form stays open until the biz listener finishes the activity.
								if (judgeInput())
								{
									isSend = true;
									if (mCardStatus == 1)
									{
										mSettingCreateBusinessCardBiz.editCard(mCardBean.id,
												mName, 
												mPhone, 
												mEmail, 
												mEdu, 
												mCompany, 
												mGroup, 
												mSign, 
												mLogoId);
									}
									else if (mCardStatus == 2)
									{
										mSettingCreateBusinessCardBiz.createCard(mName,
												mPhone,
												mEmail,
												mEdu,
												mCompany,
												mGroup,
												mSign,
												mLogoId);
									}
								}
								else
								{
									ToastUtil.show(SettingCreateBusinessCardActivity.this, "修改失败");

									finish();
								}
							}
						}).setNegativeButton("否", new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.dismiss();
								// Leaving without saving discards the uploaded logo id along with
								// the activity.
								finish();
							}
						}).create();

				dialog.show();

			}
			else
			{
				super.onBackPressed();
			}
		
		
	}
}

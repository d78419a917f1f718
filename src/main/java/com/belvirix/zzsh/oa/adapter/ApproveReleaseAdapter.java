/*
 * Renders each component of an approval form as one list row, choosing which of seven input
 * sections to show from the component's numeric type. getView reuses a ViewHolder kept in the
 * row's tag, hides every section, then fills the one that matches the type from the component's
 * title, result, prompt, unit, check and isenable fields. Picture and attachment rows get their
 * own child grid adapters. Their add and remove events are forwarded, with the row position, to
 * the single OnCallbackListener registered through setOnCallbackListener, and are dropped while
 * that listener is null.
 */
package com.belvirix.zzsh.oa.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.adapter.BaseAbsAdapter;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.oa.bean.OAApproveFormDetailsBean;
import com.belvirix.zzsh.widget.UnScrollGridView;

public class ApproveReleaseAdapter extends BaseAbsAdapter<OAApproveFormDetailsBean.Components> {

    /**
     * Kept from the constructor's context so text colours can be resolved on every bind without
     * fetching the resources again.
     */
    private Resources mResources;

    /**
     * Receives picture and attachment add/remove events from rows; it is null until
     * setOnCallbackListener is called, and every call site checks for null before forwarding.
     */
    private OnCallbackListener mOnCallbackListener;

    public ApproveReleaseAdapter(Context context) {
        super(context);

        mResources = context.getResources();
    }

    /**
     * Can be set or replaced at any time; row listeners read this field only when clicked, so the
     * newest listener also receives events from rows bound earlier.
     */
    public void setOnCallbackListener(OnCallbackListener callbackListener) {
        mOnCallbackListener = callbackListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row inflates the layout and looks up its child views; recycled rows get
        // them back from the tag set below, so that tag must not be overwritten elsewhere.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_approve_release, null);

            viewHolder.mInputText = (FrameLayout) convertView.findViewById(R.id.item_input_text);
            viewHolder.mTextLeft = (TextView) convertView.findViewById(R.id.item_text_left);
            viewHolder.mTextRight = (TextView) convertView.findViewById(R.id.item_text_right);

            viewHolder.mInputNum = (FrameLayout) convertView.findViewById(R.id.item_input_num);
            viewHolder.mNumLeft = (TextView) convertView.findViewById(R.id.item_num_left);
            viewHolder.mNumRight = (TextView) convertView.findViewById(R.id.item_num_right);

            viewHolder.mCheck = (FrameLayout) convertView.findViewById(R.id.item_check);
            viewHolder.mCheckLeft = (TextView) convertView.findViewById(R.id.item_check_left);
            viewHolder.mCheckRight = (TextView) convertView.findViewById(R.id.item_check_right);

            viewHolder.mDate = (FrameLayout) convertView.findViewById(R.id.item_date);
            viewHolder.mDateLeft = (TextView) convertView.findViewById(R.id.item_date_left);
            viewHolder.mDateRight = (TextView) convertView.findViewById(R.id.item_date_right);

            viewHolder.mPicture = (LinearLayout) convertView.findViewById(R.id.picture);
            viewHolder.mPictureTitle = (TextView) convertView.findViewById(R.id.picture_tv_title);
            viewHolder.mPictureAdd = (ImageView) convertView.findViewById(R.id.picture_btn_add);
            viewHolder.mPictureGrid = (UnScrollGridView) convertView.findViewById(R.id.picture_grid);

            viewHolder.mText = (FrameLayout) convertView.findViewById(R.id.item_text);
            viewHolder.mDescription = (TextView) convertView.findViewById(R.id.item_description);

            viewHolder.mAnnex = (FrameLayout) convertView.findViewById(R.id.item_annex);
            viewHolder.mAnnexGrid = (UnScrollGridView) convertView.findViewById(R.id.item_annex_grid);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may still show the section of the type it last displayed, so all seven
        // sections are hidden before the current one is made visible.
        viewHolder.mInputText.setVisibility(View.GONE);
        viewHolder.mInputNum.setVisibility(View.GONE);
        viewHolder.mCheck.setVisibility(View.GONE);
        viewHolder.mDate.setVisibility(View.GONE);
        viewHolder.mPicture.setVisibility(View.GONE);
        viewHolder.mText.setVisibility(View.GONE);
        viewHolder.mAnnex.setVisibility(View.GONE);

        final OAApproveFormDetailsBean.Components components = getItem(position);
        // 1输入文本框 2数字 3选择框 4日期 5图片 6文本段落（说明文字） 7附件
        int type = Integer.valueOf(!TextUtils.isEmpty(components.type) ? components.type : "-1");
        // A null or empty type falls back to -1, which matches no case, so the row shows no
        // section at all; for example, type "3" shows only the selection section.
        switch (type) {
            case 1:
                viewHolder.mInputText.setVisibility(View.VISIBLE);
                // Only types 1 and 3 apply isenable, and only to the right-hand view.
                viewHolder.mTextRight.setEnabled(components.isenable);
                viewHolder.mTextLeft.setText(!TextUtils.isEmpty(components.title) ? components.title : "");
                // A filled result is shown in black; otherwise the prompt becomes the text itself,
                // in grey, so only the colour tells an answer from a placeholder.
                if (!TextUtils.isEmpty(components.result)) {
                    viewHolder.mTextRight.setText(components.result);
                    viewHolder.mTextRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    viewHolder.mTextRight.setText(!TextUtils.isEmpty(components.prompt) ? components.prompt : "");
                    viewHolder.mTextRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 2:
                viewHolder.mInputNum.setVisibility(View.VISIBLE);
                String strTitle = TextUtils.isEmpty(components.title) ? "" : components.title;
                if (TextUtils.isEmpty(components.unit)) {
                    viewHolder.mNumLeft.setText(strTitle);
                } else {
                    // A unit, when present, is appended in parentheses, e.g. title "Amount" with
                    // unit "kg" gives "Amount(kg)".
                    viewHolder.mNumLeft.setText(strTitle + "(" + components.unit + ")");
                }
                if (!TextUtils.isEmpty(components.result)) {
                    viewHolder.mNumRight.setText(components.result);
                    viewHolder.mNumRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    // Unlike type 1, an empty number puts the prompt in the hint and clears the
                    // text, so a value left from a recycled row does not stay visible.
                    viewHolder.mNumRight.setHint(!TextUtils.isEmpty(components.prompt) ? components.prompt : "");
                    viewHolder.mNumRight.setText("");
                    viewHolder.mNumRight.setHintTextColor(mResources.getColor(R.color.oa_gray_txt));
                    viewHolder.mNumRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 3:
                viewHolder.mCheck.setVisibility(View.VISIBLE);
                viewHolder.mCheckRight.setEnabled(components.isenable);
                viewHolder.mCheckLeft.setText(!TextUtils.isEmpty(components.title) ? components.title : "");
                if (!TextUtils.isEmpty(components.result)) {
                    viewHolder.mCheckRight.setText(components.result);
                    viewHolder.mCheckRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    // A check value of exactly "1" marks the selection as required and adds the
                    // required suffix to the placeholder; any other value, null included, gives
                    // the plain placeholder.
                    if ("1".equals(components.check)) {
                        viewHolder.mCheckRight.setText("请选择(必填)");
                    } else {
                        viewHolder.mCheckRight.setText("请选择");
                    }
                    viewHolder.mCheckRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 4:
                viewHolder.mDate.setVisibility(View.VISIBLE);
                viewHolder.mDateLeft.setText(!TextUtils.isEmpty(components.title) ? components.title : "");
                if (!TextUtils.isEmpty(components.result)) {
                    viewHolder.mDateRight.setText(components.result);
                    viewHolder.mDateRight.setTextColor(mResources.getColor(R.color.oa_black_txt));
                } else {
                    // Date rows follow the same placeholder rule as selection rows but never apply
                    // isenable.
                    if ("1".equals(components.check)) {
                        viewHolder.mDateRight.setText("请选择(必填)");
                    } else {
                        viewHolder.mDateRight.setText("请选择");
                    }
                    viewHolder.mDateRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                }
                break;
            case 5:
                viewHolder.mPicture.setVisibility(View.VISIBLE);
                // An empty title falls back to a default picture label.
                viewHolder.mPictureTitle.setText(TextUtils.isEmpty(components.title) ? "图片" : components.title);
                // The listener is replaced on every bind, so a recycled row reports the position
                // it currently shows rather than the one it was created for.
                viewHolder.mPictureAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onAddPicture(position);
                        }
                    }
                });

                // A new child adapter is built on each bind and given the component's image list;
                // its remove events carry the index within that list, paired here with the row
                // position.
                ApprovePictureAdapter pictureAdapter = new ApprovePictureAdapter(mContext);
                viewHolder.mPictureGrid.setAdapter(pictureAdapter);
                pictureAdapter.setDataSource(components.image);
                pictureAdapter.setOnRemoveListener(new ApprovePictureAdapter.onRemoveListener() {
                    @Override
                    public void onRemove(int index) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onRemovePicture(position, index);
                        }
                    }
                });
                break;
            case 6:
                viewHolder.mText.setVisibility(View.VISIBLE);
                viewHolder.mDescription.setText(!TextUtils.isEmpty(components.description) ? components.description : "");
                viewHolder.mTextRight.setTextColor(mResources.getColor(R.color.oa_gray_txt));
                break;
            case 7:
                viewHolder.mAnnex.setVisibility(View.VISIBLE);


                // As with pictures, a fresh attachment adapter is bound each time; the grid's add
                // event and its remove event both go to the row callback, and the remove event
                // carries the index within the component's annex list.
                ApproveAnnexAdapter adapter = new ApproveAnnexAdapter(mContext);
                viewHolder.mAnnexGrid.setAdapter(adapter);
                adapter.setData(components.annex);
                adapter.setOnAnnexListener(new ApproveAnnexAdapter.OnAnnexListener() {
                    @Override
                    public void onAddAnnex() {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onAddAnnex(position);
                        }
                    }

                    @Override
                    public void onRemoveAnnex(int index) {
                        if (mOnCallbackListener != null) {
                            mOnCallbackListener.onRemoveAnnex(position, index);
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * Holds one container and its child views for each component type; getView shows or hides each
     * container as a whole.
     */
    private class ViewHolder {

        // 输入文本框
        private FrameLayout mInputText;
        private TextView mTextLeft;
        private TextView mTextRight;

        // 数字框
        private FrameLayout mInputNum;
        private TextView mNumLeft;
        private TextView mNumRight;

        // 选择框
        private FrameLayout mCheck;
        private TextView mCheckLeft;
        private TextView mCheckRight;

        // 日期框
        private FrameLayout mDate;
        private TextView mDateLeft;
        private TextView mDateRight;

        // 图片框
        private LinearLayout mPicture;
        private TextView mPictureTitle;
        private ImageView mPictureAdd;
        private UnScrollGridView mPictureGrid;

        // 文本段落（说明文字）
        private FrameLayout mText;
        private TextView mDescription;

        // 附件
        private FrameLayout mAnnex;
        private UnScrollGridView mAnnexGrid;
    }

    /**
     * Implemented by the hosting screen to change the picture and attachment lists; position is
     * the row's index in this adapter, and pictureIndex or annexIndex is the index within that
     * component's image or annex list.
     */
    public interface OnCallbackListener {

        void onAddPicture(int position);

        void onRemovePicture(int position, int pictureIndex);

        void onAddAnnex(int position);

        void onRemoveAnnex(int position, int annexIndex);
    }
}

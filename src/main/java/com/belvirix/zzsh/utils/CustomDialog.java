/*
 * Builds app-styled dialogs from inflated layouts. A static helper returns a plain Dialog that
 * holds a loading view. The nested Builder inflates one dialog_content tree up front and lets
 * chained setters fill its title, its content area and up to three footer buttons, while listeners
 * and the cancel flag are kept in fields. create() places that tree into a new CustomDialog with
 * the cust_dialog style and wires clicks so that every button or list item dismisses the dialog
 * before calling its listener; show() creates and displays in one step.
 */
package com.belvirix.zzsh.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvirix.zzsh.R;

/**
 * A Dialog in the R.style.cust_dialog style; static helpers and a Builder that fills the app layouts.
 */
public class CustomDialog extends Dialog {

    /**
     * Passes the theme straight to Dialog; Builder.create() supplies R.style.cust_dialog here.
     */
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 得到自定义的progressDialog;
     */
    public static Dialog createLoadingDialog(Context context){
        // Delegates with cancelable false, so this loading dialog ignores both the back key and
        // taps outside it.
        return createLoadingDialog(context, false);
    }

    /**
     * 得到自定义的progressDialog;
     */
    public static Dialog createLoadingDialog(Context context, boolean cancelable) {
        View v = LayoutInflater.from(context).inflate(R.layout.yilepay_include_loading, null);// 得到加载view

        // Uses a plain Dialog rather than CustomDialog, with the same cust_dialog style that
        // Builder.create() uses.
        Dialog loadingDialog = new Dialog(context,R.style.cust_dialog);// 创建自定义样式dialog

        loadingDialog.setContentView(v);// 设置布局
        // One flag drives both back-key cancel and outside-touch cancel, so a non-cancelable
        // loading dialog has to be closed from code.
        loadingDialog.setCancelable(cancelable);

        loadingDialog.setCanceledOnTouchOutside(cancelable);

        return loadingDialog;
    }

    /**
     * Each setter changes the one view tree inflated in the constructor and returns this for
     * chaining; nothing appears on screen until create() or show() is called.
     */
    public static class Builder{
        private Context mContext;
        private View mDialogView;
        private LinearLayout mTitleLl;
        private TextView mTitleTv;
        private LinearLayout mContentLl;
        /**
         * Assigned only by setMessage(CharSequence), and always to the most recently added message
         * view; setContentColor reads it.
         */
        private TextView messageTv;
        /**
         * Non-null once setAdapter has run; create() attaches the item click handler only in that
         * case.
         */
        private ListView mItemLv;

        private LinearLayout mFooterLl;
        private Button mPositiveBtn;
        private LinearLayout mPositiveLl;
        private Button mNegativeBtn;
        private LinearLayout mNegativeLl;
        private Button mNeutralBtn;
        private LinearLayout mNeutralLl;
        private TextView mBottomLineTv;
        private ImageView mFooterLineIv;

        private DialogInterface.OnClickListener mOnClickListener;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private DialogInterface.OnClickListener mNeutralButtonListener;
        /**
         * Defaults to true, so a dialog is cancelable unless setCancelable(false) is called before
         * create().
         */
        private boolean mCancelable = true;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private DialogInterface.OnKeyListener mOnKeyListener;

        /**
         * Inflates dialog_content once and caches its parts, looking up title and footer children
         * inside their containers. The content LinearLayout then grows as setMessage, setSelectTV,
         * setView or setAdapter append children, in call order.
         */
        public Builder(Context context){
            mContext = context;
            mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_content, null);
            mTitleLl = (LinearLayout)mDialogView.findViewById(R.id.title_ll);
            mTitleTv = (TextView) mTitleLl.findViewById(R.id.title_tv);
            mContentLl = (LinearLayout)mDialogView.findViewById(R.id.content_ll);

            mFooterLl = (LinearLayout)mDialogView.findViewById(R.id.footer_ll);
            mFooterLineIv = (ImageView)mDialogView.findViewById(R.id.footer_line_iv);
            mBottomLineTv = (TextView)mDialogView.findViewById(R.id.line_bottom_tv);
            mNegativeBtn = (Button)mFooterLl.findViewById(R.id.negative_btn);
            mNegativeLl = (LinearLayout)mFooterLl.findViewById(R.id.negative_ll);
            mNeutralBtn = (Button)mFooterLl.findViewById(R.id.neutral_btn);
            mNeutralLl = (LinearLayout)mFooterLl.findViewById(R.id.neutral_ll);
            mPositiveLl = (LinearLayout)mFooterLl.findViewById(R.id.positive_ll);
            mPositiveBtn= (Button)mFooterLl.findViewById(R.id.positive_btn);
        }

        // Shows only the positive button, hiding the negative one
        public Builder setPositiveButton(CharSequence text, String s
                , DialogInterface.OnClickListener listener){
            mFooterLineIv.setVisibility(View.VISIBLE);
            mPositiveButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(text);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; forms
            // such as #RRGGBB are accepted.
            mPositiveBtn.setTextColor(Color.parseColor(s));
            mPositiveLl.setVisibility(View.VISIBLE);
            mBottomLineTv.setVisibility(View.GONE);
            // Hiding the negative slot here means a later setNegativeButton call shows it again,
            // so the order of the two calls decides what is visible.
            mNegativeLl.setVisibility(View.GONE);
            return this;
        }

        /**
         * Reads messageTv, which only setMessage(CharSequence) assigns, so that call must come
         * first or the field is still null. The colour goes to the last such message view, not to
         * views added by setMessage(CharSequence, int).
         */
        public Builder setContentColor(String s){
            messageTv.setTextColor(Color.parseColor(s));
            return this;
        }

        public Builder setTitle(int titleId){
            return setTitle(mContext.getString(titleId));
        }

        public Builder setTitle(CharSequence title){
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
            return this;
        }

        /**
         * Both ints are applied directly as colour values and are not resolved as resource ids, so
         * they take values like Color.RED.
         */
        public Builder setTitle(CharSequence title, int textcolorid, int colorid){
            mTitleLl.setVisibility(View.VISIBLE);
            mTitleLl.setBackgroundColor(colorid);
            mTitleTv.setText(title);
            mTitleTv.setTextColor(textcolorid);

            return this;
        }

        public Builder setMessage(int messageId){
            return setMessage(mContext.getString(messageId));
        }

        /**
         * Each call inflates a fresh message view and appends it, so two calls show two messages
         * stacked in call order.
         */
        public Builder setMessage(CharSequence message){
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_message, null);
            messageTv = (TextView)view.findViewById(R.id.message_tv);
            messageTv.setText(message);
            mContentLl.addView(view);
            return this;
        }

        public Builder setSelectTV(CharSequence text){
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_select, null);
            TextView tvSelect = (TextView) view.findViewById(R.id.tvSelect);
            tvSelect.setText(text);
            mContentLl.addView(view);
            return this;
        }

        /**
         * Searches the whole dialog tree, so it returns null if setSelectTV was never called; with
         * several, it returns the one findViewById reaches first.
         */
        public TextView getSelectTV(){
            return (TextView) mDialogView.findViewById(R.id.tvSelect);
        }

        /**
         * Here color is a colour resource id, resolved through Resources.getColor, unlike in
         * setTitle(CharSequence, int, int). messageTv is left unchanged, so setContentColor does
         * not affect this view.
         */
        public Builder setMessage(CharSequence message,int color){
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_content_message, null);
            TextView tmp = (TextView) view.findViewById(R.id.message_tv);
            tmp.setText(message);
            tmp.setTextColor(mContext.getResources().getColor(color));
            mContentLl.addView(view);
            return this;
        }

        /**
         * Appends v after anything added earlier; addView throws if v already has a parent.
         */
        public Builder setView(View v) {
            mContentLl.addView(v);
            return this;
        }

        public Builder setPositiveButton(int textId
                , DialogInterface.OnClickListener listener){
            return setPositiveButton(mContext.getResources().getString(textId), listener);
        }

        public Builder setPositiveButton(int textId
                , DialogInterface.OnClickListener listener
                ,String s){
            return setPositiveButton(mContext.getResources().getString(textId), listener
            ,s);
        }

        public Builder setPositiveButton(CharSequence text
                , DialogInterface.OnClickListener listener){
            // Shows the footer, its divider image and the positive slot, and hides the bottom line
            // view. The negative slot keeps whatever visibility it had, unlike the overload that
            // takes the colour string second.
            mFooterLineIv.setVisibility(View.VISIBLE);
            mPositiveButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(text);
            mPositiveLl.setVisibility(View.VISIBLE);
            mBottomLineTv.setVisibility(View.GONE);
            return this;
        }
        public Builder setPositiveButton(CharSequence text
                , DialogInterface.OnClickListener listener,String s){
            mFooterLineIv.setVisibility(View.VISIBLE);
            mPositiveButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mPositiveBtn.setText(text);
            mPositiveBtn.setTextColor(Color.parseColor(s));
            mPositiveLl.setVisibility(View.VISIBLE);
            mBottomLineTv.setVisibility(View.GONE);
            return this;
        }

        public Builder setNegativeButton(int textId
                , DialogInterface.OnClickListener listener){
            return setNegativeButton(mContext.getString(textId), listener);
        }

        public Builder setNegativeButton(int textId
                , DialogInterface.OnClickListener listener,String s){
            return setNegativeButton(mContext.getString(textId), listener,s);
        }


        public Builder setNegativeButton(CharSequence text
                , DialogInterface.OnClickListener listener){
            mFooterLineIv.setVisibility(View.VISIBLE);
            mNegativeButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(text);
            mNegativeLl.setVisibility(View.VISIBLE);

            // Every setPositiveButton overload hides this line while both setNegativeButton
            // overloads show it, so call order matters: positive then negative leaves it visible,
            // and negative then positive leaves it gone.
            mBottomLineTv.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setNegativeButton(CharSequence text
                , DialogInterface.OnClickListener listener,String s){
            mFooterLineIv.setVisibility(View.VISIBLE);
            mNegativeButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mNegativeBtn.setText(text);
            mNegativeBtn.setTextColor(Color.parseColor(s));
            mNegativeLl.setVisibility(View.VISIBLE);
            mBottomLineTv.setVisibility(View.VISIBLE);
            return this;
        }


        public Builder setNegativeTextColor(String color) {
            // Only recolours the button; its text and visibility come from setNegativeButton.
            if (mNegativeBtn != null) {
                mNegativeBtn.setTextColor(Color.parseColor(color));
            }
            return this;
        }

        public Builder setNeutralButton(int textId
                , DialogInterface.OnClickListener listener){
            return setNeutralButton(mContext.getString(textId), listener);
        }

        public Builder setNeutralButton(CharSequence text
                , DialogInterface.OnClickListener listener){
            // Leaves mBottomLineTv and the other slots untouched, so it combines with either the
            // positive or the negative setters.
            mFooterLineIv.setVisibility(View.VISIBLE);
            mNeutralButtonListener = listener;
            mFooterLl.setVisibility(View.VISIBLE);
            mNeutralBtn.setText(text);
            mNeutralLl.setVisibility(View.VISIBLE);
            return this;
        }



        public Builder setCancelable(boolean cancelable){
            // Read only in create(), so it has to be set before create() to take effect; the same
            // holds for the cancel, dismiss and key listeners below.
            mCancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
            mOnCancelListener = onCancelListener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
            mOnDismissListener = onDismissListener;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener){
            mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setItems(int itemsId,DialogInterface.OnClickListener onClickListener){
            // Loads the text array from resources and shows each entry as a simple_list_item_1
            // row.
            return setItems(mContext.getResources().getTextArray(itemsId), onClickListener);
        }

        public Builder setItems(CharSequence[] items,DialogInterface.OnClickListener onClickListener){
            return setAdapter(new ArrayAdapter<CharSequence>(mContext,
                    android.R.layout.simple_list_item_1, items), onClickListener);
        }

        public Builder setAdapter(BaseAdapter adapter,
                DialogInterface.OnClickListener onClickListener) {
            // Once create() wires the list, the listener receives the clicked row position as its
            // which argument. Calling this again appends another list and points mItemLv at the
            // new one.
            mOnClickListener = onClickListener;
            mItemLv = (ListView) LayoutInflater.from(mContext).inflate(R.layout.dialog_content_items, null);
            mItemLv.setAdapter(adapter);
            mContentLl.addView(mItemLv);
            return this;
        }

        public CustomDialog create(){
            // The new dialog takes the shared mDialogView, so a Builder's content belongs to a
            // single dialog. The click handlers below read the Builder's button listener fields at
            // click time, while the cancel and dismiss listeners are copied here.
            final CustomDialog dialog = new CustomDialog(mContext,R.style.cust_dialog);
            dialog.setContentView(mDialogView);
            dialog.setCancelable(mCancelable);
            // Outside-touch cancel is switched on only when the dialog is cancelable; otherwise it
            // is not set here.
            if(mCancelable){
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(mOnCancelListener);
            dialog.setOnDismissListener(mOnDismissListener);
            if(mOnKeyListener != null){
                dialog.setOnKeyListener(mOnKeyListener);
            }
            if(mItemLv != null){
                mItemLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        // Dismisses first and then reports the position; for example, tapping the
                        // third row calls onClick(dialog, 2).
                        dialog.dismiss();
                        if(mOnClickListener != null){
                            mOnClickListener.onClick(dialog, position);
                        }
                    }
                });
            }
            // All three buttons dismiss the dialog before calling their listener and pass 0 as
            // which, so a shared listener cannot tell the buttons apart by that argument. Any
            // dismiss listener runs on every button press.
            mPositiveBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(mPositiveButtonListener != null){
                        mPositiveButtonListener.onClick(dialog, 0);
                    }
                }
            });

            mNeutralBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(mNeutralButtonListener != null){
                        mNeutralButtonListener.onClick(dialog, 0);
                    }
                }
            });

            mNegativeBtn.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(mNegativeButtonListener != null){
                        mNegativeButtonListener.onClick(dialog, 0);
                    }
                }
            });
            return dialog;
        }

        public CustomDialog show(){
            // Creates and then shows; call create() instead to adjust the dialog before it is
            // shown.
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}

/*
 * Builds a vertical panel in code and returns it through getView for the caller to place. The
 * panel holds a centred title, a larger centred amount, a numeric password field, and a row with
 * 取消 and 确定 buttons. The buttons forward to an OnPayListener: cancel calls onCancelPay, and
 * confirm calls onSurePay with the typed digits only when exactly six were entered.
 */
package com.belvirix.zzsh.shop.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;

/**
 * 支付密码输入: title, amount, a 6-digit password field, 确定 and 取消
 */
public class PayPasswordView {

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    private final View mView;

    /**
     * The constructor is private, so instances come from getInstance. The listener may be null,
     * and then the buttons do nothing beyond the length check.
     */
    private PayPasswordView(String title, String money, final Activity activity, final OnPayListener listener) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels, for example 48px at density 3.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleTv = new TextView(activity);
        titleTv.setText(title);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(17);
        layout.addView(titleTv);

        TextView moneyTv = new TextView(activity);
        moneyTv.setText(money);
        moneyTv.setGravity(Gravity.CENTER);
        moneyTv.setTextSize(22);
        layout.addView(moneyTv);

        final EditText passwordEt = new EditText(activity);
        passwordEt.setHint("请输入6位支付密码");
        // The number class with the password variation shows a digit keyboard and masks what is
        // typed. The LengthFilter below stops input at six characters.
        passwordEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        passwordEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        layout.addView(passwordEt);

        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button sure = new Button(activity);
        sure.setText("确定");
        // Width 0 with weight 1 splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelPay();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEt.getText().toString();
                // The filter already caps input at six, so this check only rejects shorter
                // entries; four digits, for example, show the toast and call nothing.
                if (password.length() != 6) {
                    ToastUtil.show(activity, "请输入6位支付密码");
                    return;
                }
                if (listener != null) {
                    listener.onSurePay(password);
                }
            }
        });
        mView = layout;
    }

    public static PayPasswordView getInstance(String title, String money, Activity activity, OnPayListener listener) {
        return new PayPasswordView(title, money, activity, listener);
    }

    public View getView() {
        return mView;
    }
}

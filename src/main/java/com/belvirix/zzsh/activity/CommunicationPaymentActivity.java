/*
 * Shows the logged-in user's avatar and nickname from DaoSharedPreferences. It also turns their
 * identity fields into a JSON string, which EncodingHandler renders as a QR bitmap with a size
 * argument of 600. The scan button opens CaptureActivity.
 */
package com.belvirix.zzsh.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.bean.UserInfo;
import com.belvirix.zzsh.db.DaoSharedPreferences;
import com.belvirix.zzsh.utils.GlideUtil;
import com.belvirix.zzsh.zxing.encoding.EncodingHandler;
import com.google.zxing.WriterException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收付款: the user's payment QR code (member_id, member_name, name, nickname, avatar as JSON, the
 * form the scanner turns into a personal transfer) and a button to scan someone else's code.
 */
public class CommunicationPaymentActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_communication_payment);
    }

    @Override
    protected void findView() {
        ((TextView) findViewById(R.id.communication_payment_title_tv)).setText("收付款");
        findViewById(R.id.communication_payment_back_tv).setOnClickListener(this);
        findViewById(R.id.communication_payment_scan_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        UserInfo user = DaoSharedPreferences.getInstance().getUserInfo();
        // Without stored user info the head, name and QR views stay empty. The back and scan
        // buttons still work because findView set their listeners.
        if (user == null) {
            return;
        }
        GlideUtil.loadRoundHead(this, user.avatar, (ImageView) findViewById(R.id.communication_payment_head_iv));
        ((TextView) findViewById(R.id.communication_payment_name_tv)).setText(user.nickname == null ? "" : user.nickname);
        JSONObject qr = new JSONObject();
        try {
            // member_id falls back to the user id kept in DaoSharedPreferences when UserInfo has
            // none.
            qr.put("member_id", user.member_id == null ? DaoSharedPreferences.getInstance().getUserId() : user.member_id);
            // Null values are turned into "" because org.json's put with a null value removes the
            // key; this way the payload always carries all five keys.
            qr.put("member_name", user.member_name == null ? "" : user.member_name);
            qr.put("name", user.name == null ? "" : user.name);
            qr.put("nickname", user.nickname == null ? "" : user.nickname);
            qr.put("avatar", user.avatar == null ? "" : user.avatar);
            Bitmap bitmap = EncodingHandler.createQRCode(qr.toString(), 600);
            ((ImageView) findViewById(R.id.communication_payment_qr_iv)).setImageBitmap(bitmap);
        } catch (JSONException e) {
            // Any JSON or encoding failure is only logged; the QR view stays blank and the screen
            // stays usable.
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.communication_payment_back_tv:
                finish();
                break;
            case R.id.communication_payment_scan_tv:
                startIntent(CaptureActivity.class);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows a member's follow or fan list as FansInfo rows in a RecyclerView, with a LetterView index
 * beside it that scrolls the list. Intent extras give the member id, the list type and the title
 * parts, and findView uses them to build the title bar and decide whether the tab row shows.
 * initialize sends the first request through GetFansListBiz. Its callback either installs a new
 * FansAdapter or shows the empty text. Tab clicks, a result with request code 0x100 and an UP_FANS
 * EventBus message each request the list again with the current type, and the subscription lives
 * from onCreate to onDestroy.
 */
package com.belvirix.zzsh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.blankj.utilcode.util.StringUtils;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.adapter.FansAdapter;
import com.belvirix.zzsh.bean.FansInfo;
import com.belvirix.zzsh.biz.GetFansListBiz;
import com.belvirix.zzsh.utils.TitleBuilder;
import com.belvirix.zzsh.utils.ToastUtil;
import com.belvirix.zzsh.widget.DividerItemDecoration;
import com.belvirix.zzsh.widget.LetterView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


public class FansActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TitleBuilder mTitleBuilder;
    private GetFansListBiz mGetFansListBiz;
    private RecyclerView contactList;
    private LetterView letterView;
    private TextView tvEmpty, tvTab1, tvTab2;
    private View line1, line2;
    private FansAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * List kind sent to the request as a string ("1" or "2"), and also handed to the adapter; 0 is
     * turned into 1 before requesting.
     */
    private int type = 1;
    /**
     * Replaced in findView by the intent extra, which is null when the extra is absent.
     */
    private String member_id = "";
    private String titlename;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.activity_fans);
        // Needed for upDate to receive messages; the matching unRegister is in onDestroy.
        EventBusUtils.register(this);
    }

    @Override
    protected void findView() {
        Intent intent = getIntent();
        String focusNum = "0";
        if (null != intent) {
            member_id = intent.getStringExtra("extra:member_id");
            // Defaults to 0 when the extra is missing, which sends the title to the else branch
            // and keeps the tab row visible.
            type = intent.getIntExtra("extra:is_from_guanzhu", 0);
            focusNum = intent.getStringExtra("extra:devices_num");
            titlename = intent.getStringExtra("extra:name");
        }
        mTitleBuilder = new TitleBuilder(this);

        // Types 1 and 2 fix the list kind, so the divider and tab row are hidden and the title
        // carries the count in parentheses.
        if (type == 1) {
            mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText("Ta的关注(" + (StringUtils.isEmpty(focusNum) ? "" : focusNum) +")");
            findViewById(R.id.tv_fans_devider).setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        } else if (type == 2) {
            mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText("Ta的粉丝(" + (StringUtils.isEmpty(focusNum) ? "" : focusNum) +")");
            findViewById(R.id.tv_fans_devider).setVisibility(View.GONE);
            findViewById(R.id.line_layout).setVisibility(View.GONE);
        } else {
            mTitleBuilder.setLeftText(R.string.back).setLeftOnClickListener(this)
                    .setTitleText(StringUtils.isEmpty(titlename) ? "粉丝" : titlename);
        }
        mTitleBuilder.build();
        tvEmpty = (TextView) findViewById(R.id.tvEmpty);
        tvTab1 = (TextView) findViewById(R.id.tvTab1);
        tvTab2 = (TextView) findViewById(R.id.tvTab2);
        line1 = (View) findViewById(R.id.line1);
        line2 = (View) findViewById(R.id.line2);
        tvTab1.setOnClickListener(this);
        tvTab2.setOnClickListener(this);
        letterView = (LetterView) findViewById(R.id.letter_view);
        contactList = (RecyclerView) findViewById(R.id.contact_list);
        layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        contactList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // A letter jumps to the adapter's position for that letter; the arrow jumps back to the
        // first row.
        letterView.setCharacterListener(new LetterView.CharacterClickListener() {
            @Override
            public void clickCharacter(String character) {
                // the list may not be loaded yet
                if (adapter == null) {
                    return;
                }
                // An offset of 0 puts the target row at the top edge of the list.
                layoutManager.scrollToPositionWithOffset(adapter.getScrollPosition(character), 0);
            }

            @Override
            public void clickArrow() {
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        });

    }

    @Override
    protected void initialize() {
        getFansList(type);
    }

    private void getFansList(int listType) {
        // Only the local copy is normalised, so with type 0 the request sends "1" while the field
        // stays 0 until a successful callback.
        listType = listType == 0 ? 1 : listType;
        // Created once and reused by every later request, so onClick and onActivityResult depend
        // on initialize having run first.
        if (mGetFansListBiz == null) {
            mGetFansListBiz = new GetFansListBiz(mGetFansCallBack);
        }
        // The type goes as a string, followed by the fixed values 1000 and 0 and the member id.
        mGetFansListBiz.request(listType + "", 1000, 0, member_id);
    }

    GetFansListBiz.OnAcceptListener mGetFansCallBack = new GetFansListBiz.OnAcceptListener() {
        @Override
        public void onAcceptSuccess(List<FansInfo> focusList) {
            // A null or empty result hides the list and shows tvEmpty; any previous adapter stays
            // attached but is not visible.
            if (focusList != null && focusList.size() > 0) {
                contactList.setVisibility(View.VISIBLE);
                tvEmpty.setVisibility(View.GONE);
                // Keeps the adapter and later requests on "1" instead of "0".
                if (type == 0) {
                    type = 1;
                }
                // Each success builds a new adapter, so letter scrolling always uses the latest
                // list.
                adapter = new FansAdapter(FansActivity.this, focusList, type + "");
                contactList.setAdapter(adapter);
            } else {
                contactList.setVisibility(View.GONE);
                tvEmpty.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onAcceptFail(String message, int type) {
            ToastUtil.show(FansActivity.this, message);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_tv:
                finish();
                break;
            case R.id.tvTab1:
                tvTab1.setTextColor(ContextCompat.getColor(FansActivity.this, R.color.blue_txt));
                tvTab2.setTextColor(ContextCompat.getColor(FansActivity.this, R.color.commo_text_color));
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.INVISIBLE);
                // Set before the request so the callback hands the matching type to the new
                // adapter.
                type = 1;
                mGetFansListBiz.request(type + "", 1000, 0, member_id);
                break;
            case R.id.tvTab2:
                tvTab1.setTextColor(ContextCompat.getColor(FansActivity.this, R.color.commo_text_color));
                tvTab2.setTextColor(ContextCompat.getColor(FansActivity.this, R.color.blue_txt));
                line1.setVisibility(View.INVISIBLE);
                line2.setVisibility(View.VISIBLE);
                type = 2;
                mGetFansListBiz.request(type + "", 1000, 0, member_id);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any other request code is ignored; this one reloads with type 0 first turned into 1.
            case 0x100:
                if (type == 0) {
                    type = 1;
                }
                mGetFansListBiz.request(type + "", 1000, 0, member_id);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * MAIN thread mode lets the reload touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(EventBusMessage message) {
        // Messages of any other type are ignored.
        if (message.type.equals(EventBusConfig.UP_FANS)) {
            getFansList(type);
        }
    }
}

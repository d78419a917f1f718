/*
 * Builds an explore screen that shows today's date, the city and weather for the stored location,
 * and a background image that fades out once an HTML page has loaded into a WebView, plus a
 * pull-to-refresh list of discovery replies. initialize creates three request objects whose
 * callbacks update the views. The change-time response picks the image, loads or reloads the page,
 * and starts a one-second timer that advances a local clock and asks again when it reaches the
 * change time. Location fixes, the city picker (request 256) and the comment or people screens
 * (request 304) write to the shared LocationUtils singleton and trigger weather or reply reloads.
 * Script on the page calls WebInterface to open detail screens or to report its content width.
 */
package com.belvirix.zzsh.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.app.library.activity.BaseFragment;
import com.app.library.rxjava.Event;
import com.app.library.utils.ToastUtil;
import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.belvirix.zzsh.R;
import com.belvirix.zzsh.activity.ExploreDetailsActivity;
import com.belvirix.zzsh.activity.ExplorePeopleActivity;
import com.belvirix.zzsh.activity.LocationMapActivity;
import com.belvirix.zzsh.activity.MyDiscoverActivity;
import com.belvirix.zzsh.activity.PersonalMainPageAcivity;
import com.belvirix.zzsh.adapter.DiscoverReplyAdapter;
import com.belvirix.zzsh.bean.DiscoverReplyBean;
import com.belvirix.zzsh.bean.GetDiscoverChangetimeBean;
import com.belvirix.zzsh.biz.GetDiscoverChangetimeBiz;
import com.belvirix.zzsh.biz.GetDiscoverReplyListBiz;
import com.belvirix.zzsh.constants.AppConfig;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import com.belvirix.zzsh.oa.bean.HomeWeatherBean;
import com.belvirix.zzsh.oa.biz.GetHomeWeatherBiz;
import com.belvirix.zzsh.oa.util.OATimeUtils;
import com.belvirix.zzsh.utils.CustomDialog;
import com.belvirix.zzsh.utils.DeviceUtils;
import com.belvirix.zzsh.utils.IntentConfig;
import com.belvirix.zzsh.utils.LocationUtils;
import com.belvirix.zzsh.utils.LogHupa;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Listens for clicks on the chat panel and for AMap location fixes. State shared across callbacks:
 * mReplyList and replypagesize for paging, isFirst for page setup, and nowTime with mChangeTimer
 * for the change-time clock.
 */
public class ExploreFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener {

    /**
     * Root view inflated in onCreateView; every findViewById here and in initWebView searches it.
     */
    private View view;
    private TextView tvTime;
    private TextView tvWeather;
    private TextView cityTv;
    private ImageView ivDefault;

    private WebView mWebView;

    /**
     * A clock string in "HH:mm:ss" form, seeded from the server and advanced one second per tick
     * on the Timer's background thread.
     */
    private String nowTime;
    /**
     * Page width reported by script through getContentWidth; it stays 0 until the page reports it,
     * and onPageFinished uses it for the horizontal scroll.
     */
    private int contentWidth;

    /*** 定位*/
    private AMapLocation currentLocation;

    /*** 发现变化时间接口*/
    private GetDiscoverChangetimeBiz mGetDiscoverChangetimeBiz;

    /*** 获取发现评论回复列表接口*/
    private GetDiscoverReplyListBiz mGetDiscoverReplyListBiz;
    private GetHomeWeatherBiz mGetHomeWeatherBiz;

    private LinearLayout mPeopleReplyll;
    private ImageView mReplytv;
    private DiscoverReplyAdapter mReplyAdapter;
    private PullToRefreshListView mReplyListView;
    private List<DiscoverReplyBean> mReplyList = new ArrayList<>();
    /**
     * Counts the reply pages loaded and is passed as the second request argument. It is 0 before
     * the first load and after a reset, and in that state the next response replaces the list
     * instead of being inserted at the top.
     */
    private int replypagesize = 0;
    /**
     * Fixed value of 10, passed as the first request argument on every reply request.
     */
    private int replypagenum = 10;

    // 第一次加载
    private boolean isFirst = true;

    /*** 推进本地时间的计时器*/
    private Timer mChangeTimer;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState, String tag) {
        // attachToRoot is false because the fragment returns the view itself. The view is kept for
        // later lookups.
        view = inflater.inflate(R.layout.fragment_explore, parent, false);
        return view;
    }

    @Override
    protected void findView() {
        // Starts location updates with this fragment as the listener. onLocationChanged stops them
        // on its first callback, so each activate yields at most one fix.
        LocationUtils.getInstance(getActivity()).activate(getActivity(), this);
        cityTv = (TextView) view.findViewById(R.id.city_tv);
        tvTime = (TextView) view.findViewById(R.id.tvTime);
        // Set once from the device clock and not refreshed while the fragment lives.
        tvTime.setText(OATimeUtils.getTime(System.currentTimeMillis(), "yyyy-MM-dd") + "    " + OATimeUtils.getWeekDay(System.currentTimeMillis()));

        cityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LocationMapActivity.class);
                // Request code 256 is matched in onActivityResult, which rereads the chosen city
                // and coordinates from LocationUtils.
                startActivityForResult(intent, 256);
            }
        });

        ivDefault = (ImageView) view.findViewById(R.id.ivDefault);

        mPeopleReplyll = (LinearLayout)  view.findViewById(R.id.discover_people_chat_ll);
        mReplyListView = (PullToRefreshListView)view. findViewById(R.id.comment_reply_list);
        mReplytv = (ImageView)view.findViewById(R.id.discover_chat_tv);
        mReplytv.setOnClickListener(this);
        // BOTH enables both gestures. Pull-down fetches the next page into the top of the list,
        // and pull-up reloads from the first page.
        mReplyListView.setMode(PullToRefreshBase.Mode.BOTH);
        mReplyAdapter = new DiscoverReplyAdapter(getContext());
        mReplyListView.setAdapter(mReplyAdapter);
        mReplyListView.getRefreshableView().setWillNotCacheDrawing(true);
        mReplyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PersonalMainPageAcivity.class);
                // The adapter index is the row position minus one, which assumes a single header
                // row ahead of the data rows.
                intent.putExtra(IntentConfig.MEMBER_ID, ((DiscoverReplyBean) mReplyAdapter.getDataSource().get(position -1)).getMember_id());
                getActivity().startActivity(intent);
            }
        });
        mReplyListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {// 下拉
                // Uses the current counter. After the first load it is 1, so this response is
                // treated as an older page and inserted above the existing rows.
                mGetDiscoverReplyListBiz.request(replypagenum,
                        replypagesize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上来刷新数据
                // Resetting to 0 makes the response replace the whole list.
                replypagesize = 0;
                mGetDiscoverReplyListBiz.request(replypagenum,
                        replypagesize);
            }
        });
        findViewById(R.id.discover_bottme_show_chat_tv).setOnClickListener(this);
        findViewById(R.id.discover_bottme_hide_chat_iv).setOnClickListener(this);
        mReplytv.setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        /** 刷新定位*/
        addSubscription(Event.REFRESH_LOCATION.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                if (s.equals("LOCATION")) {
                    cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
                    mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "", LocationUtils.getInstance(getActivity()).getLatitude() + "");
                }
            }
        }));

        mGetDiscoverChangetimeBiz = new GetDiscoverChangetimeBiz(new GetDiscoverChangetimeBiz.OnListener() {
            @Override
            public void onSuccess(final GetDiscoverChangetimeBean info) {
                ivDefault.setVisibility(View.VISIBLE);
                // Statuses 0 to 3 pick one of four backgrounds. Any other status leaves the
                // current image but still makes it visible.
                if (info.getDay_status() == 0) {
                    ivDefault.setImageResource(R.drawable.bg_explore_1);
                } else if (info.getDay_status() == 1) {
                    ivDefault.setImageResource(R.drawable.bg_explore);
                } else if (info.getDay_status() == 2) {
                    ivDefault.setImageResource(R.drawable.bg_explore_2);
                } else if (info.getDay_status() == 3) {
                    ivDefault.setImageResource(R.drawable.bg_explore_3);
                }

                // Runs on every success. The first call loads the page and later calls reload it,
                // so the placeholder is shown and faded out again.
                initWebView();

                // 每秒推进本地时间，到达变化时间时重新请求
                nowTime = OATimeUtils.getTime(info.getNow() + "", "HH:mm:ss");
                // Cancelling the previous timer keeps repeated successes from leaving several
                // timers ticking against the same nowTime.
                if (mChangeTimer != null) {
                    mChangeTimer.cancel();
                }
                mChangeTimer = new Timer();
                // The first tick runs immediately and then once per second. Each tick adds one
                // second and compares it with the change time plus ":00". For a change time of
                // "18:30", the tick that reaches 18:30:00 sends a new request, and that request's
                // success replaces this timer.
                mChangeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        nowTime = OATimeUtils.getNextSSTime(nowTime);
                        if (OATimeUtils.getLongTime(nowTime, "HH:mm:ss") == OATimeUtils.getLongTime(info.getChange_time() + ":00", "HH:mm:ss")) {
                            mGetDiscoverChangetimeBiz.request();
                        }
                    }
                }, new Date(), 1000);
            }

            @Override
            public void onFail(String error, int errorCode) {
            }
        });
        // First change-time request; its success is what loads the WebView.
        mGetDiscoverChangetimeBiz.request();

        mGetDiscoverReplyListBiz = new GetDiscoverReplyListBiz(new GetDiscoverReplyListBiz.OnListener() {
            @Override
            public void onSuccess(List<DiscoverReplyBean> list) {
                // Stops the refresh indicator whether or not the page has rows.
                mReplyListView.onRefreshComplete();
                if (list != null && list.size() > 0) {
                    // Each page is reversed before it is merged, and later pages go in at index 0.
                    // The rows of the first page therefore stay at the bottom, which is where the
                    // list scrolls to.
                    Collections.reverse(list);
                    if (replypagesize == 0) {
                        mReplyList.clear();
                        mReplyList.addAll(list);
                    } else {
                        mReplyList.addAll(0, list);
                    }
                    // Advances only on a non-empty page, so an empty response leaves the counter
                    // as it was and the next pull-down asks for the same page again.
                    replypagesize++;
                }
                // Hands the adapter the same list instance every time, then selects the last row
                // so the view sits at the bottom.
                mReplyAdapter.setDataSource(mReplyList);
                ((ListView) ( mReplyListView.getRefreshableView())).setSelection( mReplyAdapter.getCount() - 1);
            }

            @Override
            public void onFail(String error, int errorCode) {
                // A failure leaves the list and the counter untouched and only shows the error
                // text.
                mReplyListView.onRefreshComplete();
                ToastUtil.show(getContext(), error);
            }
        });
        // Initial load with the counter at 0, so the response replaces the empty list.
        mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);

        // Looked up here, before the weather callbacks below can write to it.
        tvWeather = (TextView) view.findViewById(R.id.tvWeather);

        // 获取天气信息
        mGetHomeWeatherBiz = new GetHomeWeatherBiz(new GetHomeWeatherBiz.OnListener() {
            @Override
            public void onSuccess(HomeWeatherBean data) {
                if (data != null) {
                    // Formats as night temperature, a dash, the day temperature, "℃" and the
                    // weather text. For example, 18, 26 and sunny give "18-26℃    sunny". A null
                    // response and a failure both show the fallback message.
                    tvWeather.setText(data.getToday_weather().getNighttemp() + "-"
                            + data.getToday_weather().getTemperature() + "℃    "
                            + data.getToday_weather().getWeather());
                } else {
                    tvWeather.setText("无法获取当前天气");
                }

            }

            @Override
            public void onFail(String error, int errorCode) {
                tvWeather.setText("无法获取当前天气");

            }
        });

        // Shows the stored city and requests weather for the stored position, passing longitude
        // first and latitude second as strings.
        cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
        mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "", LocationUtils.getInstance(getActivity()).getLatitude() + "");
        Log.e("long", LocationUtils.getInstance(getActivity()).getLongitude() + "");
        Log.e("lat", LocationUtils.getInstance(getActivity()).getLatitude() + "");
    }

    private void initWebView() {
        // Looked up and configured again on every call, because each change-time success calls
        // this method.
        mWebView = (WebView) view.findViewById(R.id.webView);


        WebSettings webSettings = mWebView.getSettings();
        //设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js
        webSettings.setAllowFileAccess(true);

        //缓存
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport together with overview mode lets the page lay out at its own width and
        // start zoomed out to fit.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setBuiltInZoomControls(false);//隐藏缩放控件,默认true显示缩放控件
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // Exposes WebInterface to page scripts as webAndroid. The platform calls its methods on a
        // background thread, so the methods post UI work with runOnUiThread.
        mWebView.addJavascriptInterface(new WebInterface(), "webAndroid");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Draws the WebView through a hardware layer.
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs its body only for the first finish after a load or reload. Later finishes,
                // such as in-page navigation, do nothing.
                if (isFirst) {
                    super.onPageFinished(view, url);
                    int html = mWebView.getContentHeight();
                    Log.v("height", html + "");
                    int webview = mWebView.getHeight();
                    Log.v("height", webview + "");
                    // The scale is the view height as a percentage of the content height. For
                    // example, a view height of 1500 and a content height of 1000 give 150, and
                    // setInitialScale receives 151.
                    float percent = (float) webview / html;
                    percent = percent * 100;
                    int new_scale = (int) percent;
                    mWebView.setInitialScale(new_scale + 1);
                    // Clearing the flag here stops later finishes from scaling again.
                    isFirst = !isFirst;
                    // Scrolls right by a third of the amount the page is wider than the screen.
                    // For example, a content width of 2160 on a 1080 screen gives 360, and an
                    // unreported width of 0 gives a negative offset.
                    mWebView.scrollTo((contentWidth - DeviceUtils.getScreenWidth(getActivity())) / 3, 0);
                    AlphaAnimation animation = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.explore_default_alpha);
                    // Fades the placeholder out, then hides it so it no longer covers the page.
                    ivDefault.startAnimation(animation);
                    ivDefault.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

        // The first call loads the page. Later calls set the flag back to true and reload, so
        // onPageFinished scales the page and hides the placeholder again.
        if (isFirst) {
            mWebView.loadUrl(AppConfig.O_IN_IP_PORT + "/Home/Paper/explore_h5.html");
        } else {
            isFirst = true;
            mWebView.reload();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two chat-panel toggles and the comment button by view id; other ids are
        // ignored.
        switch (v.getId()) {
            case R.id.discover_bottme_hide_chat_iv:

                // Hiding the panel shows the bottom button, and showing the panel hides it, so
                // exactly one of the two is visible.
                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.VISIBLE);
                mPeopleReplyll.setVisibility(View.GONE);
                break;

            case R.id.discover_bottme_show_chat_tv:

                findViewById(R.id.discover_bottme_show_chat_tv).setVisibility(View.GONE);
                mPeopleReplyll.setVisibility(View.VISIBLE);
                break;
            case R.id.discover_chat_tv:
                Intent intent = new Intent(getActivity(), CommentInputActivity.class);
                // Opens comment input with type 13 and a 100-character limit. Its result code 304
                // makes onActivityResult reload replies from the first page.
                intent.putExtra("type", 13);
                intent.putExtra("comment_max_num",100);
                startActivityForResult(intent, 304);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Stops after this callback, so a single fix is handled per activate.
        LocationUtils.getInstance(getActivity()).stopLocation();
        // A failed fix (error code other than 0) carries no city or coordinates and is ignored.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            currentLocation = aMapLocation;
            String localcity = LocationUtils.getInstance(getActivity()).getCity();
            // When a city is already stored and the fix reports a different one, the user is asked
            // whether to switch. The same city needs no action.
            if (!TextUtils.isEmpty(localcity)) {
                if (!aMapLocation.getCity().equals(localcity)) {
                    showchoicecitytype(aMapLocation);
                }
            } else if (TextUtils.isEmpty(localcity)) {
                cityTv.setText(aMapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setCity(aMapLocation.getCity());
                LocationUtils.getInstance(getActivity()).setLatitude(aMapLocation.getLatitude());
                LocationUtils.getInstance(getActivity()).setLongitude(aMapLocation.getLongitude());
                LocationUtils.getInstance(getActivity()).setAddress(aMapLocation.getAddress());
                double mlocationlongitude = aMapLocation.getLongitude();
                double mlocationlatitude = aMapLocation.getLatitude();
                mGetHomeWeatherBiz.requestExplore(mlocationlongitude + "", mlocationlatitude + "");
                LatLng latLng = null;
                latLng = new LatLng(mlocationlatitude, mlocationlongitude);
            }
        }
    }

    /**
     * On confirm, saves the same fields as the path that adopts a fix and requests weather for the
     * new position. On cancel, it only puts the stored city back on the label.
     */
    private void showchoicecitytype(final AMapLocation newlocation) {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(getActivity());
        customBuilder.setTitle("提示").setMessage("定位显示您在" + newlocation.getCity() + "，是否切换到\n\r当前城市？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cityTv.setText(newlocation.getCity());
                        LocationUtils.getInstance(getActivity()).setCity(newlocation.getCity());
                        LocationUtils.getInstance(getActivity()).setLatitude(newlocation.getLatitude());
                        LocationUtils.getInstance(getActivity()).setLongitude(newlocation.getLongitude());
                        LocationUtils.getInstance(getActivity()).setAddress(newlocation.getAddress());
                        double mlocationlongitude = newlocation.getLongitude();
                        double mlocationlatitude = newlocation.getLatitude();
                        mGetHomeWeatherBiz.requestExplore(mlocationlongitude + "", mlocationlatitude + "");
                        LatLng latLng = null;
                        latLng = new LatLng(mlocationlatitude, mlocationlongitude);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches ignore resultCode, so they also run when the other screen was closed
        // without a result. Code 304 reloads replies from the first page, and 256 rereads the city
        // and position.
        if (requestCode == 304) {
            replypagesize = 0;
            mGetDiscoverReplyListBiz.request(replypagenum, replypagesize);
        }
        if (requestCode == 256) {
            cityTv.setText(LocationUtils.getInstance(getActivity()).getCity());
            mGetHomeWeatherBiz.requestExplore(LocationUtils.getInstance(getActivity()).getLongitude() + "", LocationUtils.getInstance(getActivity()).getLatitude() + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancelling before super.onDestroy stops the timer from ticking and sending requests
        // after the fragment is destroyed.
        if (mChangeTimer != null) {
            mChangeTimer.cancel();
            mChangeTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Each method is called by name from page script through the webAndroid object. Screen changes
     * are posted to the activity's UI thread.
     */
    public class WebInterface {
        @JavascriptInterface
        public void getContentWidth(String width) {
            // Expects a decimal integer string. Non-numeric text makes Integer.valueOf throw
            // NumberFormatException, and contentWidth keeps its previous value.
            contentWidth = Integer.valueOf(width);
        }

        /**
         * 雪亮工程
         */

        @JavascriptInterface
        public void tianyan() {
            // Writes a log entry before opening the details screen.
            LogHupa.eLogHupa("tianyan");
            LogHupa.eLogHupa("tianyan");
            LogHupa.eLogHupa("tianyan");
            LogHupa.eLogHupa("tianyan");
            LogHupa.eLogHupa("tianyan");
            LogHupa.eLogHupa("tianyan");
            // The title extra is the only data passed, so the details screen is told what to show
            // by this text alone.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "雪亮工程"));
                }
            });
        }

        /**
         * 社会组织
         */

        @JavascriptInterface
        public void shehuizuzhi() {
            // Opens the details screen titled with this category; the title is the only extra.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "社会组织"));
                        }
                    });
                }
            });
        }

        /**
         * 咨询培训
         */

        @JavascriptInterface
        public void zixunpeixun() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "咨询培训"));
                        }
                    });
                }
            });
        }

        /**
         * 酒店联盟
         */
        @JavascriptInterface
        public void jiudianlianmeng() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "酒店联盟"));
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void hupakejidasha() {
            // Opens the details screen titled with a building name instead of a category.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "厦门市漳州商会大厦"));

                        }
                    });
                }
            });
        }


        @JavascriptInterface
        public void zhengfu() {
            // Entries not yet available show a toast instead of opening a screen.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }


        @JavascriptInterface
        public void yiliao() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }


        @JavascriptInterface
        public void gongjiao() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show(getActivity(), "暂未开放");
                }
            });
        }


        /**
         * 新闻台
         */
        @JavascriptInterface
        public void xinwentai() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "新闻台"));
                        }
                    });
                }
            });
        }


        /**
         * 购物中心
         */
        @JavascriptInterface
        public void gouwuzhongxin() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "购物中心"));
                        }
                    });
                }
            });
        }

        /**
         * 人民广场
         */

        @JavascriptInterface
        public void renminguangchang() {
            // Opens the people screen with request code 304, so the reply list reloads from the
            // first page on return.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivityForResult(new Intent(getActivity(), ExplorePeopleActivity.class), 304);
                        }
                    });
                }
            });
        }

        /**
         * 交通
         */

        @JavascriptInterface
        public void jiaotong() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Passes "jiaotong" as the title extra to MyDiscoverActivity and uses 304, so
                    // returning from it also reloads the replies.
                    Intent intent = new Intent(getActivity(), MyDiscoverActivity.class);
                    intent.putExtra("extra:title", "jiaotong");
                    startActivityForResult(intent, 304);
                }
            });
        }

        /**
         * 社区住宅
         */

        @JavascriptInterface
        public void shequzhuzhai() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getActivity(), ExploreDetailsActivity.class).putExtra("extra:title", "社区住宅"));
                        }
                    });
                }
            });
        }
    }
}

package com.belvirix.zzsh.shop.activity;

import com.belvirix.zzsh.city.activity.CityNewsDeskDetailActivity;

/**
 * 工作台中当前新闻台的详情（extra:news_id）：新闻台信息和文章
 */
public class NewsDetailActivity extends CityNewsDeskDetailActivity {
}

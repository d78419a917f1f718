/*
 * Configures an MPAndroidChart PieChart as a white donut with centre text, fixed rotation and a
 * legend at the top. It then fills the chart from a list of entries with percentage labels.
 * setPieChartStyle also pushes the chart's bottom edge below the screen through moveOffScreen.
 * setData replaces the chart data and redraws.
 */
package com.belvirix.zzsh.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.List;

/**
 * 饼状图样式工具类
 */

public class PieChartUtile {

    public static void setPieChartStyle(Activity activity,PieChart mChart,float startAngle,String centerStr){
        mChart.setBackgroundColor(Color.WHITE);
        // The chart's layout params must be LinearLayout.LayoutParams here, or the cast in
        // moveOffScreen throws ClassCastException.
        moveOffScreen(activity,mChart);
        mChart.setUsePercentValues(true);//是否使用百分比显示
        Description description =  mChart.getDescription();
        description.setEnabled(false);
        mChart.setCenterTextTypeface(Typeface.DEFAULT);
        mChart.setCenterText(centerStr);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // Both radii are percentages of the pie radius, so the transparent ring shows as a 3
        // percent band between the hole at 58 and the ring edge at 61.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(61f);
        mChart.setDrawCenterText(true);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);//点击是否高亮
        // The same value sets both the sweep and the start angle; for example, 180 draws only the
        // upper half, which moveOffScreen then crops.
        mChart.setMaxAngle(startAngle);//饼状图最大角度
        mChart.setRotationAngle(startAngle); //饼状图起始角度
        mChart.setCenterTextOffset(0,-20);//设置环形图中心文字的偏移量
        // config_mediumAnimTime is the platform's standard medium duration, read from resources so
        // it follows the system value.
        mChart.animateY(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
        Legend l = mChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7);
        l.setYEntrySpace(0);
        l.setYOffset(0);

        //设置文字样式
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTypeface(Typeface.DEFAULT);
        mChart.setEntryLabelTextSize(12f);

    }

    public static void setData(List<PieEntry> values, PieChart mChart) {
        //设置数据
        PieDataSet dataSet = new PieDataSet(values,"");
        dataSet.setSliceSpace(3f);  //每块之间的间隔
        dataSet.setSelectionShift(5f);//选中的偏移量
        //饼状图颜色
        dataSet.setColors(ColorTemplate.MATERIAL_COLORS);
        PieData data = new PieData(dataSet);
        // PercentFormatter appends a percent sign to values that setUsePercentValues has already
        // turned into shares of the total.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);//表中单位字体大小
        data.setValueTextColor(Color.WHITE);//表中单位颜色
        data.setValueTypeface(Typeface.DEFAULT);
        mChart.setData(data);
        // invalidate forces a redraw, so the new data shows without waiting for another layout
        // pass.
        mChart.invalidate();
    }

    /**
     * 移动图表到不可视位置
     */
    public static void moveOffScreen(Activity activity, PieChart mChart){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double height = displayMetrics.heightPixels;
        // Example: a display 1920 px tall gives an offset of 1248, so the bottom margin becomes
        // -1248 and that much of the chart lies below its container.
        int offset = (int) (height * 0.65);


        LinearLayout.LayoutParams rlParams =
                (LinearLayout.LayoutParams) mChart.getLayoutParams();
        rlParams.setMargins(0, 0, 0, -offset);
        mChart.setLayoutParams(rlParams);
    }

}

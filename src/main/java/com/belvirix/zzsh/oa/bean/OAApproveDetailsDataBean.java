/*
 * Describes one form field in an approval: its component type, title, prompt kind, date kind and
 * entered value, plus the options, images and attachments tied to it. Every value goes through a
 * Parcel in one fixed order, type first and annex last. The Parcel constructor reads them back in
 * that same order. Attachments nest OAAnnexBean's layout through its CREATOR.
 */
package com.belvirix.zzsh.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsDataBean implements Parcelable {
    /**
     * 表单组件类型
     */
    public int type;
    /**
     * 表单标题
     */
    public String title;
    /**
     * 如果是单选就判断radio
     * 多选输出checkbox
     */
    public String check;
    /**
     * 文本域 input
     * 数字域 number
     * 时间    date
     * 菜单   select
     * 文件域  file
     */
    public String prompt;
    /**
     * 价格单位
     */
    public String unit;

    public String description;
    /**
     * date_type 是日期控件的类型,目前有以下类型
     * year       - 日期,年月日     PHP时间戳
     * month     - 月份            2017-3
     * time      - 时间,时分       09:00
     * yearTime - 日期,年月日,时分  PHP时间戳
     * 0-4 有数据返回是一个数组,再往下取
     */
    public String date_type;
    /**
     * 是多选的有数据  json串
     */
    public String multi_check;
    /**
     * 用户c ios输入的
     * 有数据 文本域 数字域  文件域
     */
    public String value;
    /**
     * 菜单配置项类型
     * 有数据
     */
    public ArrayList<String> options = new ArrayList<>();
    /**
     * 找到name 类型为 文件域  name = input_file
     * 在content.txt中 文件域
     */
    public String name;
    /**
     * 用户输入的图片，是一个数组
     * 在content.text
     */
    public ArrayList<String> image = new ArrayList<>();
    /**
     * 文件名 大小 和url
     * 没有文件的话也是会有一个空的数据  注意处理一下
     */
    public ArrayList<OAAnnexBean> annex = new ArrayList<>();

    /**
     * Leaves the three lists empty rather than null, so code building a field by hand can add to
     * them directly.
     */
    public OAApproveDetailsDataBean() {
    }

    /**
     * type is the only int and comes first. options, image and annex are read in the same slots
     * where writeToParcel puts them, with name between options and image.
     */
    protected OAApproveDetailsDataBean(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.check = in.readString();
        this.prompt = in.readString();
        this.unit = in.readString();
        this.description = in.readString();
        this.date_type = in.readString();
        this.multi_check = in.readString();
        this.value = in.readString();
        this.options = in.createStringArrayList();
        this.name = in.readString();
        this.image = in.createStringArrayList();
        this.annex = in.createTypedArrayList(OAAnnexBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.check);
        dest.writeString(this.prompt);
        dest.writeString(this.unit);
        dest.writeString(this.description);
        dest.writeString(this.date_type);
        dest.writeString(this.multi_check);
        dest.writeString(this.value);
        // A null options or image list is written as -1 and read back as null by
        // createStringArrayList. The same holds for annex with createTypedArrayList, so
        // unparcelled beans may hold null lists.
        dest.writeStringList(this.options);
        dest.writeString(this.name);
        dest.writeStringList(this.image);
        dest.writeTypedList(this.annex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<OAApproveDetailsDataBean> CREATOR = new Parcelable.Creator<OAApproveDetailsDataBean>() {
        @Override
        public OAApproveDetailsDataBean createFromParcel(Parcel source) {
            return new OAApproveDetailsDataBean(source);
        }

        @Override
        public OAApproveDetailsDataBean[] newArray(int size) {
            return new OAApproveDetailsDataBean[size];
        }
    };
}

package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Passed as Serializable, so every nested type it holds must also implement Serializable, or
 * writing fails with NotSerializableException. There is no serialVersionUID, so the id is derived
 * from the class shape. Adding or removing fields makes copies serialized earlier unreadable.
 */
public class OAOutMemberRecordInfoBean implements Serializable {

    public RecordDataBean record_data;
    public String company_id;
    public String month_id;
    public String quarter_id;
    public String year_id;
    public String notice_ids;
    public String data;
    public String notice_time;
    /**
     * Decides whether the submit button shows on a task the member was invited to.
     */
    public String show_record; // 被邀请了任务之后 任务那个提交按钮显示的标识
    public String status;
    public String member_id;
    public String checker_ids;
    public String checker_id;
    public String approve_id;
    public String level_status;
    public String level;
    public String id;
    public String time;
    public String search_content;
    public String search_title;
    public String update_time;

    /**
     * Shape of the JSON text held in RecordDataBean.out_explain. No field holds this type
     * directly, so it has to be parsed from that string. In the sample, time is a ten-digit
     * timestamp and newTime is hour:minute text.
     */
    public static class OutExplain implements Serializable {
        /**
         * explain : {"remarks":"给贰叁","img":[{"img":""}],"location":{"content":"","lng":"","lat":""},"time":"1530524863","newTime":"14:54"}
         */

        public List<ImgBean> img;
        public LocationBean location;
        public String newTime;
        public String remarks;
        public String time;

        public static class ImgBean implements Serializable {
            public String img;
        }

        public static class LocationBean implements Serializable {
            /**
             * Coordinates here are doubles, while RecordDataBean keeps lat and lng as strings.
             */
            public String content;
            public double lat;
            public double lng;
        }
    }

    public static class RecordDataBean implements Serializable {
        /**
         * id :                     //string   记录id
         * member_id :              //string   当前人id
         * name :                   //string
         * nickname :               //string
         * avatar :                 //string
         * type : 1                 //string   1打卡 2请假 3加班 4 签到 5外出 6 补签
         * set_id : 0               //string   设定范围id
         * set_type : 1             //string   1人员2部门3岗位
         * pid :                    //string   补打卡id
         * is_normal : 0            //string   1：正常 0：不正常
         * status : 1               //string   1 正常 0 删除
         * mac :                    //string    客户端mac
         * ip :                     //string    客户端ip
         * huid :                   //string
         * lat :                    //string    纬度
         * lng :                    //string    经度
         * address :                //string    地址
         * accuracy :               //string    精度
         * company_id :             //string   公司id
         * emiao :                  //string   打卡时间戳
         * dkdt :                   //string     打卡时间
         * remark :                 //string    补签/打卡说明
         * explain :                //string     补签原因
         * out_explain :            //string  json  格式
         * img_remark :             //string    加班 请假时用户手动填的备注
         * face_img :               //string
         * friends :                //int
         * year : 2018              //string    年
         * mouth : 2018年06月        //string    月
         * day : 24                 //string    日
         * stime: 打卡起始时间
         * etime: 打卡结束时间
         * normal_stime: 标准打卡开始时间
         * normal_etime: 标准打卡结束时间
         * company_info : {}         //公司信息
         */

        public String id;
        public String member_id;
        public String name;
        public String nickname;
        public String avatar;
        /**
         * type codes, compared as strings: 1 clock-in, 2 leave, 3 overtime, 4 sign-in, 5 out of
         * office, 6 make-up sign-in. is_normal "1" is normal and "0" is not. status "1" is normal
         * and "0" is deleted.
         */
        public String type;
        public String set_id;
        public String set_type;
        public String pid;
        public String is_normal;
        public String status;
        public String mac;
        public String ip;
        public String huid;
        public String lat;
        public String lng;
        public String address;
        public String accuracy;
        public String company_id;
        public String emiao;
        public String dkdt;
        public String remark;
        public String explain;
        public String out_explain;
        public String img_remark;
        public String face_img;
        public int friends;
        public String year;
        /**
         * Holds year-and-month text such as "2018年06月", not just a month number.
         */
        public String mouth;
        public String day;
        public String stime;
        public String etime;
        public String normal_stime;
        public String normal_etime;
        /**
         * Nested company object. It must stay Serializable, along with everything inside it.
         */
        public CompanyInfoBean company_info;


        public static class CompanyInfoBean implements Serializable {

            /**
             * status string 是否激活 0：正常 1：删除
             * store_name string 公司名
             * member_id string 超级管理员id
             * class_id string 标签id
             * address string 地址
             * telephone string 电话
             * auth string 认证类型
             */
            public String store_id;
            public String app_name;
            public String class_id;
            public String member_id;
            public String store_recommend;
            public String store_type;
            public String bond;
            public String area_id;
            public String city_id;
            public String mall_id;
            public String level;
            public String logo;
            public String logo_x;
            public String logo_y;
            public String description;
            public String status;
            public String is_bond;
            public String is_audit;
            public String close_reason;
            public String comment_count;
            public String orgnize_id;

            public String telephone;
            public String address;
            public String business_hour;//营业开始和结束时间   string
            public String person_consume;//人均消费          string
            public String is_appointment;//可否预约                      string 1 可预约      2 不可预约
            public String service_type;   //服务类型                    string 1：堂食 2：外卖 3：预定
            public String appointment_pic;//预约也是可以打包一起         string 图片路径隔开
            public String auth; //认证没有就是0，有了是1       0:个人    1:公司    2:超级管理员     3:管理员    4:主管
            public String viewcount;     // string 浏览量
            public String favorites;     // string 收藏量
            public String store_name;  // string 名称
            public String moments;       // string 分享量
            public String vip;           //string  是否VIP 0否 1是
            public String business_license; //  string 营业执照
            public String store_score;     //分数
            public String label; //公司标签集合
            public String create_no; //超管创建号
            public String short_address;//短地址
            public String group_status; //在所有集团或公司里面的状态

            public String company_id;//              string 属于 某公司里面的部门一员
            public String store_click; //公司详细 ，自己公司是否激活？0是激活
            public String payqr; //              String   公司微信首款二维码图片
            public String business_license_thumb; // 缩略图
            public String business_license_thumb_x;
            public String business_license_thumb_y;

            public String business_license_x; //营业执照图片高
            public String business_license_y;//营业执照图片高

            public String add_time; //添加时间   = 后台系统里面的注册时间
            public String update_time; //更新时间   = 本人修改时间

            /**
             * Defaults to 0.0 when absent. That is also a valid coordinate, so 0.0 alone cannot
             * signal "not set".
             */
            public double latitude;       //double    用户打卡自定义地址的纬度
            public double longitude;      //double    用户打卡自定义地址的经度

        }
    }
}

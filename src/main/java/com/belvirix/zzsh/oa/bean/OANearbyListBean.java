package com.belvirix.zzsh.oa.bean;

import java.util.List;

public class OANearbyListBean {


    /**
     * Has no default, so this stays null when the reply lacks store_list.
     */
    public List<StoreListBean> store_list; // 附近门店信息

    /**
     * level is a string from "0" to "3". store_type "0" marks an ordinary store and "1" a company
     * store.
     */
    public static class StoreListBean {
        /**
         * class_id : 1
         * keyword : 1,2,3
         * member_id : 2
         * store_name :
         * company_id : 1
         * logo : 店logo
         * status : 2
         * level : 2   //等级 0 1 2 3
         * class_name : 教育
         * news_content : 快去关注我们 - -
         * news_name :
         * phone :
         * description : 我们是一家服务于全世界的商店
         * address :
         * createtime : 2018-05-09 10:45:44
         */

        public String class_id;             //string 类别id
        public String keyword;              //string 关键词
        public String member_id;            //string 用户ID
        public String store_name;           //string 门店名
        public String company_id;           //string 公司ID
        public String logo;                 //string 商店logo
        public String status;
        public String level;                //string 所属等级0 1 2 3
        public String class_name;           //string 类别
        public String news_content;         //string 问候语
        public String news_id;
        public String news_name;            //string 留言昵称
        public String phone;                //string 电话
        public String description;          //string 商店描述
        public String address;              //string 地址
        public String createtime;           //string 注册时间
        public String store_id;             //string 门店id
        public String comment_count;        //string 对该企业评论条数
        /**
         * Distance in meters, kept as a string. Parse it before comparing or sorting.
         */
        public String distance;             //string 附近距离米
        public String store_type;           //string  类型 0普通店铺 1公司店铺


    }
}

package com.belvirix.zzsh.oa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DepartmentAndMemberBean implements Serializable {
    public String title;
    public ArrayList<Members> members;
    public Integer id;
    public ArrayList<DepartmentAndMemberBean> sub;
    public String charger;
    public String charger_id;
    public Integer parent_id;
    public String parent_name;
    public String name;
    public String nickname;
    public String auth;
    public String tag;
    public String avatar;
    public String phone;
    public String friend;
    public String department_id;
    public String myjobclass;
    public String levels;
    public String charger_name;
    public String sup_name;
    public String position;
    public String letter;
    public String member_count;
    public int count;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getParent_id() {
        return parent_id;
    }

    public void setParent_id(Integer parent_id) {
        this.parent_id = parent_id;
    }

    public static class Members implements Serializable {
        public String name;
        public Integer id;
        public String phone;
        public String nickname;
        public String auth;
        public String tag;
        public String avatar;
        public String friend;
        public String department_id;
        public List<OAPermissionJobListBean.MyjobclassBean> myjobclass;
        public String levels;
        public String charger_name;
        public String sup_name;
        public ArrayList<DepartmentAndMemberBean> sub;
        public List<Members> members;
        public String key;
        public String value;
        public String parent_id;
        public boolean ischarge;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAuth() {
            return auth;
        }

        public void setAuth(String auth) {
            this.auth = auth;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFriend() {
            return friend;
        }

        public void setFriend(String friend) {
            this.friend = friend;
        }

        public String getDepartment_id() {
            return department_id;
        }

        public void setDepartment_id(String department_id) {
            this.department_id = department_id;
        }

        public List<OAPermissionJobListBean.MyjobclassBean> getMyjobclass() {
            return myjobclass;
        }

        public void setMyjobclass(List<OAPermissionJobListBean.MyjobclassBean> myjobclass) {
            this.myjobclass = myjobclass;
        }

        public String getLevels() {
            return levels;
        }

        public void setLevels(String levels) {
            this.levels = levels;
        }

        public String getCharger_name() {
            return charger_name;
        }

        public void setCharger_name(String charger_name) {
            this.charger_name = charger_name;
        }

        public String getSup_name() {
            return sup_name;
        }

        public void setSup_name(String sup_name) {
            this.sup_name = sup_name;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

}

package com.belvirix.zzsh.oa.approve.model;

import java.io.Serializable;
import java.util.List;

public class FixPositionModel implements Serializable {
    public String NewRosterPeopleSortModel;
    public String PermissionJobListBean;
    public String initBoss;
    public String superManger;
    public String manger;

    public String getNewRosterPeopleSortModel() {
        return NewRosterPeopleSortModel;
    }

    public void setNewRosterPeopleSortModel(String NewRosterPeopleSortModel) {
        this.NewRosterPeopleSortModel = NewRosterPeopleSortModel;
    }

    public String getPermissionJobListBean() {
        return PermissionJobListBean;
    }

    public void setPermissionJobListBean(String PermissionJobListBean) {
        this.PermissionJobListBean = PermissionJobListBean;
    }

    public String getInitBoss() {
        return initBoss;
    }

    public void setInitBoss(String initBoss) {
        this.initBoss = initBoss;
    }

    public String getSuperManger() {
        return superManger;
    }

    public void setSuperManger(String superManger) {
        this.superManger = superManger;
    }

    public String getManger() {
        return manger;
    }

    public void setManger(String manger) {
        this.manger = manger;
    }

    public static class InitBossBean implements Serializable {
    }

    public static class MangerBean implements Serializable {
    }

    public static class SuperMangerBean implements Serializable {
    }
}

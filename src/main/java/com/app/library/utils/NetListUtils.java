/*
 * Tracks in-flight HTTP tasks in one shared list: callers add each task as it starts and remove it
 * when it ends, and cancelTask cancels every task still listed with cancel(true), then empties the
 * list.
 */
package com.app.library.utils;

import com.app.library.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

public class NetListUtils {

    List<HttpManager.HttpTask> netList=new ArrayList<>();

    public static NetListUtils getInstance(){
        return SingletonClassInstance.instance;
    }

    private NetListUtils(){

    }

    public void setNetList(HttpManager.HttpTask httpTask){
        netList.add(httpTask);
    }

    //请求结束后移出列表
    public void removeNetList(HttpManager.HttpTask httpTask){
        netList.remove(httpTask);
    }

    //取消请求
    public void cancelTask(){
        if(netList.size()>0){
            for(HttpManager.HttpTask netTask:netList){
                netTask.cancel(true);
            }
            netList.clear();
        }
    }

    /**
     * The instance is created when getInstance first loads this holder class.
     */
    private static class SingletonClassInstance{
        private static final NetListUtils instance=new NetListUtils();
    }
}

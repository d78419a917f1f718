/*
 * Holds one social-feed entry with author, text, place, time and video fields, plus lists of
 * images, Likes, Replay replies and related links, each starting empty. Keys use snake_case, and
 * liked is a String here.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈动态
 */
public class Moments {
    public String mid;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String location;
    public String time;
    public String movie;
    public String movie_pic;
    public String liked;
    public List<MomentImagesBean> images = new ArrayList<>();
    public List<Likes> likes = new ArrayList<>();
    public List<Replay> reply = new ArrayList<>();
    public List<MomentDetailAboutBean> about = new ArrayList<>();
}

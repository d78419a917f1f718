/*
 * Holds the full detail of one post: author identity, source and time, text or video content,
 * counters, viewer flags as ints, and five child lists for images, attached files, related links,
 * replies and likes. Every list starts empty, so code that builds the object through its
 * constructor can iterate without a null check.
 */
package com.belvirix.zzsh.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class MomentDetailNewBean {
    public String mid;
    public String memberId;
    public String avatar;
    public String nickname;
    public String fromAppName;
    public String addTime;
    public String content;
    public String contentType;
    public String movie;
    public String moviePic;
    public String location;
    public int likeCount;
    public int replyCount;
    public int views;
    public int liked;
    public int isFans;
    public int isFollow;
    public int isCollection;
    public List<MomentImagesBean> images = new ArrayList<>();
    public List<com.belvirix.zzsh.oa.bean.OAAnnexBean> files = new ArrayList<>();
    public List<MomentDetailAboutBean> about = new ArrayList<>();
    public List<MomentReplyBean> reply = new ArrayList<>();
    public List<MomentLikeBean> like = new ArrayList<>();
}

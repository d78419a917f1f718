/*
 * Stand-in for the app's backend (server stand-in): posts ("moments"). Publishing with pictures,
 * video and attachments, the friends' circle, the public "know" feeds (newest, hot, today, by
 * type, search), a member's posts, likes, replies (and likes of replies), collections, the log of
 * replies to my posts, the circle cover.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomentApi extends Api {
    public MomentApi(Db db) {
        super(db);
    }

    Table moments() {
        return t("moment", "mid");
    }

    Table likes() {
        return t("momentlike");
    }

    Table replies() {
        return t("momentreply");
    }

    @Override
    public void register(Routes routes) {
        routes.on(this::add, "Communication/Moments/AddMoments");
        routes.on(this::remove, "Communication/Moments/removeMoments");
        routes.on(this::upload, "Communication/Moments/uploadPhotos", "Store/MyStore/uploadPhotos");
        routes.on(this::circle, "Communication/Moments/myMoments");
        routes.on(this::others, "Communication/Moments/otherMoments");
        routes.on(this::detailNew, "Communication/Moments/momentDetail_new", "Home/Member/momentDetail_new");
        routes.on(this::detail, "Communication/Moments/momentDetail");
        routes.on(this::like, "Communication/Moments/addLikes", "Communication/Moments/removeLikes");
        routes.on(this::likeReply, "Communication/Moments/addReplayLikes", "Communication/Moments/removeReplayLikes");
        routes.on(this::reply, "Communication/Moments/addMomentsReply");
        routes.on(this::removeReply, "Communication/Moments/removeMomentsReply");
        routes.on(this::likeList, "Communication/Moments/Likeslist");
        routes.on(this::collect, "Communication/Moments/addCollection", "Communication/Moments/removeCollection");
        routes.on(this::collections, "Communication/Moments/memberCollectionList");
        routes.on(this::memberMoments, "Communication/Moments/member_momentsList");
        routes.on(this::followFeed, "Communication/Moments/myFollowMoments");
        routes.on(this::replyLog, "Communication/Moments/momentsReplayLogList");
        routes.on(this::interactions, "Communication/Message/get_rcmomentmessage");
        routes.on(this::removeReplyLog, "Communication/Moments/removeMomentsReplyLogList");
        routes.on(this::cover, "Communication/Moments/momentCover");
        routes.on(this::feed, "City/Nearby/get_rm_list", "City/Nearby/all_hot_member_rm", "City/Nearby/hot_member_rm",
                "city/nearby/get_today_hot_news", "home/news/get_today_hot_news");
        routes.on(this::publicFeed, "Home/Member/get_rm_list", "Home/Member/all_hot_member_rm");
        routes.on(this::search, "City/Search/searchRcmoments");
        routes.on(this::hotMembers, "City/Nearby/all_hot_member", "City/Nearby/hot_member", "Home/Member/all_hot_member");
        routes.on(this::canRelease, "City/Nearby/check_member_add");
    }

    // ---------------------------------------------------------------- writing

    private Object add(Req r) {
        Map<String, Object> me = r.me();
        String content = r.s("content");
        List<String> images = new ArrayList<String>();
        for (String image : CompanyApi.urls(r.p.get("images"))) {
            // the publish forms send the ids that Oa/OaPhoto/uploadPhotos or Store/MyStore/uploadPhotos answered
            images.add(pictureUrl(image));
        }
        if (content.trim().isEmpty() && images.isEmpty() && !r.has("movie")) {
            throw ApiException.bad("请输入内容");
        }
        Map<String, Object> m = r.fields();
        m.put("member_id", Db.str(me.get("member_id")));
        m.put("images", new ArrayList<Object>(images));
        m.put("content_type", r.s("content_type").isEmpty() ? (r.has("movie") ? "3" : images.isEmpty() ? "1" : "2") : r.s("content_type"));
        m.put("location", r.s("address", "location"));
        m.put("add_time", Db.nowStr());
        m.put("views", "0");
        moments().insert(m);
        return "发布成功";
    }

    private Map<String, Object> moment(Req r) {
        return need(moments().get(r.s("mid", "id", "moment_id")));
    }

    private Object remove(Req r) {
        Map<String, Object> m = moment(r);
        if (!r.myId().equals(Db.str(m.get("member_id")))) {
            throw new ApiException(111, "只能删除自己的动态");
        }
        String mid = Db.str(m.get("mid"));
        moments().remove(mid);
        likes().removeWhere("mid", mid);
        replies().removeWhere("mid", mid);
        t("momentcollect").removeWhere("mid", mid);
        return ok();
    }

    /** Stored pictures as AlbumInfo {id, img}. */
    private Object upload(Req r) {
        r.me();
        List<Object> out = new ArrayList<Object>();
        for (Req.Upload u : r.files) {
            Map<String, Object> row = t("photo").insert("id", String.valueOf(db.next()), "member_id", r.myId(), "img", u.url, "name", u.fileName,
                    "add_time", Db.nowStr());
            out.add(Db.map("id", row.get("id"), "img", u.url, "url", u.url));
        }
        return out;
    }

    private Object like(Req r) {
        Map<String, Object> m = moment(r);
        String mid = Db.str(m.get("mid"));
        String me = r.myId();
        likes().removeWhere("mid", mid, "member_id", me);
        if (r.route.endsWith("addlikes")) {
            likes().insert("mid", mid, "member_id", me, "add_time", Db.nowStr());
            notifyAuthor(m, me, "赞了你的动态", "");
        }
        return ok();
    }

    private Object likeReply(Req r) {
        Map<String, Object> reply = need(replies().get(r.s("id", "reply_id")));
        String me = r.myId();
        t("replylike").removeWhere("reply_id", reply.get("id"), "member_id", me);
        if (r.route.endsWith("addreplaylikes")) {
            t("replylike").insert("reply_id", reply.get("id"), "member_id", me, "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object reply(Req r) {
        Map<String, Object> m = moment(r);
        String msg = r.s("msg", "content", "reply_msg");
        if (msg.trim().isEmpty()) {
            throw ApiException.bad("请输入评论内容");
        }
        String to = r.s("to_member_id", "reply_member_id");
        if (to.isEmpty() && r.has("reply_id")) {
            Map<String, Object> parent = replies().get(r.s("reply_id"));
            to = parent == null ? "" : Db.str(parent.get("member_id"));
        }
        Map<String, Object> row = replies().insert("mid", m.get("mid"), "member_id", r.myId(), "msg", msg,
                "to_member_id", to, "add_time", Db.nowStr());
        notifyAuthor(m, r.myId(), "评论了你的动态", msg);
        return replyView(row, r.myId());
    }

    private Object removeReply(Req r) {
        Map<String, Object> row = need(replies().get(r.s("id", "reply_id")));
        Map<String, Object> m = moments().get(row.get("mid"));
        String me = r.myId();
        if (!me.equals(Db.str(row.get("member_id"))) && (m == null || !me.equals(Db.str(m.get("member_id"))))) {
            throw new ApiException(111, "只能删除自己的评论");
        }
        replies().remove(row.get("id"));
        return ok();
    }

    /** Puts an entry in the author's reply log (replies and likes on their posts). */
    private void notifyAuthor(Map<String, Object> m, String from, String what, String msg) {
        if (from.equals(Db.str(m.get("member_id")))) {
            return;
        }
        t("momentlog").insert("owner_id", m.get("member_id"), "mid", m.get("mid"), "member_id", from,
                "content", msg.isEmpty() ? what : msg, "type", what, "status", "0", "add_time", Db.nowStr());
        db.push.push(m.get("member_id"), 700, displayName(member(from)) + what, "id", Db.str(m.get("mid")), "member_id", from);
    }

    private Object collect(Req r) {
        Map<String, Object> m = moment(r);
        String me = r.myId();
        t("momentcollect").removeWhere("mid", m.get("mid"), "member_id", me);
        if (r.route.endsWith("addcollection")) {
            t("momentcollect").insert("mid", m.get("mid"), "member_id", me, "add_time", Db.nowStr());
        }
        return ok();
    }

    private Object cover(Req r) {
        Map<String, Object> me = r.me();
        String url = r.files.isEmpty() ? r.s("cover", "moment_cover", "img", "url") : r.files.get(0).url;
        if (url.isEmpty() && r.has("image_id")) {
            Map<String, Object> photo = t("photo").get(r.s("image_id"));
            url = photo == null ? "" : Db.str(photo.get("img"));
        }
        me.put("moment_cover", url);
        return Db.map("cover", url, "moment_cover", url);
    }

    // ---------------------------------------------------------------- views

    static String time(Object seconds) {
        return Db.date(Db.num(seconds, 0), "yyyy-MM-dd HH:mm");
    }

    private List<Object> images(Map<String, Object> m) {
        List<Object> out = new ArrayList<Object>();
        for (String url : CompanyApi.urls(m.get("images"))) {
            int[] size = pixelSize(url);
            out.add(Db.map("img", url, "img_x", size[0], "img_y", size[1]));
        }
        return out;
    }

    /** The width and height in pixels of an uploaded picture, read from its stored bytes; 0, 0 for one not kept here. */
    private int[] pixelSize(String url) {
        int k = url.indexOf("uploads/");
        byte[] data = k < 0 ? null : db.files.get(url.substring(k + "uploads/".length()));
        try {
            java.awt.image.BufferedImage picture = data == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
            return picture == null ? new int[2] : new int[] {picture.getWidth(), picture.getHeight()};
        } catch (java.io.IOException e) {
            return new int[2];
        }
    }

    private List<Object> about(Map<String, Object> m) {
        List<Object> out = new ArrayList<Object>();
        String links = Db.str(m.get("links"));
        if (!links.isEmpty()) {
            int k = 0;
            for (String l : links.split(",")) {
                if (!l.trim().isEmpty()) {
                    out.add(Db.map("id", String.valueOf(++k), "title", l.trim(), "description", "", "img", "", "url", l.trim()));
                }
            }
        }
        return out;
    }

    Map<String, Object> replyView(Map<String, Object> row, String viewer) {
        Map<String, Object> from = member(row.get("member_id"));
        Map<String, Object> to = member(row.get("to_member_id"));
        String id = Db.str(row.get("id"));
        return Db.map("id", id, "mid", Db.str(row.get("mid")), "msg", row.get("msg"), "member_id", Db.str(row.get("member_id")),
                "nickname", from == null ? "" : Db.str(from.get("nickname")), "avatar", avatar(from),
                "time", time(row.get("add_time")), "to_member_id", Db.str(row.get("to_member_id")),
                "to_nickname", to == null ? "" : Db.str(to.get("nickname")),
                "replay_like_count", t("replylike").where("reply_id", id).size(),
                "replay_liked", t("replylike").where("reply_id", id, "member_id", viewer).isEmpty() ? 0 : 1);
    }

    /** A post as the circle (Moments) reads it. */
    private Map<String, Object> circleView(Map<String, Object> m, String viewer) {
        String mid = Db.str(m.get("mid"));
        Map<String, Object> a = member(m.get("member_id"));
        List<Object> likeList = new ArrayList<Object>();
        for (Map<String, Object> l : likes().where("mid", mid)) {
            Map<String, Object> lm = member(l.get("member_id"));
            likeList.add(Db.map("member_id", Db.str(l.get("member_id")), "name", displayName(lm),
                    "nickname", lm == null ? "" : Db.str(lm.get("nickname")), "avatar", avatar(lm)));
        }
        List<Object> replyList = new ArrayList<Object>();
        for (Map<String, Object> rp : replies().where("mid", mid)) {
            replyList.add(replyView(rp, viewer));
        }
        return Db.map("mid", mid, "member_id", Db.str(m.get("member_id")), "nickname", a == null ? "" : Db.str(a.get("nickname")),
                "avatar", avatar(a), "content", Db.str(m.get("content")), "location", Db.str(m.get("location")),
                "time", time(m.get("add_time")), "movie", Db.str(m.get("movie")), "movie_pic", Db.str(m.get("movie_pic")),
                "liked", likes().where("mid", mid, "member_id", viewer).isEmpty() ? "0" : "1",
                "images", images(m), "likes", likeList, "reply", replyList, "about", about(m));
    }

    /** A post as the feeds (KnowHotBoWenBean) read it. */
    Map<String, Object> feedView(Map<String, Object> m) {
        String mid = Db.str(m.get("mid"));
        Map<String, Object> a = member(m.get("member_id"));
        List<String> imgs = CompanyApi.urls(m.get("images"));
        Map<String, Object> v = Db.map("mid", mid, "member_id", Db.str(m.get("member_id")), "avatar", avatar(a),
                "nickname", a == null ? "" : Db.str(a.get("nickname")), "content", Db.str(m.get("content")),
                "search_content", Db.str(m.get("content")), "content_type", Db.str(m.get("content_type")),
                "m_pic", imgs.isEmpty() ? "" : imgs.get(0), "movie_pic", Db.str(m.get("movie_pic")),
                "add_time", Db.str(m.get("add_time")), "time", Db.str(m.get("add_time")),
                "likes_count", String.valueOf(likes().where("mid", mid).size()),
                "reply_count", String.valueOf(replies().where("mid", mid).size()),
                "url", Db.str(m.get("movie")));
        // KnowHotBoWenBean reads the camelCase names
        return camel(v);
    }

    private List<Object> feedViews(List<Map<String, Object>> rows) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : rows) {
            out.add(feedView(m));
        }
        return out;
    }

    private List<Map<String, Object>> newest(List<Map<String, Object>> rows) {
        return newestFirst(rows, "mid");
    }

    /** The posts the viewer may see: a private post (type 2, "私密") only by its author. */
    private static List<Map<String, Object>> visible(List<Map<String, Object>> rows, Req r) {
        String viewer = r.member() == null ? "" : Db.str(r.member().get("member_id"));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : rows) {
            if (!"2".equals(Db.str(m.get("type"))) || viewer.equals(Db.str(m.get("member_id")))) {
                out.add(m);
            }
        }
        return out;
    }

    private List<Map<String, Object>> byType(List<Map<String, Object>> rows, Req r) {
        String type = r.s("content_type");
        if (type.isEmpty() || "0".equals(type)) {
            return rows;
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : rows) {
            if (type.equals(Db.str(m.get("content_type")))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Friends' circle: my posts and my friends' posts. */
    private Object circle(Req r) {
        Map<String, Object> me = r.me();
        String id = Db.str(me.get("member_id"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : moments().rows) {
            String author = Db.str(m.get("member_id"));
            if ((author.equals(id) || FriendApi.friends(db, id, author)) && !hidden(id, author)) {
                rows.add(m);
            }
        }
        List<Object> list = new ArrayList<Object>();
        for (Map<String, Object> m : page(newest(visible(rows, r)), r)) {
            list.add(circleView(m, id));
        }
        int unread = t("momentlog").where("owner_id", id, "status", "0").size();
        return Db.map("moment", list, "member", memberView(me), "reply", Db.map("reply_num", String.valueOf(unread)));
    }

    /** The author's posts kept from the viewer: 不让他看 (the author's moment_my_open), 不看他 (the viewer's
     * moment_friend_open) or a blacklist either way. */
    private boolean hidden(String viewer, String author) {
        Map<String, Object> mine = t("momentset").first("member_id", author, "target_id", viewer);
        Map<String, Object> his = t("momentset").first("member_id", viewer, "target_id", author);
        return mine != null && "1".equals(Db.str(mine.get("moment_my_open")))
                || his != null && "1".equals(Db.str(his.get("moment_friend_open")))
                || FriendApi.blocked(db, viewer, author) || FriendApi.blocked(db, author, viewer);
    }

    private Map<String, Object> memberView(Map<String, Object> m) {
        return Db.map("member_id", Db.str(m.get("member_id")), "nickname", Db.str(m.get("nickname")), "name", displayName(m),
                "avatar", avatar(m), "cover", Db.str(m.get("moment_cover")), "moment_cover", Db.str(m.get("moment_cover")));
    }

    private Object others(Req r) {
        String viewer = r.myId();
        Map<String, Object> other = need(member(r.s("member_id")));
        List<Object> list = new ArrayList<Object>();
        List<Map<String, Object>> rows = visible(moments().where("member_id", other.get("member_id")), r);
        for (Map<String, Object> m : page(newest(rows), r)) {
            list.add(circleView(m, viewer));
        }
        return Db.map("moment", list, "member", memberView(other));
    }

    private Object detailNew(Req r) {
        Map<String, Object> m = moment(r);
        Map<String, Object> viewerRow = r.member();
        String viewer = viewerRow == null ? "" : Db.str(viewerRow.get("member_id"));
        m.put("views", String.valueOf(Db.num(m.get("views"), 0) + 1));
        String mid = Db.str(m.get("mid"));
        String author = Db.str(m.get("member_id"));
        Map<String, Object> a = member(author);
        List<Object> likeList = new ArrayList<Object>();
        for (Map<String, Object> l : likes().where("mid", mid)) {
            Map<String, Object> lm = member(l.get("member_id"));
            likeList.add(Db.map("member_id", Db.str(l.get("member_id")), "nickname", lm == null ? "" : Db.str(lm.get("nickname")),
                    "avatar", avatar(lm)));
        }
        List<Object> replyList = new ArrayList<Object>();
        for (Map<String, Object> rp : replies().where("mid", mid)) {
            // the post page reads the reply time in seconds
            Map<String, Object> v = replyView(rp, viewer);
            v.put("time", Db.str(rp.get("add_time")));
            replyList.add(v);
        }
        List<Object> files = new ArrayList<Object>();
        for (Object f : CompanyApi.listOf(m.get("files"))) {
            if (f instanceof Map) {
                files.add(f);
            }
        }
        return camel(Db.map("mid", mid, "member_id", author, "avatar", avatar(a), "nickname", a == null ? "" : Db.str(a.get("nickname")),
                "from_app_name", "", "add_time", Db.str(m.get("add_time")), "content", Db.str(m.get("content")),
                "content_type", Db.str(m.get("content_type")), "movie", Db.str(m.get("movie")), "movie_pic", Db.str(m.get("movie_pic")),
                "location", Db.str(m.get("location")), "like_count", likeList.size(), "reply_count", replyList.size(),
                "views", Db.num(m.get("views"), 0),
                "liked", likes().where("mid", mid, "member_id", viewer).isEmpty() ? 0 : 1,
                "is_fans", FriendApi.follows(db, author, viewer) ? 1 : 0,
                "is_follow", FriendApi.follows(db, viewer, author) ? 1 : 0,
                "is_collection", t("momentcollect").where("mid", mid, "member_id", viewer).isEmpty() ? 0 : 1,
                "images", images(m), "files", files, "about", about(m), "reply", replyList, "like", likeList));
    }

    private Object detail(Req r) {
        Map<String, Object> m = moment(r);
        Map<String, Object> a = member(m.get("member_id"));
        return Db.map("moment", Db.map("mid", m.get("mid"), "member_id", m.get("member_id"),
                "nickname", a == null ? "" : Db.str(a.get("nickname")), "avatar", avatar(a), "content", Db.str(m.get("content")),
                "time", time(m.get("add_time"))));
    }

    private Object likeList(Req r) {
        Map<String, Object> m = moment(r);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(newestFirst(likes().where("mid", m.get("mid")), "id"), r)) {
            Map<String, Object> lm = member(l.get("member_id"));
            out.add(Db.map("click_member", Db.str(l.get("member_id")), "member_id", Db.str(l.get("member_id")),
                    "avatar", avatar(lm), "nickname", lm == null ? "" : Db.str(lm.get("nickname")), "time", Db.str(l.get("add_time"))));
        }
        return out;
    }

    private Object collections(Req r) {
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : newestFirst(t("momentcollect").where("member_id", me), "id")) {
            Map<String, Object> m = moments().get(c.get("mid"));
            if (m != null) {
                rows.add(m);
            }
        }
        return feedViews(page(rows, r));
    }

    private Object memberMoments(Req r) {
        String id = r.s("member_id").isEmpty() ? r.myId() : r.s("member_id");
        List<Map<String, Object>> rows = visible(byType(moments().where("member_id", id), r), r);
        return Db.map("list", feedViews(page(newest(rows), r)));
    }

    private Object followFeed(Req r) {
        String me = r.myId();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> m : moments().rows) {
            if (FriendApi.follows(db, me, Db.str(m.get("member_id")))) {
                rows.add(m);
            }
        }
        return Db.map("del_contorl", 0, "data", feedViews(page(newest(visible(byType(rows, r), r)), r)));
    }

    /** Public feeds: newest, hot (most likes and replies) or today's hot. */
    List<Map<String, Object>> feedRows(Req r) {
        List<Map<String, Object>> rows = visible(byType(new ArrayList<Map<String, Object>>(moments().rows), r), r);
        String city = r.s("city_id", "city_code");
        if (!city.isEmpty() && !"0".equals(city)) {
            List<Map<String, Object>> inCity = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : rows) {
                if (city.equals(Db.str(m.get("city_code"))) || city.equals(Db.str(m.get("city_id"))) || Db.str(m.get("city_code")).isEmpty()) {
                    inCity.add(m);
                }
            }
            rows = inCity;
        }
        if (r.route.contains("today")) {
            long start = Db.now() - 24 * 3600;
            List<Map<String, Object>> today = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : rows) {
                if (Db.num(m.get("add_time"), 0) >= start) {
                    today.add(m);
                }
            }
            rows = today;
        }
        if (r.route.contains("hot") && !"1".equals(r.s("new"))) {
            return hottest(rows);
        }
        return newest(rows);
    }

    /** The posts, most liked, replied and viewed first. */
    List<Map<String, Object>> hottest(List<Map<String, Object>> rows) {
        rows = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Integer.compare(heat(b), heat(a));
            }
        });
        return rows;
    }

    private int heat(Map<String, Object> m) {
        String mid = Db.str(m.get("mid"));
        return likes().where("mid", mid).size() + replies().where("mid", mid).size() + Db.num(m.get("views"), 0);
    }

    private Object feed(Req r) {
        return Db.map("del_contorl", 0, "data", feedViews(page(feedRows(r), r)));
    }

    private Object publicFeed(Req r) {
        return feedViews(page(feedRows(r), r));
    }

    private Object search(Req r) {
        String word = r.s("keywords", "keyword");
        if (r.member() != null && !word.isEmpty()) {
            t("searchlog").insert("member_id", r.myId(), "keyword", word, "add_time", Db.nowStr());
        }
        return feedViews(page(search(byType(newest(moments().rows), r), word), r));
    }

    /** Members with the most liked posts. */
    private Object hotMembers(Req r) {
        Map<String, Object> viewerRow = r.member();
        String viewer = viewerRow == null ? "" : Db.str(viewerRow.get("member_id"));
        final Map<String, Integer> score = new LinkedHashMap<String, Integer>();
        Map<String, String> lastMid = new LinkedHashMap<String, String>();
        for (Map<String, Object> m : newest(moments().rows)) {
            String a = Db.str(m.get("member_id"));
            Integer s = score.get(a);
            score.put(a, (s == null ? 0 : s) + 1 + heat(m));
            if (!lastMid.containsKey(a)) {
                lastMid.put(a, Db.str(m.get("mid")));
            }
        }
        List<String> ids = new ArrayList<String>(score.keySet());
        Collections.sort(ids, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(score.get(b), score.get(a));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (String id : page(ids, r)) {
            Map<String, Object> m = member(id);
            out.add(Db.map("member_id", id, "mid", lastMid.get(id), "avatar", avatar(m),
                    "nickname", m == null ? "" : Db.str(m.get("nickname")),
                    "is_fans", FriendApi.follows(db, id, viewer) ? "1" : "0",
                    "is_follow", FriendApi.follows(db, viewer, id) ? "1" : "0"));
        }
        return out;
    }

    /** Recruiting is for members of a company: member_add 1 when the member works in (or founded) one. */
    private Object canRelease(Req r) {
        return Db.map("member_add", new CompanyApi(db).workPlaces(r.myId()).isEmpty() ? 0 : 1);
    }

    private Object replyLog(Req r) {
        String me = r.myId();
        List<Object> out = new ArrayList<Object>();
        String status = r.s("status");
        List<Map<String, Object>> rows = newestFirst(t("momentlog").where("owner_id", me), "id");
        List<Map<String, Object>> shown = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : rows) {
            if (status.isEmpty() || status.equals(Db.str(l.get("status")))) {
                shown.add(l);
            }
        }
        for (Map<String, Object> l : page(shown, r)) {
            Map<String, Object> from = member(l.get("member_id"));
            out.add(Db.map("id", l.get("id"), "mid", l.get("mid"), "member_id", l.get("member_id"),
                    "nickname", from == null ? "" : Db.str(from.get("nickname")), "avatar", avatar(from),
                    "content", l.get("content"), "time", time(l.get("add_time"))));
            l.put("status", "1");
        }
        return Db.map("moment", out);
    }

    /**
     * The likes and replies on my posts as the interaction box reads them: {new_count, message_list:[{id, mid,
     * type ("1" like, "2" reply), status ("1" new, "2" seen), msg, time, replay_member_avatar,
     * replay_member_nick_name}]}, the new ones first.
     */
    private Object interactions(Req r) {
        String me = r.myId();
        List<Map<String, Object>> fresh = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> seen = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> l : newestFirst(t("momentlog").where("owner_id", me), "id")) {
            ("0".equals(Db.str(l.get("status"))) ? fresh : seen).add(l);
        }
        List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(fresh);
        all.addAll(seen);
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> l : page(all, r)) {
            Map<String, Object> from = member(l.get("member_id"));
            boolean like = Db.str(l.get("type")).startsWith("赞");
            out.add(Db.map("id", Db.str(l.get("id")), "mid", Db.str(l.get("mid")), "member_id", Db.str(l.get("member_id")),
                    "type", like ? "1" : "2", "status", "0".equals(Db.str(l.get("status"))) ? "1" : "2",
                    "msg", like ? displayName(from) + Db.str(l.get("type")) : Db.str(l.get("content")),
                    "time", Db.str(l.get("add_time")), "replay_member_avatar", avatar(from), "replay_member_nick_name", displayName(from)));
        }
        return Db.map("new_count", fresh.size(), "message_list", out);
    }

    private Object removeReplyLog(Req r) {
        String me = r.myId();
        String id = r.s("id");
        if (id.isEmpty()) {
            t("momentlog").removeWhere("owner_id", me);
        } else {
            t("momentlog").removeWhere("owner_id", me, "id", id);
        }
        return ok();
    }

    static LinkedHashMap<String, Object> none() {
        return new LinkedHashMap<String, Object>();
    }
}

package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.belvirix.zzsh.utils.IntentConfig;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.Db;

/** Home, content & discovery: J7-J19. */
@RunWith(AppTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as on the phone (J18's filter options on its screen)
public class HomeJobsTest extends AppTestBase {

    /**
     * J7: the home page shows the newest posts, each in the section of its kind (a private one to its author only),
     * and the companies on the platform; in the city mode, after a place is picked, the posts of that city.
     */
    @Test
    public void j7_homePageShowsPostsAndCompanies() {
        String author = newAccount("孙八");
        // posts as the publish form sends them (content_type: 4 政策, 5 投融资; type 2 私密) from places in 北京 and
        // 厦门 (AMap's city codes 010 and 0592), and a 趣事 (newPost)
        String key = keyOf(author);
        call(key, "Communication/Moments/AddMoments", "content", "本周园区政策解读第七期", "content_type", "4", "type", 1,
                "city", "北京市", "city_code", "010");
        call(key, "Communication/Moments/AddMoments", "content", "厦门的第七期政策", "content_type", "4", "type", 1,
                "city", "厦门市", "city_code", "0592");
        call(key, "Communication/Moments/AddMoments", "content", "七号项目融资路演", "content_type", "5", "type", 1,
                "city", "北京市", "city_code", "010");
        call(key, "Communication/Moments/AddMoments", "content", "孙八私密的第七期政策", "content_type", "4", "type", 2,
                "city", "北京市", "city_code", "010");
        call(key, "Communication/Moments/AddMoments", "content", "厦门第七期商会新闻", "content_type", "6", "type", 1,
                "city", "厦门市", "city_code", "0592");
        call(key, "Communication/Moments/AddMoments", "content", "厦门第七期成果展示", "content_type", "7", "type", 1,
                "city", "厦门市", "city_code", "0592");
        newPost(author, "孙八的第七件趣事");
        newCompany(author, "七号科技有限公司");
        login(ZHANG);

        openMainView(R.id.main_tab_home);
        assertShows("本周园区政策解读第七期");
        // the quick-publish opener shows its word 快速发布 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.showImgView)).getDrawable() != null);
        // each post's words inside its card, no blank un-collect square (litem_know_main)
        assertTrue(inside(findText(view(R.id.policyRecyclerView), "本周园区政策解读第七期"), R.id.cardView) && !shown(R.id.collIv));
        // the mode tabs in the top bar, no blank title bar
        assertFalse(shown(R.id.title_bar) || inside(view(R.id.index_tv), R.id.mNestedScrollView));
        assertShows("七号科技有限公司");
        // 热门招聘 lists only companies with jobs: none of 七号's or the seed shop's yet
        assertFalse(shownIn(R.id.hotCompanyLyaout).matches("(?s).*(七号科技有限公司|好邻居便利店).*"));
        call(keyOf(author), "Api/Personnel/setCompanyJob", "job_name", "七号前端工程师", "recruit_num", "1");
        String policies = shownIn(R.id.policyRecyclerView, R.id.policyRecyclerView2);
        assertTrue(policies, policies.contains("本周园区政策解读第七期") && policies.contains("厦门的第七期政策"));
        assertFalse(policies, policies.contains("孙八私密的第七期政策") || policies.contains("孙八的第七件趣事")
                || policies.contains("七号项目融资路演"));
        assertTrue(shownIn(R.id.investmentRecyclerView, R.id.investmentRecyclerView2).contains("七号项目融资路演"));
        assertShows("厦门第七期商会新闻");
        assertShows("厦门第七期成果展示");
        // each header and list inside the section the page hides: 找人才 (no job seekers) hides whole; in the mode 首页
        // no place-picker arrow
        assertEquals(view(R.id.rong_layout), view(R.id.investmentRecyclerView).getParent());
        assertFalse(screenText().contains("找人才") || view(R.id.city_arrow_down).isShown());

        call(keyOf(author), "Api/Resume/getResumeInfo");
        call(keyOf(author), "Api/Resume/addResumeIntention", "job_id", "12", "job_name", "Android开发", "city_name", "北京",
                "salary_name", "3-5千");
        // 同城, and the place picker's arrow: the device's own place, in 北京
        click(R.id.city_tv);
        settle(500);
        // the mode tab 首页 and the place picker's arrow at the top, beside 同城
        assertTrue(Math.max(y(R.id.index_tv), y(R.id.city_arrow_down)) < y(R.id.convenientBanner));
        // the picker shows its word 选择位置 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.city_arrow_down)).getDrawable() != null);
        assertTrue(shownIn(R.id.hotCompanyLyaout).contains("七号科技有限公司"));
        // the city tab's cursor under it in the top bar
        assertTrue(y(R.id.city_view_cursor) < y(R.id.convenientBanner) && !shown(R.id.index_view_cursor));
        // the company's jobs inside its 158dp card (litem_hot_company)
        android.view.View card = view(R.id.llItem), job = findText(card, "1.七号前端工程师"), all = findText(card, "查看全部职位");
        assertTrue(job != null && all != null && y(all) + all.getHeight() <= y(card) + card.getHeight());
        // 找人才 更多 (孙八 has a resume now, his part): the default list alone, the search results alone after a search
        click(R.id.searchPeopleTv);
        expectScreen("CompanyJobSearchActivity");
        assertTrue(shown(R.id.mRecyclerView) && !shown(R.id.mRecyclerView2));
        // the filter's list and 提交 only while a filter is open (a tab tapped), gone after 提交
        assertFalse(shown(R.id.popLayout) || shown(R.id.rv_pop) || shown(R.id.submitTv));
        click(R.id.createTimeTv);
        assertTrue(shown(R.id.rv_pop) && shown(R.id.submitTv));
        click(R.id.submitTv);
        assertFalse(shown(R.id.rv_pop) || shown(R.id.submitTv));
        // 薪资范围 lists the salary ranges, not the years of experience
        click(R.id.upTimeTv);
        assertTrue(shownIn(R.id.rv_pop).contains("3千以下") && !shownIn(R.id.rv_pop).contains("1年以下"));
        click(R.id.submitTv);
        type(R.id.searchContentEt, "七号");
        pressEnter(R.id.searchContentEt);
        assertTrue(!shown(R.id.mRecyclerView) && shown(R.id.mRecyclerView2));
        // Enter searches; the box stays one line
        android.widget.EditText box = view(R.id.searchContentEt);
        assertEquals("七号", box.getText().toString());
        assertEquals(1, box.getLineCount());
        // the search lists the seekers with the word in the name or intended job: none for 七号, 孙八 for 孙八
        assertFalse(shownIn(R.id.mRecyclerView2).contains("孙八"));
        // a search that matches nothing reads 暂无数据, as the default list does
        assertTrue(view(R.id.empty_view2).isShown() && shownIn(R.id.empty_view2).contains("暂无数据"));
        type(R.id.searchContentEt, "孙八");
        pressEnter(R.id.searchContentEt);
        assertTrue(shownIn(R.id.mRecyclerView2).contains("孙八"));
        // a salary submitted (3千以下: not 孙八's) stays through a search and a filter closed by a tap beside it
        click(R.id.upTimeTv);
        clickText("3千以下");
        click(R.id.submitTv);
        pressEnter(R.id.searchContentEt);
        click(R.id.upTimeTv);
        click(R.id.popLayout);
        pressEnter(R.id.searchContentEt);
        assertFalse(shownIn(R.id.mRecyclerView2).contains("孙八"));
        click(R.id.upTimeTv);
        clickText("3千以下");
        click(R.id.submitTv);
        assertTrue(shownIn(R.id.mRecyclerView2).contains("孙八"));
        click(R.id.finishTv);
        expectScreen("MainActivity2");
        pickLocation(R.id.city_arrow_down);
        waitFor(() -> !shownIn(R.id.policyRecyclerView, R.id.policyRecyclerView2).contains("厦门的第七期政策"), 4000);
        assertEquals("北京市", ((android.widget.TextView) view(R.id.city_tv)).getText().toString());
        policies = shownIn(R.id.policyRecyclerView, R.id.policyRecyclerView2);
        assertTrue(policies, policies.contains("本周园区政策解读第七期"));
        assertFalse(policies, policies.contains("厦门的第七期政策"));
        // 北京 has no 商会新闻 or 成果展示: their sections hide with Xiamen's posts
        assertFalse(screenText().contains("厦门第七期商会新闻"));
        assertFalse(screenText().contains("厦门第七期成果展示"));
        // in the mode 首页, 找人才 更多's city row reads 城市 and opens the city picker
        click(R.id.index_tv);
        click(R.id.searchPeopleTv);
        expectScreen("CompanyJobSearchActivity");
        assertEquals("城市", textOf(tappable(R.id.selectAddressTv)).trim());
        click(R.id.selectAddressTv);
        // 全国 is its first row, the cities below it
        turnCityWheelTo("北京");
        clickText("确定");
        assertEquals("北京", textOf(view(R.id.selectAddressTv)).trim());
        // 厦门 among them: a seeker who wants work in 厦门 (his part) alone, not 孙八 (北京)
        String seeker = newAccount("许七");
        call(keyOf(seeker), "Api/Resume/getResumeInfo");
        call(keyOf(seeker), "Api/Resume/addResumeIntention", "job_id", "12", "job_name", "Android开发", "city_name", "厦门",
                "salary_name", "3-5千");
        String seekers = pickCity("厦门", s -> s.contains("许七"));
        assertTrue("厦门 lists " + seekers, seekers.contains("许七") && !seekers.contains("孙八"));
    }

    /** Where the view's top lies on screen. */
    private int y(int id) {
        return y(view(id));
    }

    private static int y(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    /** Whether the view lies inside the view with the id (one of its parents). */
    private static boolean inside(android.view.View v, int id) {
        for (android.view.ViewParent p = v.getParent(); p instanceof android.view.View; p = p.getParent()) {
            if (((android.view.View) p).getId() == id) return true;
        }
        return false;
    }

    /** The text shown inside the views (their visible descendants). */
    /** Turns the city picker's second wheel by taps, one row down at a time, to the row that reads this. */
    /** Picks the city on the 城市 wheel and waits for the list to read as wanted; the list's text. */
    private String pickCity(String name, java.util.function.Predicate<String> listed) {
        click(R.id.selectAddressTv);
        turnCityWheelTo(name);
        clickText("确定");
        waitFor(() -> listed.test(shownIn(R.id.mRecyclerView)), 4000);
        return shownIn(R.id.mRecyclerView);
    }

    private void turnCityWheelTo(String name) {
        List<android.view.View> wheels = new java.util.ArrayList<>();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        List<android.view.View> windows = com.belvirix.zzsh.tools.Screens.windows();
        todo.add(windows.get(windows.size() - 1));
        while (!todo.isEmpty()) {
            android.view.View v = todo.poll();
            if (v instanceof com.lvfq.pickerview.lib.WheelView) wheels.add(v);
            if (v instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) todo.add(((android.view.ViewGroup) v).getChildAt(i));
            }
        }
        com.lvfq.pickerview.lib.WheelView wheel = (com.lvfq.pickerview.lib.WheelView) wheels.get(1);
        for (int i = 0; i < 12 && !name.equals(String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem()))); i++) {
            tapWheel(wheel, 1);
        }
        assertEquals(name, String.valueOf(wheel.getAdapter().getItem(wheel.getCurrentItem())));
    }

    private String shownIn(int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            collectShown(view(id), sb);
        }
        return sb.toString();
    }

    private static void collectShown(android.view.View v, StringBuilder sb) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) sb.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectShown(((android.view.ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** J8: the post feed lists hot posts; tapping one opens its detail. */
    @Test
    public void j8_postFeedOpensPost() {
        String author = newAccount("周九");
        String mid = newPost(author, "今天园区的樱花开了八朵");
        login(ZHANG);

        openMainView(R.id.main_tab_know);
        assertShows("今天园区的樱花开了八朵");
        android.support.v7.widget.RecyclerView posters = view(R.id.mHRecyclerView);
        waitFor(() -> posters.getAdapter().getItemCount() > 0, 4000);
        assertTrue("no hot posters listed", posters.getAdapter().getItemCount() > 0);
        assertTrue(shown(R.id.hotBozhuLayout));
        // a rotation recreates the screen: the feed keeps its kind, so its hot posters come back
        screens.top().recreate();
        settle();
        click(R.id.main_tab_know);
        android.support.v7.widget.RecyclerView again = view(R.id.mHRecyclerView);
        waitFor(() -> again.getAdapter().getItemCount() > 0, 4000);
        assertTrue(again.getAdapter().getItemCount() > 0);
        clickText("今天园区的樱花开了八朵");
        expectScreen("KnowDetailActivity");
        assertEquals(mid, current().getIntent().getStringExtra(IntentConfig.ID));
        // a feed of a kind other than 0 and 1, signed in: pulling it up ends instead of crashing
        openFragment(new com.belvirix.zzsh.fragment.KnowMainFragment(2));
        com.scwang.smartrefresh.layout.SmartRefreshLayout feed = view(R.id.mSmartRefreshLayout);
        // pulled down, its refresh ends although this kind has no posts to ask for: the feed is free again
        int[][] pull = {{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 400},
                {android.view.MotionEvent.ACTION_MOVE, 800}, {android.view.MotionEvent.ACTION_UP, 800}};
        for (int[] e : pull) feed.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        settle();
        assertTrue(feed.autoLoadMore());
        settle();
        assertTrue(shown(R.id.mSmartRefreshLayout));
        // and its load-more ends too, so it can be pulled up again
        assertTrue(feed.autoLoadMore());
        settle();
        // the session ends (as a lost login ends it) with the feed open: pulled up, it asks for the signed-out posts
        com.belvirix.zzsh.app.App.getInstance().loginOut();
        assertTrue(feed.autoLoadMore());
        settle();
        assertTrue(shown(R.id.mSmartRefreshLayout));
    }

    /** J9: searching a word lists the matching posts only and keeps the word in the history. */
    @Test
    public void j9_searchPosts() {
        String author = newAccount("吴十");
        newPost(author, "九号搜索词芝麻开门");
        newPost(author, "与搜索无关的一条动态");
        login(ZHANG);

        openMainView(R.id.main_tab_know);
        click(R.id.search_layout);
        expectScreen("KnowSearchActivity");
        type(R.id.searchContentEt, "芝麻开门");
        pressEnter(R.id.searchContentEt);
        waitFor(() -> screens.tree().contains("九号搜索词芝麻开门"), 4000);
        String results = screens.tree(); // the search screen only: the post feed below lists every post
        assertTrue(results.contains("九号搜索词芝麻开门"));
        assertFalse(results.contains("与搜索无关的一条动态"));
        assertFalse(rows("searchlog", "member_id", memberId(ZHANG), "keyword", "芝麻开门").isEmpty());
    }

    /**
     * J10: read a post (both its pictures, each as high as its width and proportions give), like it, comment on it and
     * collect it; 我的收藏 on the workbench lists it.
     */
    @Test
    public void j10_likeCommentCollectPost() {
        String author = newAccount("郑十一");
        // the author's post with pictures of 40 x 30 and 30 x 40 pixels, uploaded and sent as the publish form does
        call(keyOf(author), "Communication/Moments/AddMoments", "content", "第十条动态等你点赞", "content_type", "1", "type", 1,
                "images", new org.json.JSONArray().put(uploadPicture(author, 40, 30)).put(uploadPicture(author, 30, 40)));
        String mid;
        synchronized (db()) {
            mid = Db.str(db().table("moment", "mid").find("content", "第十条动态等你点赞").get("mid"));
        }
        // the reader has a company: the workbench is where 我的收藏 opens
        String me = memberId(office("钱十", "十号收藏科技公司" + System.nanoTime() % 100000)[0]);

        openMainView(R.id.main_tab_know);
        // the detail as first shown, before its post arrives, has no 400 dp player: vedioRl starts hidden
        int[] firstShown = {-1};
        app.registerActivityLifecycleCallbacks((android.app.Application.ActivityLifecycleCallbacks) java.lang.reflect.Proxy.newProxyInstance(
                app.getClassLoader(), new Class<?>[] {android.app.Application.ActivityLifecycleCallbacks.class}, (p, m, a) -> {
                    android.view.View v = m.getName().equals("onActivityResumed") ? ((android.app.Activity) a[0]).findViewById(R.id.vedioRl) : null;
                    if (v != null && firstShown[0] < 0) firstShown[0] = v.getVisibility();
                    return null; }));
        clickText("第十条动态等你点赞");
        expectScreen("KnowDetailActivity");
        assertEquals(android.view.View.GONE, firstShown[0]);
        assertShows("第十条动态等你点赞");
        assertEquals("分享", ((android.widget.TextView) view(R.id.changeTv)).getText().toString());
        android.support.v7.widget.RecyclerView pictures = view(R.id.mImageRecyclerView);
        waitFor(() -> pictures.getChildCount() > 1, 4000);
        assertEquals(2, pictures.getChildCount());
        android.view.ViewGroup.LayoutParams picture = pictures.getChildAt(0).findViewById(R.id.imageView).getLayoutParams();
        assertTrue("picture " + picture.width + " x " + picture.height, picture.width > 0);
        assertEquals(picture.width * 30 / 40, picture.height);
        android.view.ViewGroup.LayoutParams second = pictures.getChildAt(1).findViewById(R.id.imageView).getLayoutParams();
        assertEquals(second.width * 40 / 30, second.height);
        // the detail opens at its top: the comment box lies outside the scrolled content
        assertEquals(0, ((android.view.View) view(R.id.userHeadImgView).getParent().getParent()).getScrollY());
        // the follow status a picture of its word, 关注 and after a tap 已关注, wider than high, not a bare square
        for (int pic : new int[] {R.drawable.ic_cmnc_attent_he, R.drawable.ic_cmnc_attented}) {
            android.graphics.drawable.Drawable status = ((android.widget.ImageView) tappable(R.id.guanzhuStatuIv)).getDrawable();
            assertSame(app.getDrawable(pic).getConstantState(), status.getConstantState());
            assertTrue(status.getIntrinsicWidth() > status.getIntrinsicHeight());
            if (pic == R.drawable.ic_cmnc_attent_he) click(R.id.guanzhuStatuIv);
        }

        click(R.id.callZanTv);
        assertToast("点赞成功");
        assertEquals(1, rows("momentlike", "mid", mid, "member_id", me).size());

        click(R.id.callCommentMessageTv);
        type(R.id.commitEdt, "写得真好");
        click(R.id.btn_send);
        waitFor(() -> !rows("momentreply", "mid", mid, "msg", "写得真好").isEmpty(), 4000);
        assertEquals(me, Db.str(rows("momentreply", "mid", mid, "msg", "写得真好").get(0).get("member_id")));
        assertShows("写得真好");

        // 收藏 looks different once collected
        int uncollected = ((android.widget.TextView) view(R.id.callCollTv)).getCurrentTextColor();
        click(R.id.callCollTv);
        org.junit.Assert.assertNotEquals(uncollected, ((android.widget.TextView) view(R.id.callCollTv)).getCurrentTextColor());
        waitFor(() -> !rows("momentcollect", "mid", mid, "member_id", me).isEmpty(), 4000);
        assertEquals(1, rows("momentcollect", "mid", mid, "member_id", me).size());

        OaWorkbenchJobsTest.noCreateCompanyTip();
        openMainView(R.id.main_tab_master);
        click(R.id.colletionTv);
        expectScreen("MyColleteActivity");
        assertShows("第十条动态等你点赞");
    }

    /** A picture (PNG) of the size given, uploaded by the account as the publish form's picture box does; its id. */
    private static String uploadPicture(String phone, int width, int height) {
        try {
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
            String boundary = "picture" + System.nanoTime();
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(BASE + "Oa/OaPhoto/uploadPhotos").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            c.setRequestProperty("key", keyOf(phone));
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"picture.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
                png.writeTo(out);
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            org.json.JSONObject answer = new org.json.JSONObject(new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            return answer.getJSONArray("results").getJSONObject(0).getString("id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * J11: publish a 政策 post with a picture; it is stored with its picture and the device's city, the form closes,
     * and the home page lists it under 政策.
     */
    @Test
    public void j11_publishPostWithPicture() {
        login(ZHANG);
        openMainView(R.id.main_tab_know);
        assertTrue(((android.widget.ImageView) tappable(R.id.showImgView)).getDrawable() != null); // 快速发布, not blank
        click(R.id.showImgView);
        expectScreen("OpenQuickReleaseActivity");
        click(R.id.send_type4);
        android.app.Activity form = expectScreen("CreateAllStasusActivity");
        type(R.id.contentEdt, "第十一号动态带一张图");
        addPictureFromAlbum(R.id.tipAddTv);
        clickText("发布");

        waitFor(() -> !rows("moment", "content", "第十一号动态带一张图").isEmpty(), 5000);
        List<Map<String, Object>> posts = rows("moment", "content", "第十一号动态带一张图");
        assertEquals(1, posts.size());
        assertEquals(memberId(ZHANG), Db.str(posts.get(0).get("member_id")));
        assertTrue(Db.str(posts.get(0).get("images")), Db.str(posts.get(0).get("images")).contains("/uploads/"));
        assertEquals("4", Db.str(posts.get(0).get("content_type")));
        assertEquals("北京市", Db.str(posts.get(0).get("city")));
        waitFor(form::isFinishing, 4000);
        assertTrue("the form did not close", form.isFinishing());

        openMainView(R.id.main_tab_home);
        waitFor(() -> shownIn(R.id.policyRecyclerView, R.id.policyRecyclerView2).contains("第十一号动态带一张图"), 4000);
        assertTrue(shownIn(R.id.policyRecyclerView, R.id.policyRecyclerView2).contains("第十一号动态带一张图"));
    }

    /** J12: the moments view shows friends' posts (and not strangers'). */
    @Test
    public void j12_momentsShowFriendsPosts() {
        String friend = newAccount("冯十二");
        String stranger = newAccount("陈十二");
        String me = newAccount("褚十二");
        befriend(me, friend);
        newPost(friend, "朋友圈里的第十二条");
        newPost(stranger, "陌生人的第十二条");
        login(me);

        openMainView(R.id.main_tab_moments);
        assertShows("朋友圈里的第十二条");
        assertFalse(screenText().contains("陌生人的第十二条"));
        // no reply box shows while no moment is picked to reply to (a moment's 评论 opens its own)
        assertFalse(shown(R.id.group_discuss));

        // + -> 图文 with two gallery pictures: the post keeps the uploaded pictures' addresses
        com.belvirix.zzsh.widget.release_moment.LocalImageHelper.init(app);
        click(R.id.img_right);
        clickText("图文");
        android.app.Activity form = expectScreen("CommunicationReleaseMomentsActivity");
        type(R.id.release_moments_content_et, "第十二条带两张图");
        clickItem(R.id.release_moments_photo_gv, 0);
        android.app.Activity album = expectScreen("LocalAlbumActivity");
        clickItem(R.id.local_album_grid, 0);
        clickItem(R.id.local_album_grid, 1);
        click(R.id.local_album_finish_tv);
        resultBack(form, album);
        click(R.id.release_moments_right_tv);
        waitFor(() -> !rows("moment", "content", "第十二条带两张图").isEmpty(), 5000);
        String images = Db.str(rows("moment", "content", "第十二条带两张图").get(0).get("images"));
        assertTrue(images, images.matches("\\[(\"[^\"]*/uploads/[^\"]*\",?){2}\\]"));
    }

    /** J13: a person's page: follow the person and ask to become friends. */
    @Test
    public void j13_followAndAddFriendFromPersonPage() {
        String other = newAccount("卫十三");
        newPost(other, "卫十三的第十三条动态");
        login(ZHANG);
        String me = memberId(ZHANG);

        openMainView(R.id.main_tab_know);
        clickText("卫十三的第十三条动态");
        expectScreen("KnowDetailActivity");
        click(R.id.userHeadImgView);
        expectScreen("PersonalMainPageAcivity");
        assertShows("卫十三");
        // the tabs count the person's posts by kind: the one post is a 趣事
        assertShows("趣事\n1");
        click(R.id.guanzhuStatuTv);
        waitFor(() -> !rows("follow", "member_id", me, "follow_id", memberId(other)).isEmpty(), 4000);
        assertEquals(1, rows("follow", "member_id", me, "follow_id", memberId(other)).size());

        click(R.id.userNameTv);
        click(R.id.positive_btn);
        assertToast("好友申请已发送");
        assertEquals(1, rows("friendapply", "member_id", me, "friend_id", memberId(other), "apply_status", "0").size());

        // 卫十三 accepts; on the page of a friend the user asks to see the real name
        call(keyOf(other), "Communication/Friends/acceptFriend", "member_id", me);
        // the page's back control shows the back picture and closes the page
        android.view.View pic = ((android.view.ViewGroup) tappable(R.id.backView)).getChildAt(0);
        assertTrue(pic instanceof android.widget.ImageView && ((android.widget.ImageView) pic).getDrawable() != null);
        click(R.id.backView);
        settle();
        expectScreen("KnowDetailActivity");
        click(R.id.userHeadImgView);
        expectScreen("PersonalMainPageAcivity");
        waitFor(() -> "申请查看实名".equals(((android.widget.TextView) view(R.id.userNameTv)).getText().toString()), 4000);
        assertEquals("申请查看实名", ((android.widget.TextView) view(R.id.userNameTv)).getText().toString());
        click(R.id.userNameTv);
        click(R.id.positive_btn);
        assertToast("申请成功");
        assertEquals(1, rows("authlook", "member_id", me, "target_id", memberId(other), "status", "0").size());
        // a rotation recreates the page: its pages of posts come back
        screens.top().recreate();
        waitFor(() -> screenText().contains("卫十三的第十三条动态"), 5000);
        assertShows("卫十三的第十三条动态");
    }

    /** J14: the discover view shows the nearby message board, and a message written there is posted to it. */
    @Test
    public void j14_discoverNearbyBoard() {
        String other = newAccount("蒋十四");
        call(keyOf(other), "Communication/Index/addNearbyBoard", "content", "附近有人一起打球吗十四");
        login(ZHANG);

        openMainView(R.id.main_tab_discover);
        assertShows("附近有人一起打球吗十四");

        // the comment opener shows its word 评论 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.discover_chat_tv)).getDrawable() != null);
        // and the board's fold control its word 收起
        assertTrue(((android.widget.ImageView) tappable(R.id.discover_bottme_hide_chat_iv)).getDrawable() != null);
        click(R.id.discover_chat_tv);
        expectScreen("CommentInputActivity");
        // the emoji toggle shows its word 表情 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.emileBtn)).getDrawable() != null);
        type(R.id.commentContent, "我来十四");
        // the emoji grid is hidden until 表情; a picked picture shows in the box and in the posted line
        assertFalse(shown(R.id.vPager));
        click(R.id.emileBtn);
        // the page's 21st cell, the delete key, shows its word 删除 (a picture of it), not a blank cell
        assertTrue(((android.widget.ImageView) ((android.widget.GridView) view(R.id.gridview)).getChildAt(20)).getDrawable() != null);
        clickItem(R.id.gridview, 0);
        assertEquals(1, ((android.text.Spanned) ((android.widget.TextView) view(R.id.commentContent)).getText()).getSpans(0, 99, android.text.style.ImageSpan.class).length);
        click(R.id.sendCommentBtn);
        waitFor(() -> !rows("board", "content", "我来十四[e1]").isEmpty(), 4000);
        assertEquals(memberId(ZHANG), Db.str(rows("board", "content", "我来十四[e1]").get(0).get("member_id")));
        expectScreen("MainActivity2");
        assertShows("我来十四");
        android.widget.TextView line = (android.widget.TextView) findText(current().getWindow().getDecorView(), member(ZHANG).get("member_name") + "：我来十四[e1]");
        assertEquals(1, ((android.text.Spanned) line.getText()).getSpans(0, 99, android.text.style.ImageSpan.class).length);
        assertShows("附近有人一起打球吗十四");
        // 收起 folds the whole board (list, 评论) away and brings 聊天 back
        click(R.id.discover_bottme_hide_chat_iv);
        assertFalse(shown(R.id.comment_reply_list) || shown(R.id.discover_chat_tv));
        click(R.id.discover_bottme_show_chat_tv);

        // today's weather of the device's city (北京), from the server's weather table
        Map<String, Object> weather = rows("weather", "area_name", "北京").get(0);
        assertShows(weather.get("nighttemp") + "-" + weather.get("temperature") + "℃    " + weather.get("weather"));
        // the city picked by tapping it: in 厦门 (where the launcher starts) the weather is 厦门's
        pickLocation(R.id.city_tv, "厦门火车站");
        assertShows("厦门市");
        String beijing = textOf(view(R.id.tvWeather));
        waitFor(() -> !textOf(view(R.id.tvWeather)).equals(beijing), 4000);
        assertFalse(screenText().contains("无法获取当前天气"));
        Map<String, Object> xiamen = rows("weather", "area_name", "厦门").get(0);
        assertShows(xiamen.get("nighttemp") + "-" + xiamen.get("temperature") + "℃    " + xiamen.get("weather"));
        // the device finds no position: the page opened again stays in 厦门, with no offer to switch to a nameless city
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String p : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(p, false);
        screens.top().recreate();
        settle();
        assertFalse(screenText().contains("定位显示您在"));
        assertShows("厦门市");
    }

    /** J15: nearby people: someone who shared their position shows up in the list of people nearby. */
    @Test
    public void j15_nearbyPeople() {
        String other = newAccount("沈十五");
        call(keyOf(other), "Communication/Index/nearbyMember", "lat", "39.9100", "lng", "116.4000", "page", 1, "pagesize", 10);
        call(keyOf(other), "Communication/Index/addNearbyBoard", "content", "沈十五在人民广场留言");
        login(ZHANG);

        openMainView(R.id.main_tab_discover);
        tapDiscoverPage("人民广场");
        expectScreen("ExplorePeopleActivity");
        assertShows("沈十五");
        // the nearby people's message board
        waitFor(() -> shownIn(R.id.comment_reply_list).contains("沈十五在人民广场留言"), 4000);
        assertTrue(shownIn(R.id.comment_reply_list).contains("沈十五在人民广场留言"));
        // the board's comment opener shows its word 评论 (a picture of it), not a blank square
        assertTrue(((android.widget.ImageView) tappable(R.id.discover_chat_tv)).getDrawable() != null);
    }

    /** J16: a company page shows the company and its own news; following it from the "more" menu is stored. */
    @Test
    public void j16_companyPageFollow() {
        String owner = newAccount("韩十六");
        String companyId = newCompany(owner, "十六号贸易公司");
        synchronized (db()) {
            // no job here writes news: the company's article and another company's, as their editors post them
            db().table("newsarticle").insert("news_id", companyId, "title", "十六号贸易公司年会", "add_time", Db.nowStr());
            db().table("newsarticle").insert("news_id", "1", "title", "好邻居便利店开业酬宾", "add_time", Db.nowStr());
        }
        login(ZHANG);

        openMainView(R.id.main_tab_home);
        clickText("十六号贸易公司");
        expectScreen("CityCompanyDetailActivity");
        assertShows("十六号贸易公司");
        assertShows("人民路1号");

        click(R.id.more_iv);
        clickItem(R.id.popup_list, 1);
        waitFor(() -> !rows("favorite", "member_id", memberId(ZHANG), "store_id", companyId).isEmpty(), 4000);
        assertEquals(1, rows("favorite", "member_id", memberId(ZHANG), "store_id", companyId).size());

        // 新闻 lists this company's news alone
        click(R.id.shop_right_rb);
        waitFor(() -> shownIn(R.id.news_listview).contains("十六号贸易公司年会") && !shownIn(R.id.news_listview).contains("好邻居便利店开业酬宾"), 4000);
        assertTrue(shownIn(R.id.news_listview).contains("十六号贸易公司年会"));
        assertFalse(shownIn(R.id.news_listview).contains("好邻居便利店开业酬宾"));
    }

    /** J17: complain about a post from its page: type, reason; the complaint is stored as one about a post. */
    @Test
    public void j17_complainAboutPost() {
        String author = newAccount("杨十七");
        String mid = newPost(author, "一条要被投诉的十七号动态");
        login(ZHANG);

        openMainView(R.id.main_tab_know);
        clickText("一条要被投诉的十七号动态");
        expectScreen("KnowDetailActivity");
        click(R.id.reportTv);
        expectScreen("CityShopComplainActivity");
        clickItem(R.id.list_view, 2);
        click(R.id.next_tv);
        expectScreen("CityShopComplainReasonActivity");
        type(R.id.content_et, "内容涉嫌虚假宣传");
        click(R.id.complete_tv);
        expectScreen("CityShopComplainCompleteActivity");
        List<Map<String, Object>> stored = rows("complaint", "member_id", memberId(ZHANG), "target_id", mid);
        assertEquals(1, stored.size());
        assertEquals("6", Db.str(stored.get(0).get("s_type")));
        assertTrue(Db.str(stored.get(0).get("reason")).contains("内容涉嫌虚假宣传"));
    }

    /** J18: the recruitment page lists posted jobs; tapping one opens the job offer. */
    @Test
    public void j18_browseJobs() {
        String owner = newAccount("朱十八");
        newCompany(owner, "十八号软件公司");
        // the job post as the HR screen's form sends it (J67)
        // a salary typed freely, as the form's hint (如 5000-8000元) shows
        call(keyOf(owner), "Api/Personnel/setCompanyJob", "job_name", "十八号测试工程师", "recruit_num", "1",
                "salary_name", "6000-8000元", "address", "人民路18号", "contact", "朱十八", "phone", owner);
        call(keyOf(owner), "Api/Personnel/setCompanyJob", "job_name", "十八号安卓工程师", "recruit_num", "2",
                "salary_name", "8000-12000元", "address", "人民路18号", "contact", "朱十八", "phone", owner);
        call(keyOf(owner), "Api/Personnel/setCompanyJob", "job_name", "十八号前台接待", "recruit_num", "1",
                "salary_name", "5-10千", "address", "人民路18号", "contact", "朱十八", "phone", owner);
        // a company made in 厦门 (the place picker's 厦门国际银行大厦) and its job
        String xiamen = newAccount("许十八");
        createCompany(xiamen, "厦门十八贸易公司", "厦门国际银行大厦");
        call(keyOf(xiamen), "Api/Personnel/setCompanyJob", "job_name", "厦门外贸专员", "recruit_num", "1",
                "salary_name", "5-10千", "address", "厦禾路8号", "contact", "许十八", "phone", xiamen);
        login(ZHANG);

        // on a phone's screen
        org.robolectric.RuntimeEnvironment.setQualifiers("+h640dp");
        openMainView(R.id.main_tab_home);
        click(R.id.company_recruitment_tv);
        expectScreen("CompanyRecruitmentActivity");
        assertShows("十八号安卓工程师");
        // the default list alone, no filter list or 提交 until a filter is tapped, the city row reads 城市
        assertTrue(shown(R.id.mRecyclerView) && !shown(R.id.mRecyclerView2) && !shown(R.id.rv_pop) && !shown(R.id.submitTv));
        assertEquals("城市", textOf(tappable(R.id.selectAddressTv)).trim());
        click(R.id.threeTv);
        assertTrue(shown(R.id.rv_pop) && shown(R.id.submitTv) && shownIn(R.id.rv_pop).contains("3千以下"));
        // the five salaries each on one line, 提交 below them on the screen
        android.view.View submit = tappable(R.id.submitTv);
        int[] at = new int[2];
        submit.getLocationOnScreen(at);
        assertTrue("提交 at " + at[1] + ", " + submit.getHeight() + " high",
                submit.getHeight() > 0 && at[1] + submit.getHeight() <= current().getWindow().getDecorView().getHeight());
        // a salary neither job has lists neither; 5-10千 lists the job of that salary alone
        clickText("1万以上");
        click(R.id.submitTv);
        waitFor(() -> !shownIn(R.id.mRecyclerView).contains("十八号"), 4000);
        assertFalse("1万以上 lists " + shownIn(R.id.mRecyclerView), shownIn(R.id.mRecyclerView).contains("十八号"));
        click(R.id.threeTv);
        clickText("1万以上");
        clickText("5-10千");
        click(R.id.submitTv);
        waitFor(() -> shownIn(R.id.mRecyclerView).contains("十八号前台接待"), 4000);
        assertTrue(shownIn(R.id.mRecyclerView).contains("十八号前台接待") && !shownIn(R.id.mRecyclerView).contains("十八号安卓工程师"));
        // and the job at 6000-8000元, whose amounts the option's range holds
        assertTrue("5-10千 lists " + shownIn(R.id.mRecyclerView), shownIn(R.id.mRecyclerView).contains("十八号测试工程师"));
        click(R.id.threeTv);
        clickText("5-10千");
        click(R.id.submitTv);
        // 城市: a city picked narrows the list to its jobs, 厦门 among the cities; 全国, the first row
        // under 全国, widens it again
        waitFor(() -> shownIn(R.id.mRecyclerView).contains("十八号安卓工程师"), 4000);
        String inXiamen = pickCity("厦门", s -> s.matches("(?s)(?!.*十八号).*厦门外贸专员.*"));
        assertTrue("厦门 lists " + inXiamen, inXiamen.contains("厦门外贸专员") && !inXiamen.contains("十八号"));
        pickCity("全国", s -> s.contains("十八号安卓工程师"));
        assertEquals("全国", textOf(tappable(R.id.selectAddressTv)).trim());
        assertTrue(shownIn(R.id.mRecyclerView).contains("十八号安卓工程师") && shownIn(R.id.mRecyclerView).contains("十八号前台接待"));
        // each row's place line reads the city its company is in, where the 城市 pick finds it
        android.support.v7.widget.RecyclerView jobs = view(R.id.mRecyclerView);
        Map<String, String> places = new java.util.HashMap<>();
        for (int i = 0; i < jobs.getChildCount(); i++) {
            android.view.View row = jobs.getChildAt(i);
            android.widget.TextView name = row.findViewById(R.id.jobNameTv), location = row.findViewById(R.id.locationTv);
            if (name != null) places.put(name.getText().toString(), location.getText().toString());
        }
        assertEquals("北京", places.get("十八号安卓工程师"));
        assertEquals("厦门", places.get("厦门外贸专员"));
        // a search shows the search results alone, the job among them
        type(R.id.searchContentEt, "十八号");
        pressEnter(R.id.searchContentEt);
        assertTrue(!shown(R.id.mRecyclerView) && shown(R.id.mRecyclerView2) && shownIn(R.id.mRecyclerView2).contains("十八号安卓工程师"));
        clickText("十八号安卓工程师");
        expectScreen("OAJobOfferDetailActivity");
        assertShows("8000-12000元");
        assertShows("十八号软件公司");
        assertShows("工作地点：人民路18号");
    }

    /** J19: the service companies page lists the companies settled in as law firms. */
    @Test
    public void j19_serviceCompanies() {
        String owner = newAccount("秦十九");
        String companyId = newCompany(owner, "十九号律师事务所");
        openMainView(R.id.main_tab_home);
        click(R.id.appreciation_server_tv);
        expectScreen("ChargeServiceActivity");
        settle(500);
        click(R.id.application_join_tv);
        expectScreen("SelectSettledInActivity");
        clickText("十九号律师事务所");
        expectScreen("SettledInAuthenticationActivity");
        click(R.id.regionNameTv);
        click(R.id.popup_take_1);
        type(R.id.contactsNameTv, "秦十九");
        type(R.id.contactsMobileTv, "13900000019");
        click(R.id.submitTv);
        assertToast("入驻认证已提交");
        String station;
        synchronized (db()) {
            station = Db.str(db().table("station").first("company_id", companyId).get("id"));
        }
        // the platform operator's review
        call(keyOf(OPERATOR), "company/StoreStation/auditStationExtra", "id", station, "type", "1");
        login(ZHANG);

        openMainView(R.id.main_tab_home);
        click(R.id.appreciation_server_tv);
        expectScreen("ChargeServiceActivity");
        assertShows("十九号律师事务所");
        // a rotation recreates the screen: its pages come back with their kinds, the law firm under 法律服务
        screens.top().recreate();
        settle();
        assertShows("十九号律师事务所");
        clickText("十九号律师事务所");
        expectScreen("CityCompanyDetailActivity");
    }
}

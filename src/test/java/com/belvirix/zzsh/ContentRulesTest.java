package com.belvirix.zzsh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvirix.zzsh.activity.CreateAllStasusActivity;
import com.belvirix.zzsh.oa.activity.CommentInputActivity;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the content forms rest on: what they refuse before anything is sent. */
@RunWith(AppTestRunner.class)
public class ContentRulesTest extends AppTestBase {

    /** A post needs text and a picture (or a video): text alone is refused and nothing is stored. */
    @Test
    public void postWithoutPictureIsRefused() {
        login(ZHANG);
        open(CreateAllStasusActivity.class, "extra:type_id", 1);
        type(R.id.contentEdt, "只有文字的动态不能发");
        click(R.id.tv_right);
        assertToast("必须上传发布内容与图片");
        assertTrue(rows("moment", "content", "只有文字的动态不能发").isEmpty());
        assertEquals("CreateAllStasusActivity", currentName());
    }

    /** With no position found the post is held until an address is picked, not sent with an empty place. */
    @Test
    public void postWithoutPositionAsksForAddress() {
        login(ZHANG);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String p : lm.getAllProviders()) shadowOf(lm).setProviderEnabled(p, false);
        open(CreateAllStasusActivity.class, "extra:type_id", 1);
        type(R.id.contentEdt, "没有位置的动态");
        addPictureFromAlbum(R.id.tipAddTv);
        click(R.id.tv_right);
        assertToast("未获取到位置，请选择地址");
        assertTrue(rows("moment", "content", "没有位置的动态").isEmpty());
    }

    /** An empty comment is refused before sending. */
    @Test
    public void emptyCommentIsRefused() {
        String author = newAccount("空评论");
        String mid = newPost(author, "等一条空评论");
        login(ZHANG);
        open(CommentInputActivity.class, "type", 6, "log_id", Integer.parseInt(mid));
        click(R.id.sendCommentBtn);
        assertToast("请输入内容");
        assertTrue(rows("momentreply", "mid", mid).isEmpty());
    }
}

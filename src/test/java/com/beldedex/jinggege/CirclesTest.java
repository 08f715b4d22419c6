/*
 * Exercises the square, posting and the comment and like features through the app's screens and
 * through direct server requests. Helpers here build on the shared base class: tag makes unique
 * post texts that later locate the post's row, square opens the square tab and waits for its
 * refresh, and detail opens a post's detail screen from the square for a given user. The rest read
 * server state, either through requests (posts, notices) or straight from server.store (comments).
 * Most tests seed posts with post(user, text, imageCount), which returns the new post's dynamicId,
 * or the server's message when posting is refused.
 */
package com.beldedex.jinggege;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.BrowseImgAy;
import com.beldedex.jinggege.ay.CircleAddAy;
import com.beldedex.jinggege.ay.GiveGiftAy;
import com.beldedex.jinggege.ay.MyCircleAy;
import com.beldedex.jinggege.ay.MyCircleComReplyAy;
import com.beldedex.jinggege.ay.MyCircleDetailsAy;
import com.beldedex.jinggege.ay.OthersCircleAy;
import com.beldedex.jinggege.ay.OthersCircleDetailsAy;
import com.beldedex.jinggege.bean.SquareBean;
import com.beldedex.jinggege.widget.SListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CirclesTest extends JobBase {

    @Test
    public void job17SquareFilteredToWomenLikeUnlikeImagesAndGift() throws Exception {
        JSONObject ann = newUser("Ann", 1), carl = newUser("Carl", 0), bob = newUser("Bob", 0);
        String her = tag(), his = tag();
        post(ann, her, 1);
        post(carl, his, 1);
        ListView l = square(launchAs(bob));
        click((Activity) l.getContext(), R.id.tv_add_trend);
        // Filtering to women must keep Ann's post and drop Carl's. The list is read only after the
        // SListView stops refreshing.
        tap(dialog(), "只看女");
        waitFor(() -> !((SListView) l.getParent()).isRefreshing());
        int i = pos(l, her);
        assertEquals(-1, find(l, his));
        // Tapping the like count twice toggles the like, so the count goes from (1) back to (0).
        row(l, i).findViewById(R.id.tv_prise_num).performClick();
        waitToast("点赞成功");
        assertTrue(texts(row(l, i)).contains("(1)"));
        row(l, i).findViewById(R.id.tv_prise_num).performClick();
        waitToast("已取消点赞");
        assertTrue(texts(row(l, i)).contains("(0)"));

        // The grid's children exist only once the row is laid out on screen.
        layout(l); // every row on screen, so the image grid fills
        ViewGroup grid = l.getChildAt(i).findViewById(R.id.gl_container);
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick();
        assertEquals(BrowseImgAy.class, next().getClass());
        assertNotNull(fetch(((SquareBean) l.getAdapter().getItem(i)).getImgStringList().get(0)));
        row(l, i).findViewById(R.id.tv_to_award).performClick();
        assertEquals(GiveGiftAy.class, next().getClass());
    }

    @Test
    public void job18PublishWithCameraPhotoAndPlaceShowsInSquareWithItsImage() throws Exception {
        ListView l = square(launchAs(newUser("Ann", 1)));
        click((Activity) l.getContext(), R.id.iv_add_circle);
        CircleAddAy add = (CircleAddAy) next();
        click(add, R.id.btn_right);
        assertEquals("请选择图片！", toast());

        GridView photos = add.findViewById(R.id.gv_photo);
        // On an empty grid the only tile, at position 0, is the add tile.
        photos.performItemClick(null, 0, 0); // the "+" tile: a photo from the camera
        Activity choice = child(add);
        // No photo has been chosen yet, so all 9 slots are offered.
        assertEquals(9, choice.getIntent().getIntExtra("img_num", 0));
        click(choice, R.id.btn_choice_photo_camera);
        // Simulates the camera answering RESULT_OK with a 40x30 bitmap under "data".
        shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        back(add, choice);
        // One photo plus the add tile gives 2.
        assertEquals(2, photos.getAdapter().getCount());

        picture(add, "a"); // two pictures in the phone's album
        picture(add, "b");
        photos.performItemClick(null, 1, 1);
        choice = child(add);
        // One slot is used, so 9 - 1 = 8 remain.
        assertEquals(8, choice.getIntent().getIntExtra("img_num", 0));
        click(choice, R.id.btn_choice_photo_album);
        Activity album = child(choice);
        GridView all = album.findViewById(R.id.gv_main_photos);
        waitFor(() -> all.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) ((CheckBox) row(all, i).findViewById(R.id.cb_choicephoto_item)).setChecked(true);
        click(album, R.id.btn_main_complete);
        back(choice, album);
        back(add, choice);
        // After three photos (one from the camera and two from the album), plus the add tile, the
        // count is 4. Deleting one after confirming leaves 3.
        assertEquals(4, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0); // a photo: remove it after confirming
        click(add, R.id.btn_deleteok);
        assertEquals(3, photos.getAdapter().getCount());

        // The location is supplied through this system property. The finally block clears it even
        // if a step fails, so later tests do not see it.
        System.setProperty("jinggege.location", "{\"city\":\"深圳市\",\"lat\":22.5,\"lon\":113.9,\"pois\":[{\"title\":\"海岸城\",\"snippet\":\"文心五路\"}]}");
        try {
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            click(add, R.id.rl_loc);
            Activity loc = child(add);
            ListView places = loc.findViewById(R.id.lv_location_contentg);
            waitFor(() -> places.getAdapter().getCount() == 2); // the city, then the place
            places.performItemClick(null, 1, 1);
            back(add, loc);
        } finally {
            System.clearProperty("jinggege.location");
        }
        String text = tag();
        type(add, R.id.edit_circle, text);
        click(add, R.id.btn_right);
        waitFor(add::isFinishing);
        int i = pos(l, text); // the square reloads on CIRCLE_REFRESH
        assertTrue(texts(row(l, i)).contains("深圳市海岸城"));
        // The three photos less the one deleted leave 2 uploaded images.
        assertEquals(2, ((SquareBean) l.getAdapter().getItem(i)).getImgStringList().size());
        byte[] img = fetch(((SquareBean) l.getAdapter().getItem(i)).getImgStringList().get(0));
        // Reads the first two bytes little-endian: 0xFF | 0xD8 << 8 = 0xD8FF, the FF D8 marker
        // that starts every JPEG file.
        assertEquals(0xd8ff, (img[0] & 255) | (img[1] & 255) << 8); // the uploaded JPEG, served back
    }

    @Test
    public void job19MyPostsLikeAndDeleteAfterConfirming() throws Exception {
        JSONObject ann = newUser("Ann", 1);
        String keep = tag(), gone = tag();
        post(ann, keep, 2);
        post(ann, gone, 3);
        MyCircleAy mine = (MyCircleAy) album(ann);
        ListView l = list(mine);
        int k = pos(l, keep);
        row(l, k).findViewById(R.id.iv_praise).performClick();
        waitToast("点赞成功");
        assertTrue(texts(row(l, k)).contains("(1)"));

        tapRow(l, gone, R.id.tv_delete);
        // Cancelling hides the delete panel. Both posts remain until the second attempt is
        // confirmed.
        click(mine, R.id.btn_deletecancel); // changed one's mind: nothing is deleted
        assertEquals(View.GONE, mine.findViewById(R.id.rl_delete).getVisibility());
        tapRow(l, gone, R.id.tv_delete);
        click(mine, R.id.btn_deleteok);
        waitToast("删除成功");
        assertEquals(-1, find(l, gone));
        assertTrue(find(l, keep) >= 0);
        // Only the kept post remains on page 0 of Ann's posts.
        assertEquals(1, posts(ann, 0).size());
    }

    @Test
    public void job20AnotherUsersPostsFromTheSquareAvatar() throws Exception {
        JSONObject ann = newUser("Ann", 1);
        String text = tag();
        post(ann, tag(), 1);
        post(ann, text, 1);
        ListView square = square(launchAs(newUser("Bob", 0)));
        tapRow(square, text, R.id.iv_avtor);
        OthersCircleAy others = (OthersCircleAy) next();
        ListView l = list(others);
        // Shows Ann's two posts plus one more row, 3 in all.
        waitFor(() -> l.getAdapter().getCount() == 3);
        assertEquals(ann.getJSONObject("userInfo").getString("nickName"), ((TextView) others.findViewById(R.id.tv_title)).getText().toString());
        int i = pos(l, text);
        row(l, i).findViewById(R.id.iv_praise).performClick();
        waitToast("点赞成功");
        assertTrue(texts(row(l, i)).contains("(1)"));
        l.performItemClick(null, i, i);
        assertEquals(OthersCircleDetailsAy.class, next().getClass());
    }

    @Test
    public void job21CommentReplyAndReplyToReplyOnAPost() throws Exception {
        JSONObject ann = newUser("Ann", 1), bob = newUser("Bob", 0);
        String text = tag(), id = post(ann, text, 1);
        Activity d = detail(bob, text);
        assertEquals(OthersCircleDetailsAy.class, d.getClass());
        ListView l = list(d);
        View header = row(l, 0);
        header.findViewById(R.id.iv_praise).performClick();
        waitToast("点赞成功");
        assertEquals("(1)", ((TextView) header.findViewById(R.id.tv_praisenum)).getText().toString());
        header.findViewById(R.id.iv_comment).performClick();
        // A comment of only spaces is not sent, so the server holds no comments afterwards.
        type(d, R.id.edit_comment, "  ");
        click(d, R.id.btn_send); // blank: nothing is sent
        assertEquals(0, comments(id).size());
        send(d, "好看");
        assertEquals(3, l.getAdapter().getCount()); // header, the comment, footer

        d = detail(ann, text);
        assertEquals(MyCircleDetailsAy.class, d.getClass());
        ListView m = list(d);
        waitFor(() -> m.getAdapter().getCount() == 3);
        // Row 1 is Bob's comment, so Ann's reply is addressed to him.
        m.performItemClick(null, 1, 1);
        assertEquals("回复Bob", hint(d));
        send(d, "谢谢");
        assertEquals("Ann回复Bob ： 谢谢", texts(row(m, 2)).get(0));

        d = detail(bob, text);
        ListView n = list(d);
        // Four rows: header, Bob's comment, Ann's reply and footer.
        waitFor(() -> n.getAdapter().getCount() == 4);
        tapReply(n, 2);
        assertEquals("回复Ann", hint(d));
        send(d, "不客气");
        assertEquals("Bob回复Ann ： 不客气", texts(row(n, 3)).get(0));
        tapReply(n, 3); // one's own reply offers no reply
        assertEquals("回复", hint(d));

        JSONArray all = comments(id);
        // A reply to a reply keeps the top comment's commentyId and names Ann, the author replied
        // to, in byComId.
        assertEquals(all.getJSONObject(0).getString("commentyId"), all.getJSONObject(2).getString("commentyId"));
        assertEquals(userId(ann), all.getJSONObject(2).getString("byComId"));
    }

    @Test
    public void job22CommentsAndLikesOnMyPostsAndReplying() throws Exception {
        JSONObject ann = newUser("Ann", 1), bob = newUser("Bob", 0);
        String id = post(ann, tag(), 1);
        as(bob, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "1");
        as(bob, "dynamic_addDynamicComment", "dynamicId", id, "commentContent", "真好", "isReply", "0");
        Activity main = launchAs(ann);
        click(main, R.id.tv_tab_me);
        waitFor(() -> main.findViewById(R.id.tv_album_dot).getVisibility() == View.VISIBLE);
        // Bob's one like and one comment give the badge 2.
        assertEquals("2", text(main, R.id.tv_album_dot));
        click(main, R.id.rl_album);
        Activity mine = next();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_comment_dot).getVisibility());
        click(mine, R.id.ll_comment);
        assertEquals(View.INVISIBLE, mine.findViewById(R.id.iv_comment_dot).getVisibility());
        ListView l = list(next());
        int c = pos(l, "真好");
        assertEquals(3, l.getAdapter().getCount()); // the comment, the like, the footer
        // The like and the comment fill rows 0 and 1 in either order. If the comment is at c=0 the
        // like is at 1 - 0 = 1, and if c=1 it is at 0.
        l.performItemClick(null, 1 - c, 0);
        assertEquals(id, next().getIntent().getStringExtra("dynamicId"));
        l.performItemClick(null, c, 0);
        MyCircleComReplyAy reply = (MyCircleComReplyAy) next();
        assertTrue(texts(reply.getWindow().getDecorView()).containsAll(Arrays.asList("Bob", "真好")));
        // Nothing has been typed yet, so the reply screen stays open.
        click(reply, R.id.btn_reply); // empty: nothing is sent
        assertFalse(reply.isFinishing());
        type(reply, R.id.edit_reply, "谢谢\n你");
        click(reply, R.id.btn_reply);
        waitToast("评论成功");
        assertTrue(reply.isFinishing());
        JSONObject r = comments(id).getJSONObject(1);
        // The newline typed in the reply is stored as a space.
        assertEquals("谢谢 你", r.getString("commentContent"));
        assertEquals(userId(bob), r.getString("byComId"));
        click(reply, R.id.tv_details);
        assertEquals(id, next().getIntent().getStringExtra("dynamicId"));
    }

    @Test
    public void postingRulesPagingAndWhoMayDelete() throws Exception {
        JSONObject ann = newUser("Ann", 1), bob = newUser("Bob", 0);
        // Zero images and ten images are both refused. Nine images is the most allowed.
        assertEquals("请选择图片！", post(ann, "x", 0));
        assertEquals("最多只能发布9张图片", post(ann, "x", 10));
        assertEquals("请登录", as(null, "dynamic_addDynamicPraise", "dynamicId", "1", "isPraise", "1").getString("msg"));
        String first = post(ann, "0", 9);
        for (int i = 1; i <= 10; i++) post(ann, "" + i, 1);
        JSONArray p0 = posts(ann, 0), p1 = posts(ann, 1);
        // Eleven posts are made, so page 0 holds the ten newest, starting with "10". Page 1 holds
        // only the first post, the one with 9 images.
        assertEquals("10", p0.getJSONObject(0).getString("textContent")); // newest first, 10 a page
        assertEquals(10, p0.size());
        assertEquals(first, p1.getJSONObject(0).getString("dynamicId"));
        assertEquals(9, p1.getJSONObject(0).getString("dynamicImages").split(",").length);
        assertEquals("只能删除自己的动态", as(bob, "dynamic_delMineDynamicInfo", "dynamicId", first).getString("msg"));
        assertEquals("删除成功", as(ann, "dynamic_delMineDynamicInfo", "dynamicId", first).getString("msg"));
        // Once deleted, the post can be neither read nor commented on.
        assertEquals("该动态已被删除", as(null, "dynamic_queryDynamicDetail", "dynamicId", first).getString("msg"));
        assertEquals("该动态已被删除", as(bob, "dynamic_addDynamicComment", "dynamicId", first, "commentContent", "x").getString("msg"));
    }

    @Test
    public void likesCountOncePerUserAndNoticesLeaveOutOnesOwnAndWithdrawnLikes() throws Exception {
        JSONObject ann = newUser("Ann", 1), bob = newUser("Bob", 0);
        String id = post(ann, tag(), 1);
        assertEquals("点赞成功", as(bob, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "1").getString("msg"));
        // A second like from the same user is refused, so the count reaches 2 only through Ann's
        // own like.
        assertEquals("已经赞过了", as(bob, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "1").getString("msg"));
        as(ann, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "1");
        JSONObject info = as(bob, "dynamic_queryDynamicDetail", "dynamicId", id).getJSONObject("data").getJSONObject("DynamicInfo");
        assertEquals(2, info.getIntValue("dynamicPraiseNum"));
        assertEquals(1, info.getIntValue("dynamicIsPraise"));
        String main = as(bob, "dynamic_addDynamicComment", "dynamicId", id, "commentContent", "a", "isReply", "0").getJSONObject("data").getString("commentyId");
        as(ann, "dynamic_addDynamicComment", "dynamicId", id, "commentContent", "b", "isReply", "1", "commentyId", main, "byComId", userId(bob));
        assertEquals("该评论已被删除", as(bob, "dynamic_addDynamicComment", "dynamicId", id, "commentContent", "c", "isReply", "1", "commentyId", "x").getString("msg"));
        // Bob's like and comment count as notices for Ann. Ann's own like and her reply do not.
        assertEquals(2, notices(ann).size()); // Bob's comment and like, not Ann's own reply and like
        as(bob, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "0");
        // After Bob withdraws his like, only his comment's notice, of type 0, remains.
        assertEquals(0, notices(ann).getJSONObject(0).getIntValue("type"));
        assertEquals(1, notices(ann).size());
        assertEquals("还没有赞过", as(bob, "dynamic_addDynamicPraise", "dynamicId", id, "isPraise", "0").getString("msg"));
        JSONArray rows = as(null, "dynamic_queryDynamicDetail", "dynamicId", id).getJSONObject("data").getJSONArray("dynamicCommentyInfoList");
        assertEquals(1, rows.getJSONObject(0).getIntValue("num"));
        // The second comment row is Ann's reply, naming Bob as the user replied to.
        assertEquals("Bob", rows.getJSONObject(1).getString("byComName"));
    }

    static String tag() {
        // Base-36 nanoTime after a "t" prefix. Two calls in a row, as in the tests here, give
        // different texts when nanoTime has advanced between them.
        return "t" + Long.toString(System.nanoTime(), 36);
    }

    /** A JPEG picture in the phone's media store. */
    static void picture(Activity a, String name) throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Inserts a media-store row, then queries the returned Uri to learn the file path the
        // store assigned in its DATA column.
        Cursor c = a.getContentResolver().query(a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v), null, null, null, null);
        c.moveToNext();
        File f = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
        // Creates the album folder if needed, then writes a 60x40 JPEG at quality 90 at that path.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        c.close();
    }

    static JSONArray notices(JSONObject u) throws Exception {
        // Page 0 of the user's comment and like notices, read as that user.
        return as(u, "dynamic_queryDynamicCommentList", "pageNum", "0").getJSONObject("data").getJSONArray("dynamicCommenteInfoList");
    }

    static JSONArray posts(JSONObject u, int page) throws Exception {
        // Read logged out with the owner's userId, so the result depends on the page and the
        // owner, not on who asks.
        return as(null, "dynamic_querySingleDynamicList", "userId", userId(u), "pageNum", "" + page).getJSONObject("data").getJSONArray("dynamicInfoList");
    }

    static ListView square(Activity main) {
        click(main, R.id.rl_text_food);
        SListView s = main.findViewById(R.id.lv_found_list);
        // Waits for the first load to finish before handing back the inner ListView.
        waitFor(() -> !s.isRefreshing());
        return s.getListView();
    }

    /** Me → 相册: MyCircleAy. */
    static Activity album(JSONObject u) throws Exception {
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_me);
        click(main, R.id.rl_album);
        return next();
    }

    /** The user's detail screen of the post, opened from its row in the square. */
    static Activity detail(JSONObject u, String text) throws Exception {
        ListView l = square(launchAs(u));
        tapRow(l, text, R.id.ll_container);
        Activity d = next();
        // The header holding the post must be attached before callers read rows.
        waitFor(() -> list(d).getHeaderViewsCount() == 1);
        return d;
    }

    static String hint(Activity d) {
        return ((TextView) d.findViewById(R.id.edit_comment)).getHint().toString();
    }

    static void send(Activity d, String text) {
        type(d, R.id.edit_comment, text);
        click(d, R.id.btn_send);
        waitToast("评论成功");
        // Clears recorded toasts, so the next waitToast cannot match this comment's success toast.
        ShadowToast.reset();
    }

    /** Taps the text of a reply row (the way to reply to a reply). */
    static void tapReply(ListView l, int position) {
        // Takes the ClickableSpan at index 2 among those covering the whole text and fires it. A
        // reply row with fewer than three spans throws ArrayIndexOutOfBoundsException.
        TextView t = row(l, position).findViewById(R.id.tv_comment_content);
        ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[2].onClick(t);
    }

    static JSONArray comments(String dynamicId) {
        // Scans the server's dynamics table directly and returns the matching post's comments
        // array. An unknown dynamicId gives null.
        for (Object o : server.store.table("dynamics")) if (((JSONObject) o).getString("dynamicId").equals(dynamicId)) return ((JSONObject) o).getJSONArray("comments");
        return null;
    }
}

/*
 * Drives the flow where users price their services and apply for verification through the app's
 * screens, then checks both the views and the tables in the server store. The static helpers open
 * the service list, read a row's price, answer the photo and video pickers with canned results,
 * build video files of a chosen size, and find price and review rows in the store. The UI tests
 * chain these helpers, and the rule tests call endpoints directly through api, as and upload.
 * Order matters: a review row exists only after submission, and approval through auth_reviewUser
 * moves the reviewed fields onto the user record.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.*;
import com.beldedex.jinggege.photo.ChoicePhotoAy;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends JobBase {

    /** Me → 申请服务赚钱 → the service list once loaded. */
    static Activity serveList(JSONObject user) {
        Activity main = launchAs(user);
        click(main, R.id.tv_tab_me);
        click(main, R.id.rl_apply_for);
        Activity list = next();
        assertEquals(ServeTypeListAy.class, list.getClass());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recylerview);
        // Waits for all 9 rows before returning, because the tests index positions 0 to 8 at once,
        // and row 0 is a section title, not a service.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 9);
        return list;
    }

    /** The row of the service list at the position. */
    static View serviceRow(Activity list, int pos) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recylerview);
        // Lays the RecyclerView out first so the holder for the position is bound; an unbound
        // position gives a null holder, and reading itemView would then throw.
        layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Waits until a row shows the price ("" = none), as the server's answer arrives. */
    static void shows(Activity list, int pos, String price) {
        waitFor(() -> {
            TextView t = (TextView) serviceRow(list, pos).findViewById(R.id.tv_apply_price);
            // A hidden price view counts as "", so shows(list, 8, "") passes once a cancelled
            // price is hidden, not only when its text is empty.
            return price.equals(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "");
        });
    }

    /** Picks a photo through ChoicePhotoAy's camera button, answered as a camera app would. */
    static void pickPhoto(Activity screen, int id) {
        click(screen, id);
        // The photo chooser opened from this screen; its camera button starts the request answered
        // below.
        Activity choice = child(screen);
        click(choice, R.id.btn_choice_photo_camera);
        // Answers the camera request the chooser started with RESULT_OK and an 8x8 bitmap under
        // the "data" extra, where a camera intent without an output Uri returns its thumbnail.
        shadowOf(choice).receiveResult(shadowOf(choice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        back(screen, choice);
    }

    /** Picks a file through the PictureSelector screen, answered as the system picker would. */
    static void pickVideo(Activity screen, int id, File f) {
        click(screen, id);
        Activity picker = next();
        // Answers the picker's pending request with the file's Uri as the intent data, the way a
        // content picker reports its choice.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    static File video(long size) throws Exception {
        File f = File.createTempFile("vid", ".mp4", app().getCacheDir());
        // Files above 1 MiB (1 << 20 = 1,048,576 bytes) are grown with setLength instead of a byte
        // array, so 21L << 20 (22,020,096 bytes) needs no array that size, while 200_000 and
        // 300_000 bytes are written as zeros.
        if (size > 1 << 20) try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(size); }
        else Files.write(f.toPath(), new byte[(int) size]);
        return f;
    }

    /** An uploaded file as the app loads it. */
    static byte[] file(String path) throws Exception {
        return fetch("http://files.example:8088/files/" + path);
    }

    static JSONObject priceOf(int userId, int item) {
        // Linear scan that returns the first matching row, or null when the user has no price for
        // that item; the tests use null to show that a cancel deleted the row.
        for (Object o : server.store.table("prices")) {
            JSONObject p = (JSONObject) o;
            // In these tests serveItemId is list position plus one: row 1 is item 2, row 5 is item
            // 6, row 8 is item 9.
            if (p.getIntValue("userId") == userId && p.getIntValue("serveItemId") == item) return p;
        }
        return null;
    }

    static JSONObject review(int userId) {
        // First review row of the user, or null when nothing is waiting for review.
        for (Object o : server.store.table("reviews")) if (((JSONObject) o).getIntValue("userId") == userId) return (JSONObject) o;
        return null;
    }

    @Test
    public void womanSetsPricesThatShowOnHerProfileAndInBookingAndAppliesWithAvatarIntroAndVideo() throws Exception {
        JSONObject girl = newUser("小美", 1);
        int id = id(girl);
        Activity list = serveList(girl);
        assertTrue(texts(serviceRow(list, 0).getRootView()).containsAll(java.util.Arrays.asList("线上游戏", "王者荣耀", "线下约会", "陪聊")));
        // Position 0 is the header row holding the section titles, so clicking it opens no price
        // popup.
        serviceRow(list, 0).performClick(); // a section title sets nothing
        assertNull(popup());
        serviceRow(list, 1).performClick();
        View pop = popup().getContentView();
        assertEquals("请选择服务价格(元/1局)", ((TextView) pop.findViewById(R.id.tv_pop_title)).getText().toString());
        GridView grid = (GridView) pop.findViewById(R.id.gv_serve_price);
        assertEquals("30", grid.getAdapter().getItem(2));
        // Picks the "30" cell at grid position 2, which saves price 30 for item 2, as the store
        // check below confirms.
        grid.performItemClick(null, 2, 2);
        shows(list, 1, "30");
        assertEquals(30, priceOf(id, 2).getIntValue("price"));
        serviceRow(list, 6).performClick(); // 看电影
        assertEquals("请选择服务价格(元/1小时)", ((TextView) popup().getContentView().findViewById(R.id.tv_pop_title)).getText().toString());
        popup().getContentView().findViewById(R.id.tv_pop_cancel).performClick();
        serviceRow(list, 8).performClick(); // cooperative: set at its fixed price, untapped again
        shows(list, 8, "1");
        // The tips line is visible only while this cooperative item has a price set.
        assertEquals(View.VISIBLE, serviceRow(list, 8).findViewById(R.id.tv_apply_tips).getVisibility());
        serviceRow(list, 8).performClick();
        shows(list, 8, "");
        assertNull(priceOf(id, 9));

        click(list, R.id.tv_apply_status);
        Activity auth = next();
        assertEquals(AuthenticateGirlAy.class, auth.getClass());
        click(auth, R.id.btn_commit_auth_info);
        // Commit checks run in a fixed order: avatar, then introduction, then video, each ending
        // with its own toast.
        assertEquals("请选择头像", toast());
        pickPhoto(auth, R.id.iv_head);
        click(auth, R.id.btn_commit_auth_info);
        assertEquals("请填写简介", toast());
        type(auth, R.id.edit_reply, "爱唱歌");
        click(auth, R.id.btn_commit_auth_info);
        assertEquals("请上传视频或等待视频上传成功", toast());
        pickVideo(auth, R.id.iv_auth_video, video(200_000));
        waitFor(() -> toast().equals("视频上传成功"));
        // The bar reads 100 once the upload has finished, before the form is committed.
        assertEquals(100, ((ProgressBar) auth.findViewById(R.id.progressBar)).getProgress());
        click(auth, R.id.btn_commit_auth_info);
        waitFor(auth::isFinishing);
        // The screen finishes with result code 108 after a successful commit.
        assertEquals(108, shadowOf(auth).getResultCode());
        // isAuth 2 marks "submitted, under review"; the reviewed fields stay in the review row
        // until approval.
        assertEquals(2, server.store.user(id).getIntValue("isAuth"));
        JSONObject rv = review(id);
        assertEquals("爱唱歌", rv.getString("intruduction"));
        // The stored video keeps the 200,000 bytes picked above and is named by the review row's
        // authVideo under the user's certvideo folder.
        assertEquals(200_000, file("user/" + id + "/certvideo/" + rv.getString("authVideo") + ".mp4").length);
        assertTrue(file("user/" + id + "/register/head/" + rv.getString("avatarreName") + ".jpg").length > 0);

        Activity main = launchAs(girl); // the next start: Me shows "under review"
        click(main, R.id.tv_tab_me);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_apply_for_dot).getVisibility());
        click(main, R.id.rl_apply_for);
        assertEquals("正在审核", toast());
        // her price shows to others on her profile and in booking
        Activity profile = profile(launchAs(newUser("阿杰", 0)), girl);
        assertTrue(screen(profile).containsAll(java.util.Arrays.asList("王者荣耀", "30元/1局")));
        click(profile, R.id.ll_yue);
        Activity arrange = next();
        // The booking screen loads with her priced game and fee already filled in.
        waitFor(() -> text(arrange, R.id.tv_game_type).equals("王者荣耀") && text(arrange, R.id.tv_fee).equals("30"));
    }

    @Test
    public void manChangesAndCancelsAPriceThenAppliesWithIdPhoto() throws Exception {
        JSONObject man = newUser("阿强", 0);
        int id = id(man);
        Activity list = serveList(man);
        serviceRow(list, 5).performClick();
        assertEquals("请选择服务价格(元/1小时)", ((TextView) popup().getContentView().findViewById(R.id.tv_pop_title)).getText().toString());
        ((GridView) popup().getContentView().findViewById(R.id.gv_serve_price)).performItemClick(null, 1, 1);
        // Grid position 1 on this per-hour item is 100.
        shows(list, 5, "100");
        serviceRow(list, 5).performClick();
        // Cancel on a row that already has a price removes it, while at row 6 of the first test
        // cancel on an unpriced row only closes the popup.
        popup().getContentView().findViewById(R.id.tv_pop_cancel).performClick();
        shows(list, 5, "");
        assertNull(priceOf(id, 6));
        serviceRow(list, 6).performClick();
        ((GridView) popup().getContentView().findViewById(R.id.gv_serve_price)).performItemClick(null, 0, 0);
        // Position 0 gives 50, which stays on the list after approval below.
        shows(list, 6, "50");

        click(list, R.id.tv_apply_status);
        Activity auth = next();
        assertEquals(AuthenticateAy.class, auth.getClass());
        pickPhoto(auth, R.id.iv_head);
        type(auth, R.id.edit_reply, "带你上分");
        click(auth, R.id.btn_commit_auth_info);
        // With avatar and intro given, a man's commit fails next on the missing ID photo instead
        // of the video.
        assertEquals("请选择证件照", toast());
        pickPhoto(auth, R.id.iv_auth_card);
        click(auth, R.id.btn_commit_auth_info); // the video is optional for men
        waitFor(auth::isFinishing);
        assertEquals(2, server.store.user(id).getIntValue("isAuth"));
        assertNotNull(review(id).getString("manImg"));
        assertNull(review(id).getString("authVideo"));
        String avatar = review(id).getString("avatarreName");
        api("auth_reviewUser", "userId", "" + id, "pass", "1"); // approved: the new avatar is his, the list ends with 完成
        assertEquals(avatar, server.store.user(id).getString("avatarreName"));
        // Reopening the list reloads the status, so the label reflects the approval.
        list = serveList(man);
        assertEquals("完成", ((TextView) list.findViewById(R.id.tv_apply_status)).getText().toString());
        shows(list, 6, "50");
    }

    @Test
    public void verifiedUserReplacesVideoWhichGoesLiveAfterReview() throws Exception {
        JSONObject u = newUser("阿杰", 0);
        int id = id(u);
        verify(u, "带你上分");
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_me);
        click(main, R.id.tv_title_modify);
        Activity person = next();
        click(person, R.id.rl_person_video);
        Activity modify = next();
        assertEquals(ModifyVideoAy.class, modify.getClass());
        click(modify, R.id.btn_right);
        // Submitting with no video chosen only shows a toast.
        assertEquals("尚未选择视频", toast());
        pickVideo(modify, R.id.iv_auth_video, video(21L << 20));
        click(modify, R.id.btn_right);
        // The 21 MiB file is refused on submit.
        assertEquals("视频过大", toast());
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing()); // Glide's first-frame load ends and closes it
        pickVideo(modify, R.id.iv_auth_video, video(300_000));
        click(modify, R.id.btn_right);
        waitFor(() -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            return a != null && !(a instanceof ProgressDialog) && a.isShowing(); // not the thumbnail's spinner
        });
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Submitting a new video asks the user to confirm that it shows only after review, and the
        // upload has already reached 100.
        assertTrue(shadowOf(d).getMessage().toString().startsWith("提交新的视频需要审核后才能显示"));
        assertEquals(100, ((ProgressBar) modify.findViewById(R.id.progressBar)).getProgress());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(modify::isFinishing);
        String name = review(id).getString("authVideo");
        // Until approval the user's live authVideo stays ""; only the review row holds the new
        // name.
        assertEquals("", server.store.user(id).getString("authVideo"));
        assertEquals(300_000, file("user/" + id + "/certvideo/" + name + ".mp4").length);
        api("auth_reviewUser", "userId", "" + id, "pass", "1");
        // Approval copies the reviewed video name onto the user.
        assertEquals(name, server.store.user(id).getString("authVideo"));
    }

    @Test
    public void priceRules() throws Exception {
        JSONObject a = newUser("甲", 1), b = newUser("乙", 1);
        // Price 40 for item 2 is refused with the same message the app shows when no price is
        // picked, while 10 and 50 pass below.
        assertEquals("请选择服务价格", as(a, "auth_setServePrice", "serveItemId", "2", "price", "40").getString("msg"));
        // Item 1 is the section title, so the server reports it as no service.
        assertEquals("没有这个服务", as(a, "auth_setServePrice", "serveItemId", "1", "price", "10").getString("msg"));
        assertEquals("请登录", api("auth_setServePrice", "serveItemId", "2", "price", "10").getString("msg"));
        assertEquals(1, as(a, "auth_setServePrice", "serveItemId", "2", "price", "10").getIntValue("code"));
        assertEquals(1, as(a, "auth_setServePrice", "serveItemId", "2", "price", "50").getIntValue("code"));
        // Entry 1 of serveItemList is item 2; prices belong to each user, so b, who set none,
        // reads 0.
        int mine = as(a, "sys_getServeTypeList").getJSONObject("data").getJSONArray("serveItemList").getJSONObject(1).getIntValue("price");
        int theirs = as(b, "sys_getServeTypeList").getJSONObject("data").getJSONArray("serveItemList").getJSONObject(1).getIntValue("price");
        assertEquals(50, mine); // the later price replaces the first
        assertEquals(0, theirs);
        assertEquals("尚未设置该服务价格", as(b, "auth_cancelUserServePrice", "serveItemId", "2").getString("msg"));
    }

    @Test
    public void verificationAndReviewRules() throws Exception {
        JSONObject w = newUser("丙", 1), m = newUser("丁", 0);
        int wid = id(w);
        // A woman's application needs a video, a man's needs an ID photo, and both need an
        // introduction.
        assertEquals("请上传视频", upload(w, "auth_setUserServeAuthInfo", "@avatar", "x", "intruduction", "hi").getString("msg"));
        assertEquals("请上传证件照", upload(m, "auth_setUserServeAuthInfo", "@avatar", "x", "intruduction", "hi").getString("msg"));
        assertEquals("请填写简介", upload(m, "auth_setUserServeAuthInfo", "@avatar", "x", "@manImg", "y").getString("msg"));
        // Replacing the video is allowed only for verified users.
        assertEquals("请先通过认证", upload(w, "user_updateUserVedioInfo", "@video", "v").getString("msg"));
        // An uploaded video alone creates no review row, as the next check shows.
        upload(w, "auth_uploadUserAuthVideo", "@video", "v");
        assertEquals("没有待审核的资料", api("auth_reviewUser", "userId", "" + wid, "pass", "1").getString("msg")); // not submitted yet
        assertEquals(1, upload(w, "auth_setUserServeAuthInfo", "@avatar", "x", "intruduction", "hi").getIntValue("code"));
        api("auth_reviewUser", "userId", "" + wid, "pass", "0"); // refused: may apply again, profile unchanged
        assertEquals(0, server.store.user(wid).getIntValue("isAuth"));
        assertEquals("", server.store.user(wid).getString("intruduction"));
        assertNull(review(wid));
    }
}

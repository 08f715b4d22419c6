/*
 * Exercises the app's messaging features under Robolectric: following, profile visits, the
 * Messages tab's follower and visitor badges, the following, followers and visitor lists,
 * one-to-one chat, the pinned customer-service conversation and group creation. Each test makes
 * fresh users with newUser and seeds follows and visits as server requests before any screen
 * opens. It then logs in through messages, which also waits for the IM connection, and walks
 * screens with open, which clicks a view and returns next(). Assertions cover both what the
 * screens show and the server's own answers, including its error messages for bad group requests.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.*;
import com.beldedex.jinggege.im.ui.activity.*;

import org.junit.Test;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends JobBase {

    /**
     * Sends the attention_addUserAttention request as a, naming b's userId with isAttention 1. The
     * tests then expect b in a's following list and a among b's followers.
     */
    static void follow(JSONObject a, JSONObject b) throws Exception {
        as(a, "attention_addUserAttention", "userId", userId(b), "isAttention", "1");
    }

    /** a opens b's profile. */
    static void visit(JSONObject a, JSONObject b) throws Exception {
        // pageNum 0 is passed with b's id as buserId; the first test counts this as one visitor
        // for b.
        as(a, "user_queryUserInfoDetail", "buserId", userId(b), "pageNum", "0");
    }

    /**
     * Searches depth-first in pre-order and returns the first view of class c, which may be v
     * itself. A plain View has no children, so the loop body never runs for it. If nothing
     * matches, the result is null.
     */
    static <T extends View> T descendant(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = descendant(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Uses the first EditText and the first Button found depth-first under the conversation view.
     * If either is missing, descendant returns null and this throws a NullPointerException.
     */
    static void send(Activity conversation, String text) {
        View page = conversation.findViewById(R.id.conversation);
        descendant(page, EditText.class).setText(text);
        descendant(page, Button.class).performClick();
    }

    /** Logged in as u: MainActivity on the Messages tab, the IM connected. */
    static Activity messages(JSONObject u) {
        // The Messages tab is clicked before waiting, and the wait ends only once RongIMClient
        // reports CONNECTED. Callers can therefore assert on the conversation list straight away.
        Activity main = launchAs(u);
        click(main, R.id.tv_tab_msg);
        waitFor(() -> RongIMClient.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return main;
    }

    static Activity open(Activity from, int id) {
        click(from, id);
        return next();
    }

    @Test
    public void followingFollowersAndVisitorsFromMessagesTabOpenProfiles() throws Exception {
        // me is followed only by zhang and visited only by amy. other's follow of amy and me's
        // visit to other must not reach me's badges.
        JSONObject me = newUser("小明", 0), zhang = newUser("张三", 1), amy = newUser("Amy", 1), other = newUser("路人", 0);
        follow(me, zhang);
        follow(me, amy);
        follow(zhang, me);
        follow(other, amy);
        visit(amy, me);
        visit(me, other);
        Activity main = messages(me);
        View fansDot = main.findViewById(R.id.tv_followers_dot), visitorDot = main.findViewById(R.id.tv_visitor_dot);
        waitFor(() -> fansDot.getVisibility() == View.VISIBLE && visitorDot.getVisibility() == View.VISIBLE);
        // One follower and one visitor give "1|1".
        assertEquals("1|1", text(main, R.id.tv_followers_dot) + "|" + text(main, R.id.tv_visitor_dot));
        assertEquals(0, descendant(main.findViewById(R.id.conversationlist), ListView.class).getAdapter().getCount()); // notices, not chats

        Activity following = open(main, R.id.rl_following);
        ListView lv = following.findViewById(R.id.rc_list);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // Rows are grouped under their initial letter, so Amy sorts under A before 张三 under Z.
        assertEquals(Arrays.asList("A Amy", "Z 张三"), rows(lv));
        View bar = following.findViewById(R.id.rc_sidebar);
        // With a height of 270 each of the 27 sidebar letters gets 10 pixels.
        bar.layout(0, 0, 24, 270); // 27 rows of 10: A..Z, #
        // y=255 gives 255/10 = 25, the letter Z, so row 1 (张三) is selected. y=165 gives 16, the
        // letter Q; nobody is listed there, so the selection stays at 1. y=5 gives 0, the letter
        // A, which selects row 0.
        for (int[] touch : new int[][]{{255, 1}, {165, 1}, {5, 0}}) { // Z, Q (nobody: the list stays), A
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, touch[0], 0));
            assertEquals(touch[1], lv.getSelectedItemPosition());
        }
        row(lv, 1).findViewById(R.id.memberItem).performClick();
        assertEquals(id(zhang), next().getIntent().getIntExtra("user_id", 0));
        follow(me, other); // opened again: the cached two stay laid out until the answer's three replace them
        Activity again;
        // The screen is opened while holding server.store's monitor, and the next assertion
        // expects the two cached rows rather than the three now on the server.
        synchronized (server.store) {
            again = open(main, R.id.rl_following);
        }
        ListView cached = again.findViewById(R.id.rc_list);
        assertEquals(2, cached.getAdapter().getCount());
        long end = System.currentTimeMillis() + 15000;
        // height ^= 1 alternates 800 and 801, so each pass changes the size and forces a new
        // layout. The loop fails after 15 seconds if the count never reaches 3.
        for (int height = 800; cached.getAdapter().getCount() != 3; height ^= 1) { // a new height lays the rows out again
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs at most one pending main-looper task per pass, letting the answer's callback
            // run between layouts.
            if (!shadowOf(android.os.Looper.getMainLooper()).isIdle()) shadowOf(android.os.Looper.getMainLooper()).runOneTask();
            cached.layout(0, 0, 480, height);
            Thread.sleep(5);
        }

        Activity followers = open(main, R.id.rl_followers);
        // Opening the followers screen must clear the follower badge straight away, before the
        // list loads.
        assertEquals(View.GONE, fansDot.getVisibility());
        ListView fl = list(followers);
        waitFor(() -> rows(fl).size() == 2); // the follower and the list's footer
        assertTrue(rows(fl).get(0).startsWith("张三 "));
        assertEquals("1", com.beldedex.jinggege.model.UserModel.getModel().getUser().getAttentionCount());

        Activity visitors = open(main, R.id.rl_visitor);
        assertEquals(View.GONE, visitorDot.getVisibility());
        ListView vl = list(visitors);
        waitFor(() -> rows(vl).size() == 2);
        assertTrue(rows(vl).get(0).startsWith("Amy "));
        row(vl, 0).findViewById(R.id.rl_follow).performClick();
        assertEquals(GirlInfoAy.class, next().getClass());
    }

    @Test
    public void chatFromProfileShowsInConversationAndListAndReachesTheOtherUser() throws Exception {
        JSONObject a = newUser("阿甲", 0), b = newUser("阿乙", 1);
        follow(a, b);
        Activity main = messages(a);
        // a follows b but has no chats yet, so the conversation list starts empty.
        assertEquals(0, descendant(main.findViewById(R.id.conversationlist), ListView.class).getAdapter().getCount());
        Activity following = open(main, R.id.rl_following);
        ListView lv = following.findViewById(R.id.rc_list);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        row(lv, 0).findViewById(R.id.memberItem).performClick();
        Activity profile = next();
        Activity chat = open(profile, R.id.ll_chat);
        assertEquals(ConversationActivity.class, chat.getClass());
        // The title appears only after waiting, so it is checked with waitFor rather than read at
        // once.
        waitFor(() -> text(chat, R.id.tv_title).equals("阿乙"));
        send(chat, "晚上一起开黑吗");
        ListView messages = descendant(chat.findViewById(R.id.conversation), ListView.class);
        waitFor(() -> rows(messages).equals(Arrays.asList("阿甲: 晚上一起开黑吗"))); // and no follow notice

        Activity back = open(chat, R.id.imb_left);
        click(back, R.id.tv_tab_msg);
        ListView conversations = descendant(back.findViewById(R.id.conversationlist), ListView.class);
        waitFor(() -> rows(conversations).equals(Arrays.asList("阿乙 晚上一起开黑吗")));

        // Logging in as b shows the same message from a's side, with a's name on the row.
        Activity mainB = messages(b);
        ListView listB = descendant(mainB.findViewById(R.id.conversationlist), ListView.class);
        waitFor(() -> rows(listB).equals(Arrays.asList("阿甲 晚上一起开黑吗")));
    }

    @Test
    public void customerServiceOpensPinnedAndGreetsOnlyTheFirstTime() throws Exception {
        JSONObject a = newUser("阿丙", 1), b = newUser("阿丁", 0);
        Activity main = messages(a);
        click(main, R.id.tv_tab_me);
        Activity cs = open(main, R.id.rl_customer_service);
        assertEquals("客服竞MM", text(cs, R.id.tv_title));
        ListView lv = descendant(cs.findViewById(R.id.conversation), ListView.class);
        String hello = "您好，我是客服竞MM，有什么可以帮您的吗？";
        waitFor(() -> rows(lv).equals(Arrays.asList("客服竞MM: " + hello)));
        // The customer-service conversation shows no right-hand title button.
        assertEquals(View.GONE, cs.findViewById(R.id.iv_right).getVisibility());

        RongIMClient.deliver("" + id(b), "" + id(a), TextMessage.obtain("在吗")); // a later chat does not push it down
        main = open(cs, R.id.imb_left);
        click(main, R.id.tv_tab_msg);
        ListView conversations = descendant(main.findViewById(R.id.conversationlist), ListView.class);
        // The customer-service conversation stays first even though the message from 阿丁 arrived
        // later.
        waitFor(() -> rows(conversations).equals(Arrays.asList("客服竞MM " + hello, "阿丁 在吗")));

        click(main, R.id.tv_tab_me);
        Activity again = open(main, R.id.rl_customer_service);
        ListView lv2 = descendant(again.findViewById(R.id.conversation), ListView.class);
        waitFor(() -> rows(lv2).size() == 1);
        settle(); // a second greeting would have come with the app's answers
        // Still one row after settle means the greeting was not sent a second time.
        assertEquals(1, rows(lv2).size());
    }

    @Test
    public void createGroupFromMessagesTabWithAvatarOpensGroupChatForAllMembers() throws Exception {
        JSONObject a = newUser("阿戊", 0), b = newUser("阿己", 1), c = newUser("阿庚", 0);
        follow(a, b);
        follow(a, c);
        Activity main = messages(a);
        Activity select = open(main, R.id.tv_title_right);
        ListView friends = select.findViewById(R.id.lv_content);
        waitFor(() -> rows(friends).size() == 2);
        friends.performItemClick(null, 0, 0);
        friends.performItemClick(null, 1, 0);
        Activity create = open(select, R.id.btn_right);
        assertEquals(CreateGroupActivity.class, create.getClass());
        click(create, R.id.create_ok);
        // An empty group name is refused first. A one-character name is refused next with a
        // different message.
        assertEquals("群名称不能为空", toast());
        type(create, R.id.create_groupname, "队");
        click(create, R.id.create_ok);
        assertEquals("群名称至少需要两个字", toast());

        click(create, R.id.img_Group_portrait);
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        File img = File.createTempFile("group", ".jpg");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        HashMap<String, Boolean> picked = new HashMap<>();
        picked.put(img.getPath(), true);
        // The picker's result is fed back with request code 102 and a map from the temp file's
        // path to true under "result".
        shadowOf(create).receiveResult(pick, 102, new Intent().putExtra("result", picked));
        // Clears the queued picker intent, so the next activity taken afterwards is the group
        // conversation.
        shadowOf(app()).clearNextStartedActivities();
        type(create, R.id.create_groupname, "开黑小队");
        click(create, R.id.create_ok);
        waitToast("创建成功");
        Activity group = next();
        assertEquals(ConversationActivity.class, group.getClass());
        waitFor(() -> text(group, R.id.tv_title).equals("开黑小队"));
        String notice = "【群通知】阿戊 创建了群组";
        ListView lv = descendant(group.findViewById(R.id.conversation), ListView.class);
        waitFor(() -> rows(lv).equals(Arrays.asList("阿戊: " + notice)));

        Activity detail = open(group, R.id.iv_right);
        ListView members = detail.findViewById(R.id.lv_content);
        waitFor(() -> rows(members).size() == 3);
        assertEquals("开黑小队", text(detail, R.id.tv_title));
        // The members are compared as sets because their order on the detail screen is not
        // asserted.
        assertEquals(new HashSet<>(Arrays.asList("阿戊", "阿己", "阿庚")), new HashSet<>(rows(members)));

        String gid = group.getIntent().getData().getQueryParameter("targetId");
        JSONObject info = api("rong_queryGroupUser", "groupId", gid).getJSONObject("data").getJSONObject("userGroupInfo");
        // The group image is fetched from a path built from the group id and the stored groupImg
        // name with a _120x120 suffix. It must hold the same three bytes that were written to the
        // temp file.
        assertArrayEquals(new byte[]{1, 2, 3}, fetch("http://files.example:8088/app/group//" + gid + "/" + info.getString("groupImg") + "_120x120.jpg"));

        Activity mainB = messages(b);
        ListView listB = descendant(mainB.findViewById(R.id.conversationlist), ListView.class);
        waitFor(() -> rows(listB).equals(Arrays.asList("开黑小队 " + notice)));
    }

    @Test
    public void listsPageFollowersAndVisitorsNotFollowingAndGroupsNeedTwoKnownMembers() throws Exception {
        JSONObject me = newUser("阿辛", 1), b = newUser("阿壬", 0);
        for (int i = 0; i < 11; i++) {
            JSONObject other = newUser("路人" + i, 0);
            follow(other, me);
            follow(me, other);
            visit(other, me);
        }
        // isMine 1 returns all 11 users me follows. isMine 0 on page 1 returns only 1 of me's 11
        // followers, so pages hold 10 rows: 10 + 1 = 11. Visits on page 0 likewise stop at 10.
        assertEquals(11, as(me, "attention_attentionUserList", "isMine", "1").getJSONObject("data").getJSONArray("userAttentionList").size());
        assertEquals(1, as(me, "attention_attentionUserList", "isMine", "0", "pageNum", "1").getJSONObject("data").getJSONArray("userAttentionList").size());
        assertEquals(10, as(me, "visit_queryUserVisitList", "pageNum", "0").getJSONObject("data").getJSONArray("userVisitInfoList").size());
        assertEquals("请登录", api("visit_queryUserVisitList").getString("msg"));

        assertEquals("请登录", api("rong_createGroup", "groupName", "一群", "userIds", "" + id(b)).getString("msg"));
        // Listing only oneself leaves fewer than two members. Adding the unknown id 99 is refused
        // as a missing user instead.
        assertEquals("群组最少两个人", as(me, "rong_createGroup", "groupName", "一群", "userIds", "" + id(me)).getString("msg"));
        assertEquals("用户不存在", as(me, "rong_createGroup", "groupName", "一群", "userIds", id(me) + ",99").getString("msg"));
        assertEquals("群组不存在", api("rong_queryGroupUser", "groupId", "r99").getString("msg"));

        Activity main = messages(me); // nobody picked: the create screen refuses
        Activity select = open(main, R.id.tv_title_right);
        // All 11 followed users can be picked, but none is picked before moving on.
        waitFor(() -> rows(select.findViewById(R.id.lv_content)).size() == 11);
        Activity create = open(select, R.id.btn_right);
        type(create, R.id.create_groupname, "一群");
        click(create, R.id.create_ok);
        assertEquals("群组最少两个人", toast());
    }
}

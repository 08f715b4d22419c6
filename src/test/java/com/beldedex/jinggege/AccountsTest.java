/*
 * Robolectric tests that drive the app's account flows end to end: automatic and phone login,
 * registration, password reset and change, phone binding, logout, profile editing, settings, and
 * WeChat or QQ sign-in. Static helpers at the top chain taps, typing and toast checks into
 * reusable steps. Each test checks the screens it reaches, then the stored preferences or the rows
 * held in server.store. Phones come from newPhone and users from newUser or wechatUser, so tests
 * create their own accounts instead of sharing them.
 */
package com.beldedex.jinggege;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.beldedex.jinggege.ay.*;
import com.beldedex.jinggege.fragment.MeFragment;
import com.beldedex.jinggege.model.UserModel;
import com.beldedex.jinggege.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountsTest extends JobBase {
    /**
     * Counter shared by all tests in the class, bumped by every newPhone call.
     */
    static int phones;

    static String newPhone() {
        // Builds 137 plus eight digits: the counter plus the last four digits of nanoTime times
        // 1000, so phones = 1 with 4321 gives 13704321001; it stays eight digits while the counter
        // is below 1000.
        return "137" + String.format("%08d", ++phones + (int) (System.nanoTime() % 10000) * 1000);
    }

    /** Taps a login gate (the Me tab) of a start without login, or of the given main screen. */
    static Activity loginGate(Activity... main) {
        // The varargs acts as an optional parameter; only its first element is used.
        Activity m = main.length > 0 ? main[0] : launchAs("");
        click(m, R.id.tv_tab_me);
        Activity login = next();
        // Fails the test unless the tap opened the login screen.
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** Types the texts into the views (id, text, ...), taps the button and sees the toast (if any). */
    static void act(Activity a, int button, String toast, Object... idText) {
        // idText alternates a view id and its text; an odd count throws when the missing text is
        // read.
        for (int i = 0; i < idText.length; i += 2) type(a, (int) idText[i], (String) idText[i + 1]);
        click(a, button);
        if (toast != null) {
            waitToast(toast);
            // Clears recorded toasts so a later waitToast cannot match this one again.
            ShadowToast.reset();
        }
    }

    static Activity logIn(Activity login, String phone, String pwd) {
        act(login, R.id.btn_login, null, R.id.edit_phone, phone, R.id.edit_pwd, pwd);
        // Returns whatever screen starts after the login screen finishes, which is not always
        // MainActivity.
        waitFor(login::isFinishing);
        return next();
    }

    /** Opens the Me tab and returns the nickname it shows. */
    static String me(Activity main) {
        click(main, R.id.tv_tab_me);
        // Searches the attached fragments for MeFragment after the tab tap; the cast assumes the
        // main screen is a FragmentActivity.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) return ((TextView) f.getView().findViewById(R.id.tv_nickname)).getText().toString();
        }
        throw new AssertionError("no Me tab");
    }

    /** Types the phone, asks for the SMS code and types the code the server sent. */
    static void smsCode(Activity a, String phone) {
        // Waits for the sent toast before reading the code, so the code is already on record for
        // that phone.
        act(a, R.id.btn_code, "验证码已发送", R.id.edit_phone, phone);
        type(a, R.id.edit_code, server.store.smsCode(phone));
    }

    /** A new start as the user, then Me's 设置. */
    static Activity settings(JSONObject user) {
        Activity main = launchAs(user);
        me(main);
        click(main, R.id.rl_setting);
        return next();
    }

    /** Taps the view and builds the screen it started for a result. */
    static Activity child(Activity parent, int id) {
        click(parent, id);
        return child(parent);
    }

    /** Taps the avatar view and takes a photo with the camera in ChoicePhotoAy. */
    static void photo(Activity parent, int id) throws Exception {
        Activity choice = child(parent, id);
        click(choice, R.id.btn_choice_photo_camera);
        Intent camera = shadowOf(choice).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // Answers the camera intent with OK and a 20 x 20 bitmap under the data extra, the form a
        // thumbnail capture result takes.
        shadowOf(choice).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        back(parent, choice);
    }

    /** Taps the city view and picks province p, city c in CityAy (turning the wheels). */
    static void city(Activity parent, int id, int p, int c) throws Exception {
        Activity city = child(parent, id);
        NumberPicker pp = city.findViewById(R.id.np_province);
        pp.setValue(p);
        // NumberPicker.setValue does not call the value-change listener, so it is fired by hand to
        // refill the city wheel for province p before the city is set; the assertions show (18, 2)
        // gives 广东省 深圳市 and (0, 5) gives 北京市 海淀区.
        ReflectionHelpers.<NumberPicker.OnValueChangeListener>getField(pp, "mOnValueChangeListener").onValueChange(pp, 0, p);
        ((NumberPicker) city.findViewById(R.id.np_city)).setValue(c);
        click(city, R.id.btn_complete);
        back(parent, city);
    }

    /** Signs a user up through WeChat as another phone would: it has no phone number. */
    static JSONObject wechatUser(String nick) throws Exception {
        // The openId uses newPhone only to be unique; the returned data object is what tests pass
        // to launchAs and settings.
        return api("register_thirdAgentRegister", "openId", "wx" + newPhone(), "flag", "2", "nickName", nick, "sex", "1", "city", "北京市 东城区")
                .getJSONObject("data");
    }

    @Test
    public void autoLoginWithStoredTokenAndRefusedTokenIsCleared() throws Exception {
        // Launches as a user with a stored login and expects the main screen, the nickname on Me
        // and the user id saved in preferences.
        JSONObject u = newUser("阿甲", 1);
        Activity main = launchAs(u);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("阿甲", me(main));
        assertEquals(id(u), PreferencesUtils.getInt(app(), "user_id", 0));
        // A token the server refuses still opens the main screen, but the stored token is emptied,
        // so Me asks for a login again.
        main = launchAs("no-such-token");
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("", UserModel.getModel().getToken());
        loginGate(main);
    }

    @Test
    public void phoneLoginFromGateAndWrongPasswordShowsServerMsg() throws Exception {
        String phone = newUser("登甲", 0).getString("phone");
        Activity login = loginGate();
        // A wrong password shows the server's message and leaves the login screen open for the
        // next try.
        act(login, R.id.btn_login, "密码错误", R.id.edit_phone, phone, R.id.edit_pwd, "654321");
        Activity main = logIn(login, phone, "123456");
        assertEquals("登甲", me(main));
        assertEquals(phone, PreferencesUtils.getString(app(), "userAccount", ""));
        // registerState "2" (password set, profile not yet) goes on to the profile step
        phone = newPhone();
        // Builds the user through raw API calls up to the password step: a code, phone
        // registration for a session id, then the MD5 of the password.
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "1");
        String sid = api("register_userRegisterByPhone", "phoneNum", phone, "verifyCode", server.store.smsCode(phone)).getJSONObject("data").getString("sessionId");
        api("register_userRegisterSetPwd", "sessionId", sid, "password", md5("123456"));
        // Logging in as that user opens the profile step and leaves the model logged out.
        assertEquals(RegisterThirdActivity.class, logIn(loginGate(), phone, "123456").getClass());
        assertFalse(UserModel.getModel().isLogin());
    }

    @Test
    public void smsCodesAndPasswordResetRules() throws Exception {
        String phone = newUser("规则", 0).getString("phone");
        // Type 1 codes are refused for a registered phone and type 3 codes for an unregistered
        // one.
        assertEquals("该手机号已注册", api("code_sendIdentifyCode", "phoneNum", phone, "type", "1").getString("msg"));
        assertEquals("该手机号未注册", api("code_sendIdentifyCode", "phoneNum", newPhone(), "type", "3").getString("msg"));
        // a reset needs the code sent to the phone, and the code works once
        assertEquals("请先验证手机号", api("user_setNewPwd", "phoneNum", phone, "password", md5("hacked1")).getString("msg"));
        api("code_sendIdentifyCode", "phoneNum", phone, "type", "3");
        String code = server.store.smsCode(phone);
        // Verification uses up the code: the same code is refused a second time, and the reset it
        // allows works once.
        assertEquals(1, api("user_verifyUserInfo", "phoneNum", phone, "verifyCode", code).getIntValue("code"));
        assertEquals("验证码错误", api("user_verifyUserInfo", "phoneNum", phone, "verifyCode", code).getString("msg"));
        assertEquals(1, api("user_setNewPwd", "phoneNum", phone, "password", md5("reset1")).getIntValue("code"));
        assertEquals("请先验证手机号", api("user_setNewPwd", "phoneNum", phone, "password", md5("again1")).getString("msg"));
        // without a session the account actions answer "请登录", which the Me tab turns into a new login
        for (String action : new String[]{"account_getUserAccoutInfo", "user_updateUserPassword", "user_bindUserMobile", "user_updateUserBasicInfo"})
            assertEquals(action, "请登录", api(action, "sessionId", "gone").getString("msg"));
    }

    @Test
    public void registerPhoneCodePasswordProfileEndsLoggedIn() throws Exception {
        // Walks the three registration screens, checking each validation toast before giving the
        // input that passes.
        click(loginGate(), R.id.ll_phone_register);
        Activity first = next();
        act(first, R.id.btn_code, "手机号码不能为空！");
        String phone = newPhone();
        smsCode(first, phone);
        String code = server.store.smsCode(phone);
        // Dropping the first digit leaves five, which the screen rejects by length.
        act(first, R.id.btn_next, "请输入六位验证码！", R.id.edit_code, code.substring(1));
        act(first, R.id.btn_next, "验证成功", R.id.edit_code, code);
        Activity second = next();
        // Five characters fall short of the 6 to 20 rule.
        act(second, R.id.btn_next, "请输入6-20位密码！", R.id.edit_pwd, "12345");
        act(second, R.id.btn_next, "密码设置成功", R.id.edit_pwd, "abc123");
        Activity third = next();
        act(third, R.id.btn_next, "请选择您的头像！");
        photo(third, R.id.iv_head);
        act(third, R.id.tv_show_sex, null, R.id.edit_nickname, "新人甲");
        tap(dialog(), "女");
        city(third, R.id.tv_show_place, 18, 2);
        click(third, R.id.btn_next);
        waitFor(third::isFinishing);
        assertEquals("新人甲", me(next()));
        // Checks the server row: the city from the picked wheels, sex 1 for 女, the password's MD5,
        // and an avatar URL that can be fetched.
        JSONObject u = server.store.byField("phoneNum", phone);
        assertEquals("广东省 深圳市", u.getString("city"));
        assertEquals(1, u.getIntValue("sex"));
        assertEquals(md5("abc123"), u.getString("password"));
        assertNotNull(fetch(UserModel.getModel().getUser().getBigHeadUrl()));
    }

    @Test
    public void resetForgottenPasswordThenLogInWithNewOne() throws Exception {
        String phone = newUser("忘甲", 0).getString("phone");
        click(loginGate(), R.id.btn_forgetpwd);
        Activity first = next();
        smsCode(first, phone);
        String code = server.store.smsCode(phone);
        // Picks whichever of 000000 and 111111 differs from the real code, so the guess is surely
        // wrong.
        act(first, R.id.btn_next, "验证码错误", R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        act(first, R.id.btn_next, "验证成功", R.id.edit_code, code);
        act(next(), R.id.btn_next, "密码重设成功，请用新的密码登录", R.id.edit_pwd, "neu654");
        assertEquals("忘甲", me(logIn(next(), phone, "neu654")));
        // The old password is now refused with code 0.
        assertEquals(0, api("login_firstLogin", "phoneNum", phone, "passWord", md5("123456")).getIntValue("code"));
    }

    @Test
    public void bindPhoneFromMeAndFromSettings() throws Exception {
        String taken = newUser("占号", 0).getString("phone"), phone = newPhone();
        // WeChat users start without a phone, so both can bind one; taken already belongs to
        // another user.
        JSONObject a = wechatUser("绑甲"), b = wechatUser("绑乙");
        // a: Me's 申请服务赚钱 asks for a phone first and goes on to the service list
        Activity main = launchAs(a);
        me(main);
        click(main, R.id.rl_apply_for);
        Activity bind = next();
        // A phone bound to another user is refused as soon as the code is requested.
        act(bind, R.id.btn_code, "该手机号已被绑定", R.id.edit_phone, taken);
        smsCode(bind, phone);
        act(bind, R.id.btn_next, "绑定成功");
        // Binding from Me goes on to the service list.
        assertEquals(ServeTypeListAy.class, next().getClass());
        assertEquals(phone, onServer(a).getString("phoneNum"));
        // b: Settings' 绑定手机
        click(settings(b), R.id.rl_bind_phone);
        bind = next();
        smsCode(bind, phone = newPhone());
        act(bind, R.id.btn_next, "绑定成功");
        assertTrue(bind.isFinishing());
        // Binding from settings closes the screen, updates the stored account and makes the phone
        // count as registered for type 3 codes.
        assertEquals(phone, PreferencesUtils.getString(app(), "userAccount", ""));
        assertEquals(1, api("code_sendIdentifyCode", "phoneNum", phone, "type", "3").getIntValue("code"));
    }

    @Test
    public void changePasswordChecksOldOneOnServer() throws Exception {
        JSONObject u = newUser("改甲", 1);
        click(settings(u), R.id.rl_revise_pwd);
        Activity pm = next();
        // Each act types only the fields it lists, so the new password typed here stays for the
        // later attempts, which change only the verify field and then the old password.
        act(pm, R.id.btn_ok, "两次新密码不同！", R.id.edit_pwd_old, "123456", R.id.edit_pwd_new, "xyz789", R.id.edit_pwd_verify, "xyz780");
        act(pm, R.id.btn_ok, "原密码错误", R.id.edit_pwd_old, "111111", R.id.edit_pwd_verify, "xyz789");
        act(pm, R.id.btn_ok, "密码修改成功", R.id.edit_pwd_old, "123456");
        assertTrue(pm.isFinishing());
        // Logging in with the new password succeeds directly against the API.
        assertEquals(1, api("login_firstLogin", "phoneNum", u.getString("phone"), "passWord", md5("xyz789")).getIntValue("code"));
    }

    @Test
    public void logOutFromSettingsThenAnotherUserLogsInOnTheSameMainScreen() throws Exception {
        JSONObject a = newUser("退甲", 0), b = newUser("退乙", 1);
        Activity main = launchAs(a);
        assertEquals("退甲", me(main));
        // Waits for the RongIM connection before logging out, so the checks below run against a
        // client that was connected.
        waitFor(() -> RongIMClient.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        click(main, R.id.rl_setting);
        click(next(), R.id.tv_login_out);
        assertFalse(UserModel.getModel().isLogin());
        as(b, "attention_addUserAttention", "userId", userId(a), "isAttention", "1"); // a's notice no longer reaches this phone
        settle();
        // Both the conversation list and the stored cookies must be empty after logout.
        assertTrue(RongIMClient.getConversationList().isEmpty());
        assertEquals("", UserModel.getModel().getCookies());
        Activity login = loginGate(main);
        act(login, R.id.btn_login, null, R.id.edit_phone, b.getString("phone"), R.id.edit_pwd, "123456");
        waitFor(login::isFinishing);
        // MainActivity is singleTask: the login's intent goes to the running main screen
        ReflectionHelpers.callInstanceMethod(main, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, started()));
        // Handing the last started intent to onNewIntent by reflection must switch this same
        // screen to the second user.
        assertEquals("退乙", me(main));
        click(main, R.id.rl_setting);
        click(next(), R.id.tv_login_out);
        loginGate(main);
        // Launching with the token left after logout must also land on the gate.
        loginGate(launchAs(UserModel.getModel().getToken()));
        // the server no longer knows the session (it restarted): the Me tab's balance request logs out
        main = launchAs(a);
        // Removes the current session under the store's own lock, so the change cannot interleave
        // with other code synchronized on it.
        synchronized (server.store) {
            server.store.sessions.remove(UserModel.getModel().getCookies());
        }
        click(main, R.id.tv_tab_me);
        waitFor(() -> !UserModel.getModel().isLogin());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void editProfileAvatarNickSignatureCityKeptOverNewStart() throws Exception {
        for (String nick : new String[]{"新名甲", "新名乙"}) {
            JSONObject u = newUser("资料", 0);
            // The second pass verifies the user first, which puts the avatar under review and
            // shows the introduction row.
            boolean auth = nick.equals("新名乙");
            if (auth) verify(u, "资料");
            Activity main = launchAs(u);
            me(main);
            click(main, R.id.tv_title_modify);
            Activity person = next();
            assertEquals(auth ? View.VISIBLE : View.GONE, person.findViewById(R.id.rl_person_intruduction).getVisibility());
            JSONObject row = server.store.byField("phoneNum", u.getString("phone"));
            String old = row.getString("avatarreName");
            photo(person, R.id.rl_person_avatar);
            waitToast(auth ? "头像已提交，等待审核" : "头像修改成功");
            // Compares the row before and after the photo: unchanged only in the verified pass.
            assertEquals(auth, old.equals(row.getString("avatarreName"))); // a verified user's avatar awaits review
            // Approving the review makes the new avatar the stored one for the checks below.
            if (auth) api("auth_reviewUser", "userId", userId(u), "pass", "1");
            String avatar = row.getString("avatarreName");
            assertNotEquals(old, avatar);
            Activity edit = child(person, R.id.rl_person_nick);
            act(edit, R.id.btn_right, "未做修改");
            // Nine characters break the eight-character nickname limit; the untouched field before
            // this gave the unchanged toast.
            act(edit, R.id.btn_right, "昵称不能超过8个字", R.id.et_modif_content, "一二三四五六七八九");
            act(edit, R.id.btn_right, "修改成功", R.id.et_modif_content, nick);
            assertTrue(edit.isFinishing());
            if (auth) {
                edit = child(person, R.id.rl_person_intruduction);
                // Twenty-six characters, one over the limit of 25.
                act(edit, R.id.btn_right, "个人简介不能超过25个字", R.id.et_modif_content, "一二三四五六七八九十一二三四五六七八九十一二三四五六");
                act(edit, R.id.btn_right, "修改成功", R.id.et_modif_content, "周末一起开黑");
            }
            city(person, R.id.rl_person_resident, 0, 5);
            waitToast("修改成功");
            assertEquals("北京市 海淀区", ((TextView) person.findViewById(R.id.tv_person_resident)).getText().toString());
            // A new start with the stored token must show the edits kept on the server.
            main = launchAs(UserModel.getModel().getToken());
            assertEquals(nick, me(main));
            assertEquals(avatar, UserModel.getModel().getUser().getAvatarreName());
            assertNotNull(fetch(UserModel.getModel().getUser().getBigHeadUrl()));
            click(main, R.id.tv_title_modify);
            // An unverified user has no introduction, so the nick is checked in its place.
            assertTrue(screen(next()).containsAll(Arrays.asList(nick, "北京市 海淀区", auth ? "周末一起开黑" : nick)));
        }
    }

    @Test
    public void settingsShowPhoneAndVersionToggleSoundCheckUpdateAboutHelp() throws Exception {
        JSONObject a = newUser("设甲", 0);
        Activity set = settings(a);
        assertTrue(screen(set).containsAll(Arrays.asList(a.getString("phone") + " (已绑定) ", "V 1.23")));
        click(set, R.id.iv_should_sound);
        // Each wait reads with the opposite default, so a missing key cannot pass the check.
        waitFor(() -> !PreferencesUtils.getBoolean(app(), "SHOULD_SOUND_STR", true));
        click(set, R.id.iv_should_sound);
        waitFor(() -> PreferencesUtils.getBoolean(app(), "SHOULD_SOUND_STR", false));
        act(set, R.id.tv_banben, "已是最新版本");
        click(set, R.id.rl_check_version);
        assertTrue(screen(next()).toString().contains("竞哥哥是一款集颜值和技能于一身的交友平台"));
        click(set, R.id.rl_help);
        Activity help = next();
        click(help, R.id.tv_help_context2);
        assertTrue(screen(help).toString().contains("填写本人的支付宝账号及本人真实姓名"));
        // A WeChat user has no phone, so the bound label is hidden.
        assertEquals(View.GONE, settings(wechatUser("设乙")).findViewById(R.id.tv_had_bind).getVisibility());
    }

    @Test
    public void wechatOrQqSignInWithLocationOrImproveInfoThenExistingUserLogsIn() throws Exception {
        String wx = "wx-" + newPhone(), qq = "qq-" + newPhone();
        String[] loc = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        try {
            // The assertions below expect the sign-in to use this located city and this social
            // profile; the finally block clears both so later tests start without them.
            System.setProperty("jinggege.location", "{\"province\":\"广东省\",\"city\":\"深圳市\"}");
            System.setProperty("jinggege.social.profile", "{\"openid\":\"" + wx + "\",\"name\":\"微信甲\",\"gender\":\"男\","
                    + "\"profile_image_url\":\"http://file.service.example:8088/files/system/serve/lol.png\"}");
            for (int i = 0; i < 2; i++) { // a new sign-up, then the same account logs in
                Activity login = loginGate();
                shadowOf(app()).grantPermissions(loc);
                // A zero-filled int array reports both permissions as granted, since
                // PERMISSION_GRANTED is 0; idling the main looper then runs any posted work.
                login.onRequestPermissionsResult(100, loc, new int[2]);
                shadowOf(Looper.getMainLooper()).idle();
                click(login, R.id.ll_wechat_login);
                waitFor(login::isFinishing);
                assertEquals("微信甲", me(next()));
            }
            JSONObject u = server.store.byField("openId", wx);
            assertEquals("广东省 深圳市", u.getString("city"));
            // The gender 男 is stored as sex 0.
            assertEquals(0, u.getIntValue("sex"));
            assertNotNull(fetch(UserModel.getModel().getUser().getBigHeadUrl()));
            assertEquals(u.getIntValue("userId"), UserModel.getModel().getUser().getUserId());
            // QQ without a located city: ThirdImproveInfoActivity asks for the profile
            System.clearProperty("jinggege.location");
            System.setProperty("jinggege.social.profile", "{\"openid\":\"" + qq + "\",\"name\":\"企鹅\",\"gender\":\"女\"}");
            click(loginGate(), R.id.ll_qq_login);
            Activity info = next();
            // The improve-info screen asks for an avatar first, then a nickname.
            act(info, R.id.btn_next, "请选择您的头像！");
            photo(info, R.id.iv_head);
            act(info, R.id.btn_next, "请输入昵称！");
            act(info, R.id.tv_show_sex, null, R.id.edit_nickname, "企鹅乙");
            tap(dialog(), "女");
            city(info, R.id.tv_show_place, 18, 0);
            click(info, R.id.btn_next);
            waitFor(info::isFinishing);
            assertEquals("企鹅乙", me(next()));
            assertEquals("广东省 广州市", server.store.byField("openId", qq).getString("city"));
            // without a profile the sign-in is cancelled and nothing happens
            System.clearProperty("jinggege.social.profile");
            Activity login = loginGate();
            click(login, R.id.ll_wechat_login);
            assertNull(shadowOf(app()).getNextStartedActivity());
            assertFalse(login.isFinishing());
        } finally {
            System.clearProperty("jinggege.location");
            System.clearProperty("jinggege.social.profile");
        }
    }
}

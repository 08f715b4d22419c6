// Part of the backend replacement (the app's real server cannot be had): accounts. SMS codes,
// registration by phone in three steps, phone and third-party login, auto-login by token,
// password reset and change, phone binding, profile edits (a verified user's new avatar awaits
// the platform's review, as in Services) and balances. The SMS gateway is not
// rebuilt: codes are printed to the console and kept in Store.sms.
package server;

import com.alibaba.fastjson.JSONObject;

import static server.Server.fail;
import static server.Server.ok;

class Accounts {
    static void register(Server s) {
        Store st = s.store;
        s.on("code_sendIdentifyCode", r -> {
            String phone = r.s("phoneNum"), type = r.s("type");
            if (phone.isEmpty()) return fail("手机号码不能为空");
            if (!phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
            JSONObject u = st.byField("phoneNum", phone);
            if (type.equals("3") ? u == null : u != null) return fail(type.equals("3") ? "该手机号未注册" : type.equals("2") ? "该手机号已被绑定" : "该手机号已注册");
            String code = String.format("%06d", (int) (Math.random() * 1000000));
            st.sms.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return ok("验证码已发送", null);
        });
        s.on("register_userRegisterByPhone", r -> {
            String phone = r.s("phoneNum");
            if (!checkCode(st, r)) return fail("验证码错误");
            if (st.byField("phoneNum", phone) != null) return fail("该手机号已注册");
            JSONObject u = st.newUser();
            u.put("phoneNum", phone);
            JSONObject d = new JSONObject();
            d.put("sessionId", st.newSession(u));
            return ok("验证成功", d);
        });
        s.on("register_userRegisterSetPwd", r -> {
            if (r.user == null) return fail("请登录");
            if (r.s("password").isEmpty()) return fail("密码不能为空");
            r.user.put("password", r.s("password"));
            r.user.put("registerState", "2");
            return ok("密码设置成功", null);
        });
        s.on("register_userRegisterSetInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject err = setInfo(st, r, r.user);
            return err != null ? err : ok("注册成功", st.login(r.user, r.s("sessionId")));
        });
        s.on("register_thirdAgentRegister", r -> {
            String openId = r.s("openId");
            if (openId.isEmpty()) return fail("授权失败");
            JSONObject u = st.byField("openId", openId);
            if (u != null) return ok("登录成功", st.login(u, null));
            if (r.s("flag").equals("1")) {
                JSONObject d = new JSONObject();
                d.put("flag", "1");
                return ok("请完善资料", d);
            }
            u = st.newUser();
            JSONObject err = setInfo(st, r, u);
            if (err != null) {
                st.users.remove(u.getIntValue("userId"));
                return err;
            }
            u.put("openId", openId);
            return ok("注册成功", st.login(u, null));
        });
        s.on("login_firstLogin", r -> {
            JSONObject u = st.byField("phoneNum", r.s("phoneNum"));
            if (u == null) return fail("该手机号未注册");
            if (r.s("passWord").isEmpty() || !u.getString("password").equals(r.s("passWord"))) return fail("密码错误");
            return ok("登录成功", st.login(u, null));
        });
        s.on("login_autoLogin", r -> {
            Integer id = st.tokens.get(r.s("token"));
            return id == null ? fail("登录已过期，请重新登录") : ok("登录成功", st.login(st.user(id), null));
        });
        s.on("user_verifyUserInfo", r -> {
            JSONObject u = st.byField("phoneNum", r.s("phoneNum"));
            if (u == null) return fail("该手机号未注册");
            if (!checkCode(st, r)) return fail("验证码错误");
            st.table("resetAllowed").add(r.s("phoneNum"));
            return ok("验证成功", null);
        });
        s.on("user_setNewPwd", r -> {
            JSONObject u = st.byField("phoneNum", r.s("phoneNum"));
            if (u == null || !st.table("resetAllowed").remove(r.s("phoneNum"))) return fail("请先验证手机号");
            if (r.s("password").isEmpty()) return fail("密码不能为空");
            u.put("password", r.s("password"));
            return ok("密码重设成功", null);
        });
        s.on("user_bindUserMobile", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject other = st.byField("phoneNum", r.s("phoneNum"));
            if (other != null && other != r.user) return fail("该手机号已被绑定");
            if (!checkCode(st, r)) return fail("验证码错误");
            r.user.put("phoneNum", r.s("phoneNum"));
            return ok("绑定成功", null);
        });
        s.on("user_updateUserPassword", r -> {
            if (r.user == null) return fail("请登录");
            if (!r.user.getString("password").equals(r.s("oldPwd"))) return fail("原密码错误");
            if (r.s("newPwd").isEmpty()) return fail("密码不能为空");
            r.user.put("password", r.s("newPwd"));
            return ok("密码修改成功", null);
        });
        s.on("account_getUserAccoutInfo", r -> {
            if (r.user == null) return fail("请登录");
            JSONObject a = new JSONObject(), d = new JSONObject();
            a.put("cashAccount", r.user.getIntValue("cashAccount"));
            a.put("coinAccount", r.user.getIntValue("coinAccount"));
            d.put("userAccountInfo", a);
            return ok("获取成功", d);
        });
        s.on("user_getUserNickAndHead", r -> {
            JSONObject u = st.user(r.i("userId"));
            if (u == null) return fail("用户不存在");
            JSONObject d = Store.brief(u);
            d.remove("sex");
            return ok("获取成功", d);
        });
        s.on("user_updateUserBasicInfo", r -> {
            if (r.user == null) return fail("请登录");
            if (r.s("nickName").isEmpty()) return fail("昵称不能为空");
            r.user.put("city", r.s("City"));
            r.user.put("nickName", r.s("nickName"));
            r.user.put("intruduction", r.s("intruduction"));
            return ok("修改成功", null);
        });
        s.on("user_updateUserAvatarInfo", r -> {
            if (r.user == null) return fail("请登录");
            if (r.file("avatar") == null) return fail("请上传头像");
            String name = st.saveAvatar(r.user, r.file("avatar"));
            if (r.user.getIntValue("isAuth") == 1) {
                Services.review(st, r.user).put("avatarreName", name);
                return ok("头像已提交，等待审核", null);
            }
            r.user.put("avatarreName", name);
            JSONObject d = new JSONObject();
            d.put("avatarreName", r.user.getString("avatarreName"));
            return ok("头像修改成功", d);
        });
    }

    /** The SMS code sent to phoneNum matches verifyCode; a matched code is used up. */
    private static boolean checkCode(Store st, Server.Req r) {
        String c = st.sms.get(r.s("phoneNum"));
        return c != null && c.equals(r.s("verifyCode")) && st.sms.remove(r.s("phoneNum")) != null;
    }

    /** Profile of registration step 3 and of third-party sign-up: nickName, sex, city and the avatar if sent. */
    private static JSONObject setInfo(Store st, Server.Req r, JSONObject u) throws Exception {
        if (r.s("nickName").isEmpty()) return fail("请输入昵称");
        if (!r.s("sex").matches("[01]")) return fail("请选择性别");
        if (r.file("avatar") != null) u.put("avatarreName", st.saveAvatar(u, r.file("avatar")));
        u.put("nickName", r.s("nickName"));
        u.put("sex", r.i("sex"));
        u.put("city", r.s("city"));
        u.put("registerState", "3");
        return null;
    }
}

/*
 * Exercises the account screens reached from the third tab and from the login screen: changing the
 * password, e-mail and phone, and resetting a forgotten password with a texted code. Each form is
 * driven through submit, which types field pairs and taps btn_submit, so later submits in a test
 * build on text already typed. Tests check the toast, the activity that follows, stored
 * preferences through sp, and the parameters the backend recorded. A zero request count proves a
 * check was done locally.
 */
package com.example.lsproject.activity.main;

import static com.example.lsproject.activity.gbmain.MeTabTest.sent;
import static com.example.lsproject.activity.gbmain.MeTabTest.sp;
import static com.example.lsproject.testing.AppDriver.login;
import static com.example.lsproject.testing.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.lsproject.activity.gbmain.GBMainActivity;
import com.example.lsproject.testing.AppDriver;
import com.example.lsproject.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account jobs of the 我 tab and of the login screen: password, e-mail, phone, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static AppDriver entry(String user, String id) {
        // Logs in, switches to the third tab and taps the given entry row.
        return login(user).tab("tab_layout_jszzxx", 2).click(id);
    }

    /** Types the fields (id, text, ...), submits, and expects the toast. */
    private static void submit(AppDriver app, String toast, String... fields) {
        // Fields come as id, text pairs; the i + 1 bound ignores an odd trailing id, and with no
        // fields the form is just submitted.
        for (int i = 0; i + 1 < fields.length; i += 2) app.type(fields[i], fields[i + 1]);
        assertEquals(toast, app.click("btn_submit").lastToast());
    }

    @Before
    public void clearRequests() {
        Backend.server().requests.clear();
    }

    @Test
    public void changePasswordLogsOutAndOpensLogin() {
        AppDriver app = entry("teacher", "ll_changpw");
        // A successful change clears the stored token and opens the login screen.
        submit(app, "密码修改成功，请重新登录", "et_oldPw", "123456", "et_newPw1", "abc123", "et_newPw2", "abc123");
        assertEquals(LoginActivity.class, app.activity().getClass());
        assertEquals("", sp("token"));
        sent("/updatePassword.do", "userPassword=123456", "newPassword=abc123", "userName=teacher");
    }

    @Test
    public void changePasswordChecksLocallyThenShowsTheServersRefusal() {
        AppDriver app = entry("teacher", "ll_changpw");
        // Each submit adds one field, so each toast names the next failing check: empty old
        // password, no new one, length outside 6 to 12 (ab12 has 4), no letter-and-digit mix
        // (abcdef has no digit), no confirmation, then a mismatch.
        submit(app, "密码不能为空");
        submit(app, "请输入新密码", "et_oldPw", "654321");
        submit(app, "请输入6-12位新密码！", "et_newPw1", "ab12");
        submit(app, "密码需要数字与字母组合！", "et_newPw1", "abcdef");
        submit(app, "请输入确认密码", "et_newPw1", "abc123");
        submit(app, "新密码两次输入不相同", "et_newPw2", "abc124");
        assertEquals(0, Backend.count("/updatePassword.do"));
        // With every local check passed the request goes out and the backend refuses the old
        // password; the stored token is kept.
        submit(app, "原密码错误", "et_newPw2", "abc123");
        assertEquals("token-teacher", sp("token"));
    }

    @Test
    public void changeEmailStoresTheNewAddress() {
        AppDriver app = entry("teacher", "ll_email");
        submit(app, "邮箱修改成功", "et_phone", "new@school.example", "et_pw", "123456");
        assertEquals(GBMainActivity.class, app.activity().getClass());
        assertEquals("new@school.example", sp("email"));
        sent("/updateEmail.do", "newEmail=new@school.example", "userName=teacher");
    }

    @Test
    public void changeEmailChecksBothFieldsAndShowsARefusal() {
        AppDriver app = entry("teacher", "ll_email");
        submit(app, "邮箱不能为空", "et_pw", "123456");
        // Typing an empty et_pw clears the password typed before, so this submit fails on it while
        // the e-mail is now set.
        submit(app, "请输密码", "et_pw", "", "et_phone", "new@school.example");
        assertEquals(0, Backend.count("/updateEmail.do"));
        // A refused change keeps the screen open and the stored e-mail unchanged.
        submit(app, "密码错误", "et_pw", "bad");
        assertEquals(ChangeEmailActivity.class, app.activity().getClass());
        assertEquals("teacher@school.example", sp("email"));
    }

    @Test
    public void changePhoneSendsACodeChecksItThenUpdates() {
        // tv_times requests an SMS code for the typed number; on submit the code is checked,
        // updatePhone is called, and the new number is stored under sjhm.
        AppDriver app = entry("teacher", "ll_changphone").type("et_phone", "13900000009").click("tv_times");
        sent("/sendSMS.do", "sjhm=13900000009");
        submit(app, "手机号修改成功", "et_code", "1234");
        assertEquals(GBMainActivity.class, app.activity().getClass());
        assertEquals("13900000009", sp("sjhm"));
        sent("/updatePhone.do", "sjhm=13900000009", "userName=teacher");
    }

    @Test
    public void changePhoneRefusesABadNumberOrCode() {
        // 12345 is refused locally as a phone number, and a submit without a code is refused too,
        // so neither the SMS send nor the code check is requested.
        AppDriver app = entry("teacher", "ll_changphone").type("et_phone", "12345").click("tv_times");
        assertEquals("手机号输入错误", app.lastToast());
        submit(app, "请输入验证码", "et_phone", "13900000009");
        assertEquals(0, Backend.count("/sendSMS.do") + Backend.count("/checkSMSCode.do"));
        // A wrong code stops before updatePhone, and the stored number is kept.
        submit(app, "验证码错误", "et_code", "9999");
        assertEquals(0, Backend.count("/updatePhone.do"));
        assertEquals("13000000002", sp("sjhm"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() {
        AppDriver app = open(LoginActivity.class).click("tv_wjma");
        assertEquals(ZHMMActivity.class, app.activity().getClass());
        app.type("et_phone", "13000000002").click("tv_times");
        assertEquals("验证码已发送", app.lastToast());
        // The code request sends the number as yhbm; the reset then sends the new password with
        // the number as sjhm and returns to login.
        sent("/getVcode.do", "yhbm=13000000002");
        submit(app, "密码修改成功", "et_code", "1234", "et_newPw1", "abc123", "et_newPw2", "abc123");
        assertEquals(LoginActivity.class, app.activity().getClass());
        sent("/updateFPassword.do", "password=abc123", "sjhm=13000000002");
    }

    @Test
    public void forgottenPasswordStaysOpenWhenTheServerRefusesTheReset() {
        AppDriver app = open(ZHMMActivity.class).type("et_phone", "13900000000").click("tv_times");
        // The backend refuses the reset for an unregistered number, and the screen stays open.
        submit(app, "该手机号未注册", "et_code", "1234", "et_newPw1", "abc123", "et_newPw2", "abc123");
        assertEquals(ZHMMActivity.class, app.activity().getClass());
    }

    @Test
    public void forgottenPasswordRefusesAWrongCodeOrWeakPassword() {
        AppDriver app = open(ZHMMActivity.class).type("et_phone", "13000000002").click("tv_times");
        // The code is checked before the passwords; once the number is changed to one the code was
        // not sent to, the correct code 1234 is refused as well.
        submit(app, "验证码输入错误", "et_code", "1111");
        submit(app, "密码需要数字与字母组合！", "et_code", "1234", "et_newPw1", "abcdef");
        submit(app, "新密码两次输入不相同！", "et_newPw1", "abc123", "et_newPw2", "abc321");
        submit(app, "验证码输入错误", "et_newPw2", "abc123", "et_phone", "13000000003");
        assertEquals(0, Backend.count("/updateFPassword.do"));
    }
}

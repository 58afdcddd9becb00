/*
 * Drives the app's start, login, registration, reset, session, update and settings screens under
 * Robolectric by typing into views, tapping them and following each screen to the one it starts.
 * Checks land on the "login" SharedPreferences, the AppManager token and user info, and the
 * captchas and SMS codes that the Servers object records. The helpers chain: login ends on the
 * home screen, centre taps on from there, and settings taps on from the centre, so a test that
 * needs a deep screen walks the whole path. post reaches the same backend outside the app to
 * change server state in the middle of a test.
 */
package com.selvevia.android.callmet.ui.activity;

import static com.selvevia.android.callmet.ui.activity.ScreenSteps.click;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.next;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.standIns;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.started;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.text;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.type;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.tts.tools.SharedPreferencesUtils;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.bean.Advertisement;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.service.DownloadService;
import com.selvevia.android.callmet.util.AndroidUtils;
import com.selvevia.android.callmet.view.ItemLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.settings.ServerUrls;
import standin.Servers;

/**
 * The start and account jobs through the app's own screens, against the backend stand-in that
 * the test run reaches through its HTTP proxy setting (port 18080).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Handed to standIns before every test; changePhoneVerifiesBothNumbersThenLogsOut expects this
     * number masked as 138****0011, the first three and last four digits kept.
     */
    private static final String PHONE = "13800000011";
    /**
     * Also used for the new number's login after the phone change, because the account keeps its
     * password across that change.
     */
    private static final String PASSWORD = "abc123";
    private Servers servers;
    /**
     * Its "login" preferences file holds user_name and the MD5 password that the start tests seed
     * and the login tests check.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = standIns(PHONE, PASSWORD, true);
        // Granted before every test because several tests tap a phone number and expect a tel:
        // intent to have been started.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopServers() throws Exception {
        servers.close();
    }

    private static <T extends Activity> T open(Class<T> cls) {
        // setup() creates, starts and resumes the activity, which is built with a default intent
        // and no extras.
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** The n-th ItemLayout row of a list of rows. */
    private static ItemLayout row(Activity a, int listId, int n) {
        ViewGroup list = a.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only ItemLayout children count, and the short-circuit leaves n untouched on other
            // views: with children [divider, row, divider, row] and n = 1, the first row brings n
            // to 0 and the fourth child is returned.
            if (list.getChildAt(i) instanceof ItemLayout && n-- == 0) return (ItemLayout) list.getChildAt(i);
        }
        // Reached when the list holds n or fewer ItemLayout rows.
        throw new AssertionError("no row");
    }

    /** Waits for the picture captcha of the phone to be drawn, and returns what it shows. */
    private String captcha(Activity a, String phone) throws InterruptedException {
        ImageView image = a.findViewById(R.id.tv_image_code);
        // Both conditions are needed: the backend must have issued a captcha and the ImageView
        // must have a bitmap, so that clearing the background first makes this wait for a newly
        // drawn picture.
        waitFor(() -> servers.captcha(phone) != null && image.getBackground() instanceof BitmapDrawable);
        // Read again after the wait, so the value is the newest captcha for this phone.
        return servers.captcha(phone);
    }

    /** The screen that the given one opens when its view is clicked. */
    private static <T extends Activity> T via(Activity from, int id, Class<T> cls) throws InterruptedException {
        click(from, id);
        // The tap comes first, so next finds the activity that the tap started.
        return next(from, cls);
    }

    /** The manual login, ending on the home screen with a session. */
    private MainActivity login(String phone, String password) throws InterruptedException {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_name, phone);
        type(login, R.id.et_password, password);
        // The home screen comes back only once the login answer has started it, so callers start
        // with a token set.
        return via(login, R.id.tv_login, MainActivity.class);
    }

    /** The personal centre: the home screen's left bar button, after the manual login. */
    private UserPersonalActivity centre() throws InterruptedException {
        // Each caller pays for a full manual login before it reaches the personal centre.
        return via(login(PHONE, PASSWORD), R.id.tv_bar_left, UserPersonalActivity.class);
    }

    /** The settings screen (password, feedback, contact, about, logout): the personal centre's 个人资料. */
    private PersonalActivity settings() throws InterruptedException {
        return via(centre(), R.id.tv_personal, PersonalActivity.class);
    }

    /** A POST to the backend from elsewhere, e.g. the same driver logging in on another phone. */
    private static void post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/index/" + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode sends the request and waits for the answer; any status but 200 fails the
        // test here.
        assertEquals(200, c.getResponseCode());
    }

    // ---------------------------------------------------------------- start

    @Test
    public void startLogsInWithSavedPasswordThenShowsTheCachedAdvert() throws Exception {
        // Set before SplashActivity opens, together with the saved account, so the splash screen
        // starts with the statement agreed and credentials stored.
        SharedPreferencesUtils.putBoolean(app, "key_statement_agree", true);
        // The password is saved as its MD5, the same form that
        // manualLoginSavesTheAccountAndOpensHome finds after a manual login.
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5(PASSWORD)).commit();

        SplashActivity first = open(SplashActivity.class);
        started(first, MainActivity.class);
        assertEquals(PHONE, AppManager.getInstance().getUserInfo().getLoginName());
        // Holds the test until an advert is stored under ad_splash_data; the second start depends
        // on it to open AdvertisementActivity.
        waitFor(() -> AdHelper.loadAd(app, "ad_splash_data") != null);

        SplashActivity second = open(SplashActivity.class);
        AdvertisementActivity ad = next(second, AdvertisementActivity.class);
        assertEquals("安全出行", ((Advertisement) ad.getIntent().getSerializableExtra("ad_data")).adTitle);
        // Moves the main looper's clock four seconds on, so the advert screen's timed step runs
        // and it starts the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        MainActivity home = next(ad, MainActivity.class);

        // The home screen's advert dialog is checked only after it shows, because it appears after
        // the screen has opened.
        waitFor(() -> home.advertDialog != null && home.advertDialog.isShowing());
        ((ViewGroup) home.advertDialog.findViewById(R.id.ll_adver)).getChildAt(0).performClick();
        assertEquals("司机奖励活动", started(home, BrowserActivity.class).getStringExtra("title"));
    }

    @Test
    public void startWithARefusedSavedPasswordOpensLogin() throws Exception {
        SharedPreferencesUtils.putBoolean(app, "key_statement_agree", true);
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5("old1234")).commit();
        assertNotNull(started(open(SplashActivity.class), LoginActivity.class));
        // A refused saved password leaves no token behind.
        assertNull(AppManager.getInstance().getToken());
    }

    // ---------------------------------------------------------------- login

    @Test
    public void manualLoginSavesTheAccountAndOpensHome() throws Exception {
        login(PHONE, PASSWORD);
        assertEquals(PHONE, app.getSharedPreferences("login", 0).getString("user_name", null));
        // Checks that the saved password is the MD5, not the plain text typed in.
        assertEquals(AndroidUtils.md5(PASSWORD), app.getSharedPreferences("login", 0).getString("password", null));
        assertNotNull(AppManager.getInstance().getToken());
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_name, PHONE);
        type(login, R.id.et_password, "abc999");
        click(login, R.id.tv_login);
        // The tip view appears only after the server answers, so the test waits for it before
        // reading the message.
        waitFor(() -> login.loginTipView.getVisibility() == View.VISIBLE);
        assertEquals("用户名或密码错误", login.loginTipView.getText().toString());
        assertNull(AppManager.getInstance().getToken());
    }

    @Test
    public void malformedPhoneOrPasswordIsRefusedBeforeAnyRequest() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_name, "12345678901");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        assertEquals("手机号码输入有误", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_name, PHONE);
        type(login, R.id.et_password, "abcdefg");
        click(login, R.id.tv_login);
        // Both bad inputs are caught on the screen, one by toast and one by the tip view, and no
        // token is set.
        assertEquals(login.getString(R.string.str_password_type_error), login.loginTipView.getText().toString());
        assertNull(AppManager.getInstance().getToken());
    }

    // ---------------------------------------------------------------- register, reset

    @Test
    public void registerAfterAWrongCaptchaWithANewOneAndTheSmsCode() throws Exception {
        String phone = "13900000022";
        RegisterActivity register = via(open(LoginActivity.class), R.id.textRegister, RegisterActivity.class);
        type(register, R.id.editPhone, phone);
        String shown = captcha(register, phone);
        ((ImageView) register.findViewById(R.id.tv_image_code)).setBackground(null);
        // Picks a guess that always differs from the captcha on show.
        type(register, R.id.editImgCode, shown.equals("0000") ? "1111" : "0000");
        click(register, R.id.voiceCode);
        waitFor(() -> "图形验证码输入错误!".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.editImgCode, captcha(register, phone));
        // No SMS has been sent yet, so the attempt with the wrong captcha sent none.
        assertNull(servers.sms(phone));
        click(register, R.id.btnCode);
        waitFor(() -> servers.sms(phone) != null);
        type(register, R.id.editPaws, "pass99");
        type(register, R.id.editCode, servers.sms(phone));
        click(register, R.id.tv_clause);
        click(register, R.id.tv_login);
        started(register, MainActivity.class);
        // The new account is logged in straight after registration, with no separate login.
        assertEquals(phone, AppManager.getInstance().getUserInfo().getLoginName());
    }

    @Test
    public void resetForgottenPasswordThenLogInWithIt() throws Exception {
        RetrievePasswordActivity reset = via(open(LoginActivity.class), R.id.textForgetPsw, RetrievePasswordActivity.class);
        type(reset, R.id.editPhone, PHONE);
        // Tapping the picture asks for a captcha for the phone just typed.
        reset.findViewById(R.id.tv_image_code).performClick();
        type(reset, R.id.editImgCode, captcha(reset, PHONE));
        click(reset, R.id.btnCode);
        waitFor(() -> servers.sms(PHONE) != null);
        type(reset, R.id.editCode, servers.sms(PHONE));
        type(reset, R.id.editPaws, "new456");
        type(reset, R.id.editPawsTwo, "new456");
        click(reset, R.id.tv_login);
        // The reset screen finishes on success; logging in with new456 then shows the backend took
        // the new password.
        waitFor(reset::isFinishing);
        login(PHONE, "new456");
    }

    // ---------------------------------------------------------------- session

    @Test
    public void changePasswordAfterAWrongOldOneKeepsTheSession() throws Exception {
        EditPasswordActivity edit = via(settings(), R.id.tv_password, EditPasswordActivity.class);
        type(edit, R.id.editPawsOld, "abc000");
        type(edit, R.id.editPawsNew, "abc789");
        type(edit, R.id.editPawsNew2, "abc789");
        click(edit, R.id.textSure);
        waitFor(() -> edit.tipView.getVisibility() == View.VISIBLE);
        // A wrong old password leaves the screen open with the server's message.
        assertEquals("原密码错误", text(edit, R.id.textPswTip));
        assertFalse(edit.isFinishing());

        type(edit, R.id.editPawsOld, PASSWORD);
        click(edit, R.id.textSure);
        waitFor(edit::isFinishing);
        // After a successful change the saved password is an empty string, yet the token stays, so
        // the session goes on.
        assertEquals("", app.getSharedPreferences("login", 0).getString("password", null));
        assertNotNull(AppManager.getInstance().getToken());
    }

    @Test
    public void changePhoneVerifiesBothNumbersThenLogsOut() throws Exception {
        String newPhone = "13700000044";
        UserInfoActivity info = via(centre(), R.id.iv_avatar, UserInfoActivity.class);
        PhoneChangeActivity change = via(info, R.id.rl_phone, PhoneChangeActivity.class);
        // The current number is shown masked, with only its first three and last four digits.
        assertEquals("138****0011", text(change, R.id.tv_phone));
        PhoneVerifyActivity old = via(change, R.id.tv_change_phone, PhoneVerifyActivity.class);
        type(old, R.id.editImgCode, captcha(old, PHONE));
        click(old, R.id.tv_get_verify_code);
        waitFor(() -> servers.sms(PHONE) != null);
        type(old, R.id.et_verify_code, servers.sms(PHONE));

        // Once the old number is verified, tv_verify_now opens a second PhoneVerifyActivity for
        // the new number.
        PhoneVerifyActivity fresh = via(old, R.id.tv_verify_now, PhoneVerifyActivity.class);
        type(fresh, R.id.et_phone, newPhone);
        type(fresh, R.id.editImgCode, captcha(fresh, newPhone));
        click(fresh, R.id.tv_get_verify_code);
        waitFor(() -> servers.sms(newPhone) != null);
        type(fresh, R.id.et_verify_code, servers.sms(newPhone));
        click(fresh, R.id.tv_verify_now);
        // The change ends the session; the last login with newPhone shows the backend moved the
        // account to it.
        waitFor(() -> AppManager.getInstance().getToken() == null);
        assertNotNull(started(fresh, LoginActivity.class));
        login(newPhone, PASSWORD);
    }

    @Test
    public void logoutFromTheSettingsScreen() throws Exception {
        PersonalActivity settings = settings();
        click(settings, R.id.tv_logout);
        waitFor(() -> AppManager.getInstance().getToken() == null);
        assertNotNull(started(settings, LoginActivity.class));
        // Logout removes the saved password (null), unlike a password change, which leaves an
        // empty string.
        assertNull(app.getSharedPreferences("login", 0).getString("password", null));
    }

    @Test
    public void reLoginOfASuspendedDriverShowsTheNotice() throws Exception {
        servers.suspend(PHONE, "司机取消订单过多，暂停接单3天");
        app.getSharedPreferences("login", 0).edit().putString("user_name", PHONE)
                .putString("password", AndroidUtils.md5(PASSWORD)).commit();
        // Opened directly with saved credentials; the home screen logs in again and, for a
        // suspended driver, starts OutageActivity.
        MainActivity home = open(MainActivity.class);
        OutageActivity outage = next(home, OutageActivity.class);
        assertEquals("司机取消订单过多，暂停接单3天", text(outage, R.id.tv_reason));
        TextView number = outage.findViewById(R.id.tv_phonenumber);
        // the driver's own service line, not the general hotline
        assertEquals("4006001000", number.getText().toString());
        number.performClick();
        Intent call = shadowOf(outage).getNextStartedActivity();
        // The dialled number is the one on show, so the tap and the text cannot drift apart.
        assertEquals("tel:" + number.getText(), call.getData().toString());
    }

    // ---------------------------------------------------------------- update, level, settings

    /** The request to start the download service: the APK's address and where to save it. */
    private Intent download() {
        // Drains started services until a DownloadService request turns up; other services are
        // skipped, and the loop's condition does all the work.
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null
                && !DownloadService.class.getName().equals(i.getComponent().getClassName())) {
        }
        // Null here means the queue emptied without any DownloadService request.
        assertNotNull(i);
        // The file name carries 9.9.0, the version that the update dialog announces.
        assertTrue(i.getStringExtra("path").endsWith("/APK/driver-9.9.0.apk"));
        return i;
    }

    /** The update dialog that About's version row brings up. */
    private static Dialog checkForUpdate(AboutActivity about) throws InterruptedException {
        // Row 2 is the version row, counted with row() over ItemLayout rows only; row 0 opens the
        // usage protocol.
        row(about, R.id.layoutAbout, 2).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aboutOpensTheProtocolAndAnUpdateIsInstalledThenAForcedOneShowsProgress() throws Exception {
        AboutActivity about = via(settings(), R.id.tv_about, AboutActivity.class);
        row(about, R.id.layoutAbout, 0).performClick();
        assertEquals(ServerUrls.rootUrl + "static/UseAndServierProtocol/UseProtocol.html",
                started(about, BrowserActivity.class).getStringExtra("url"));

        Dialog dialog = checkForUpdate(about);
        assertEquals("9.9.0", ((TextView) dialog.findViewById(R.id.tv_version_number)).getText().toString());
        dialog.findViewById(R.id.tv_update).performClick();
        // Building the service from the captured intent and calling startCommand is what runs the
        // download in this test.
        DownloadService service = Robolectric.buildService(DownloadService.class, download()).create().startCommand(0, 1).get();
        // no second check, and so no second download, while this one runs
        row(about, R.id.layoutAbout, 2).performClick();
        assertEquals("APP下载中,请稍后...", ShadowToast.getTextOfLatestToast());
        Intent install;
        // Started activities are drained until an ACTION_VIEW one appears; the do/while waits
        // again whenever the queue is empty.
        do waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        while (!Intent.ACTION_VIEW.equals((install = shadowOf(app).getNextStartedActivity()).getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // An activity started from outside an activity needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the download ends (onAfter) after the installer is handed the file
        waitFor(() -> !service.downloading);

        // From here on the check answers with a forced update, whose dialog has no cancel button
        // and stays open.
        servers.forceUpdate();
        Dialog forced = checkForUpdate(about);
        assertEquals(View.GONE, forced.findViewById(R.id.iv_cancel).getVisibility());
        TextView button = forced.findViewById(R.id.tv_update);
        button.performClick();
        Robolectric.buildService(DownloadService.class, download()).create().startCommand(0, 1);
        // The forced dialog's button turns into 安装 once the download is done, without the dialog
        // closing.
        waitFor(() -> "安装".equals(button.getText().toString()));
        assertTrue(forced.isShowing());
    }

    @Test
    public void levelUpgradeShowsTheRulesAndAsksForTheNextStep() throws Exception {
        IUpgradeActivity upgrade = via(centre(), R.id.tv_upgrade, IUpgradeActivity.class);
        // Three rules must have loaded before tapping next gives a meaningful refusal.
        waitFor(() -> upgrade.dataList.size() == 3);
        click(upgrade, R.id.textNext);
        waitFor(() -> "未满足升级条件".equals(ShadowToast.getTextOfLatestToast()));
        click(upgrade, R.id.textMsg);
        assertTrue(started(upgrade, BrowserActivity.class).getStringExtra("url").endsWith("upAndDowngradeRile.html"));
    }

    @Test
    public void contactSettingsHelpAndFeedbackThenAnAnswerSayingTheSessionIsInvalidLogsOut() throws Exception {
        PersonalActivity settings = settings();
        ContactUsActivity contact = via(settings, R.id.tv_contact, ContactUsActivity.class);
        TextView phone = row(contact, R.id.layoutLlContactUs, 0).getTextItemOne();
        assertEquals("4006001000", phone.getText().toString());
        phone.performClick();
        // The first contact row dials its own text.
        assertEquals("tel:4006001000", shadowOf(contact).getNextStartedActivity().getDataString());
        row(contact, R.id.layoutLlContactUs, 1).getTextItemOne().performClick();
        assertEquals("http://www.company.example", started(contact, BrowserActivity.class).getStringExtra("url"));

        // No screen of the app opens SettingActivity or HelpActivity: they are built directly.
        SettingActivity setting = open(SettingActivity.class);
        // itemText0 is the settings list's password entry.
        click(setting, R.id.itemText0);
        assertNotNull(started(setting, EditPasswordActivity.class));
        HelpActivity help = open(HelpActivity.class);
        click(help, R.id.tv_guide);
        assertTrue(started(help, BrowserActivity.class).getStringExtra("url").contains("getArticle?id=100"));

        FeedbackActivity feedback = via(settings, R.id.tv_feedback, FeedbackActivity.class);
        type(feedback, R.id.et_opinion, "派单很及时");
        click(feedback, R.id.tv_submit);
        waitFor(() -> feedback.successLayout.getVisibility() == View.VISIBLE);
        // the same driver logs in on another phone, so the next answer says the session is invalid
        post("dLogin", "loginName=" + PHONE + "&loginPwd=" + AndroidUtils.md5(PASSWORD));
        click(feedback, R.id.tv_submit);
        // An invalid-session answer clears the user info and opens LoginActivity.
        waitFor(() -> AppManager.getInstance().getUserInfo() == null);
        assertNotNull(started(feedback, LoginActivity.class));
    }

    @Test
    public void browserLoadsThePageAndCallsTheNumberThePageAsksFor() throws Exception {
        BrowserActivity browser = via(centre(), R.id.tv_service, BrowserActivity.class);
        View web = browser.findViewById(R.id.base_browse_ll);
        while (!(web instanceof WebView)) web = ((ViewGroup) web).getChildAt(0);
        assertEquals(browser.getIntent().getStringExtra("url"), shadowOf((WebView) web).getLastLoadedUrl());

        // the page calls the bridge from the WebView's own thread, not the main one
        Thread bridge = new Thread(() -> browser.functionName("{phone:4001234567}"));
        bridge.start();
        bridge.join();
        // Runs what the bridge posted to the main looper, which shows the call dialog that is
        // tapped next.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_call).performClick();
        assertEquals("tel:4001234567", shadowOf(browser).getNextStartedActivity().getData().toString());
    }

    @Test
    public void supervisionCardScreenHasTwoPictureSlots() throws Exception {
        AuthenticationActivity hub = via(centre(), R.id.tv_vehicle, AuthenticationActivity.class);
        SupervisionActivity supervision = via(hub, R.id.ll_supervision, SupervisionActivity.class);
        // The adapter holds exactly two picture slots.
        assertEquals(2, supervision.gridView.getAdapter().getCount());
    }
}

package com.selvevia.android.callmet.ui.activity;

import static com.selvevia.android.callmet.ui.activity.ScreenSteps.next;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.standIns;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.started;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.text;
import static com.selvevia.android.callmet.ui.activity.ScreenSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvevia.android.callmet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Stream;

import standin.Servers;

/**
 * The money jobs through the app's own screens, from the home screen's personal centre on, against
 * the backend stand-in that the test run reaches through its HTTP proxy setting (port 18080).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    private static final String PHONE = "13800000055";
    private static final String PASSWORD = "abc123";
    private static final String ID_CARD = "11010519491231002X";
    private static final String CARD = "6222020200112233446";
    private Servers servers;
    /** The account screen that opened the withdrawal screen, and the intent it used. */
    private AccountActivity account;
    private Intent withdrawIntent;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServers() throws Exception {
        servers = standIns(PHONE, PASSWORD, true);
    }

    @After
    public void stopServers() throws Exception {
        servers.close();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** A tap; the main looper then runs, so that a debounced button takes the next tap too. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    private static void returnResult(Activity from, Intent started, Activity finished) {
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Manual login, then the home screen. */
    private MainActivity home() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_name, PHONE);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        return next(login, MainActivity.class);
    }

    /** The personal centre from the home screen's left bar button. */
    private UserPersonalActivity personal(MainActivity home) throws InterruptedException {
        click(home, R.id.tv_bar_left);
        return next(home, UserPersonalActivity.class);
    }

    private AccountActivity account(UserPersonalActivity personal) throws InterruptedException {
        click(personal, R.id.tv_account);
        AccountActivity account = next(personal, AccountActivity.class);
        waitFor(() -> !text(account, R.id.can_withdraw_tv).equals(""));
        return account;
    }

    /** Binds the wallet card from the account screen's bank entrance. */
    private void bindCard(AccountActivity account) throws InterruptedException {
        click(account, R.id.bank_entrance);
        Intent started = started(account, BankBindCardActivity.class);
        BankBindCardActivity bind = Robolectric.buildActivity(BankBindCardActivity.class, started).setup().get();
        fillCard(bind, ID_CARD, "13912345678");
        click(bind, R.id.commit_tv);
        confirm();
        waitFor(bind::isFinishing);
        returnResult(account, started, bind);
        assertTrue(account.bankCardBound);
    }

    private static void fillCard(BankBindCardActivity bind, String id, String phone) {
        type(bind, R.id.bank_account_et, "张三");
        type(bind, R.id.identity_et, id);
        type(bind, R.id.bank_no_et, CARD);
        type(bind, R.id.bank_name_et, "招商银行");
        type(bind, R.id.bank_phone_et, phone);
    }

    /**
     * Picture captcha and SMS code on the payment password form, whose identity the real-name lookup
     * fills in masked (the bound card's holder); the dialog of step 0 after.
     */
    private Dialog passwordForm(PaymentPasswordActivity pay) throws InterruptedException {
        waitFor(() -> text(pay, R.id.et_phone).contains("*"));
        waitFor(() -> servers.captcha(PHONE) != null);
        type(pay, R.id.editImgCode, servers.captcha(PHONE));
        click(pay, R.id.tv_btnCode);
        // Sent to the real phone, not to the masked text the form shows.
        waitFor(() -> servers.sms(PHONE) != null);
        type(pay, R.id.et_verification, servers.sms(PHONE));
        click(pay, R.id.textSure);
        waitFor(() -> pay.dialog != null && pay.dialog.isShowing());
        return pay.dialog;
    }

    /** The six digits twice in the password dialog. */
    private static void enterPasswordTwice(PaymentPasswordActivity pay, String first, String second) {
        Dialog step0 = pay.dialog;
        type(step0, R.id.again_paypswd_pet, first);
        step0.findViewById(R.id.tv_determine).performClick();
        type(pay.dialog, R.id.again_paypswd_pet, second);
        pay.dialog.findViewById(R.id.tv_determine).performClick();
    }

    /** A driver with 50 yuan, a bound card and no payment password yet, on the withdrawal screen. */
    private WithdrawalsActivity withdrawals() throws InterruptedException {
        servers.pay(PHONE, 5000);
        UserPersonalActivity personal = personal(home());
        bindCard(account(personal));
        account = account(personal);
        waitFor(() -> account.withdrawalsView.getVisibility() == View.VISIBLE);
        click(account, R.id.tv_withdrawals);
        withdrawIntent = started(account, WithdrawalsActivity.class);
        WithdrawalsActivity w = Robolectric.buildActivity(WithdrawalsActivity.class, withdrawIntent).setup().get();
        assertEquals("50.00", w.effectBalance);
        waitFor(() -> w.bankInfoLayout.getVisibility() == View.VISIBLE);
        return w;
    }

    /** Sets the payment password from the withdrawal screen's "set it first" dialog. */
    private void setPasswordFromWithdrawal(WithdrawalsActivity w) throws InterruptedException {
        type(w, R.id.et_money, "19.99");
        click(w, R.id.tv_withdrawals);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_up) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_up).performClick();
        PaymentPasswordActivity pay = next(w, PaymentPasswordActivity.class);
        passwordForm(pay);
        enterPasswordTwice(pay, "135790", "135790");
        waitFor(pay::isFinishing);
    }

    // ---------------------------------------------------------------- balance, card

    @Test
    public void balanceShowsAndWithoutACardTheBankPageOpens() throws Exception {
        servers.pay(PHONE, 12345);
        AccountActivity account = account(personal(home()));
        waitFor(() -> "123.45".equals(text(account, R.id.can_withdraw_tv)));
        assertEquals("123.45", text(account, R.id.account_balance_tv));
        // 80003005: no bank card, so the withdraw button goes and the bank entrance binds one.
        waitFor(() -> account.withdrawalsView.getVisibility() == View.GONE);
        assertFalse(account.bankCardBound);
        click(account, R.id.bank_entrance);
        assertNotNull(started(account, BankBindCardActivity.class));
    }

    @Test
    public void bindCardThenSwitchItFromCardManagement() throws Exception {
        UserPersonalActivity personal = personal(home());
        bindCard(account(personal));
        AccountActivity account = account(personal);
        waitFor(() -> account.bankCardBound);
        click(account, R.id.bank_entrance);
        BankManagementActivity manage = next(account, BankManagementActivity.class);
        ListView cards = manage.findViewById(R.id.bank_lv);
        waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 2);
        View row = cards.getAdapter().getView(0, null, cards);
        assertEquals("6222 **** **** **** 446", ((TextView) row.findViewById(R.id.bank_card)).getText().toString());

        cards.getAdapter().getView(1, null, cards).performClick();
        BankBindCardActivity change = next(manage, BankBindCardActivity.class);
        assertEquals("张三", text(change, R.id.bank_account_et));
        assertFalse(change.findViewById(R.id.identity_et).isEnabled());
    }

    @Test
    public void bindCardChecksIdCardAndPhoneBeforeSending() throws Exception {
        AccountActivity account = account(personal(home()));
        click(account, R.id.bank_entrance);
        BankBindCardActivity bind = next(account, BankBindCardActivity.class);
        fillCard(bind, "110105194912310021", "13912345678");
        click(bind, R.id.commit_tv);
        assertEquals(bind.getString(R.string.id_card_input_wrong), ShadowToast.getTextOfLatestToast());
        fillCard(bind, ID_CARD, "12912345678");
        click(bind, R.id.commit_tv);
        assertEquals(bind.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());
        // Neither reaches the confirm dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    // ---------------------------------------------------------------- withdrawal, password, records

    @Test
    public void withdrawWithThePayPasswordThenSeeTheRecord() throws Exception {
        WithdrawalsActivity w = withdrawals();
        setPasswordFromWithdrawal(w);

        click(w, R.id.tv_withdrawals);
        waitFor(() -> w.passwordDialog != null && w.passwordDialog.isShowing());
        type(w.passwordDialog, R.id.again_paypswd_pet, "135790");
        waitFor(w::isFinishing);
        // 19.99 yuan is 1999 cents, not 1998.
        assertEquals(1999, shadowOf(w).getResultIntent().getIntExtra("amount", 0));
        returnResult(account, withdrawIntent, w);
        assertEquals("30.01", text(account, R.id.can_withdraw_tv));

        click(account, R.id.tv_bar_right);
        RecordActivity records = next(account, RecordActivity.class);
        waitFor(() -> records.adapter.getCount() == 1);
        assertEquals(View.GONE, records.emptyView.getVisibility());
    }

    @Test
    public void wrongPayPasswordOffersRetryAndReset() throws Exception {
        WithdrawalsActivity w = withdrawals();
        setPasswordFromWithdrawal(w);
        servers.wrongPayPassword(PHONE);
        click(w, R.id.tv_withdrawals);
        waitFor(() -> w.passwordDialog != null && w.passwordDialog.isShowing());
        type(w.passwordDialog, R.id.again_paypswd_pet, "000000");
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.text_dialog_tip_import) != null);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("支付密码错误，请重试", ((TextView) error.findViewById(R.id.text_dialog_tip_import)).getText().toString());
        assertFalse(w.isFinishing());
        error.findViewById(R.id.tv_set_up).performClick();
        assertTrue(w.passwordDialog.isShowing());
    }

    @Test
    public void withdrawalAmountChecks() throws Exception {
        WithdrawalsActivity w = withdrawals();
        click(w, R.id.tv_withdrawals);
        assertEquals(w.getString(R.string.please_enter_withdrawal_amount), ShadowToast.getTextOfLatestToast());
        type(w, R.id.et_money, "0");
        click(w, R.id.tv_withdrawals);
        assertEquals(w.getString(R.string.withdrawal_amount_cannot_be_zero), ShadowToast.getTextOfLatestToast());
        // Typing past the balance drops the last character.
        type(w, R.id.et_money, "60");
        assertEquals("6", text(w, R.id.et_money));
        click(w, R.id.tv_whole);
        assertEquals("50.00", text(w, R.id.et_money));
    }

    @Test
    public void payPasswordMustBeSixDigitsTwiceTheSame() throws Exception {
        WithdrawalsActivity w = withdrawals();
        type(w, R.id.et_money, "10");
        click(w, R.id.tv_withdrawals);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_up) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_set_up).performClick();
        PaymentPasswordActivity pay = next(w, PaymentPasswordActivity.class);
        Dialog step0 = passwordForm(pay);
        // The form shows the phone masked; passwordForm took the SMS code from the driver's real phone.
        assertEquals("138*****55", text(pay, R.id.et_phone));
        type(step0, R.id.again_paypswd_pet, "12345");
        step0.findViewById(R.id.tv_determine).performClick();
        assertEquals("密码必须为6位", ShadowToast.getTextOfLatestToast());
        enterPasswordTwice(pay, "123456", "654321");
        assertEquals("与上一步密码不匹配", ((TextView) pay.dialog.findViewById(R.id.tv_prompt)).getText().toString());
        assertFalse(pay.isFinishing());
    }

    // ---------------------------------------------------------------- certification card

    /** The bank card item of the certification hub, from the personal centre. */
    @Test
    public void bankCardCertificationIsSaved() throws Exception {
        UserPersonalActivity personal = personal(home());
        click(personal, R.id.tv_vehicle);
        AuthenticationActivity hub = next(personal, AuthenticationActivity.class);
        waitFor(() -> hub.statusList.size() > 0);
        click(hub, R.id.ll_browser);
        BankCardActivity card = next(hub, BankCardActivity.class);
        type(card, R.id.et_bank_account, "张三");
        type(card, R.id.et_identity, ID_CARD);
        type(card, R.id.et_bank_name, "招商银行");
        type(card, R.id.et_bank_phone, "13912345678");
        type(card, R.id.et_bank_no, "6222020200112233445");
        click(card, R.id.tv_commit);
        confirm();
        waitFor(() -> card.promptTv.getVisibility() == View.VISIBLE);
        assertEquals("银行卡号有误", card.promptTv.getText().toString());
        type(card, R.id.et_bank_no, CARD);
        click(card, R.id.tv_commit);
        confirm();
        waitFor(card::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
    }

    // ---------------------------------------------------------------- income, beans, time, ratio

    /** The fare breakdown reached from a finished trip is in OrderFlowTest; here its case without fee lines. */
    @Test
    public void todayIncomeAndFareBreakdown() throws Exception {
        // cash trips of 20.00 yesterday and the day before: none today, those of this month in the month's total
        servers.pastTrips(PHONE, 2, true);
        LocalDate today = LocalDate.now();
        long thisMonth = Stream.of(1, 2).filter(i -> today.minusDays(i).getMonth() == today.getMonth()).count();
        MainActivity home = home();
        // today's figures have come
        waitFor(() -> !text(home, R.id.tv_income).equals("0"));
        click(home, R.id.ll_income);
        TodayIncomeActivity income = next(home, TodayIncomeActivity.class);
        waitFor(() -> text(income, R.id.tv_balance).equals(String.format("¥%.2f", 20.0 * thisMonth)));
        assertEquals("¥0.00", text(income, R.id.tv_revenue));
        assertEquals("¥0.00", text(income, R.id.tv_cash));
        View balance = income.findViewById(R.id.tv_balance);
        assertEquals("本月累计", ((TextView) ((ViewGroup) balance.getParent()).getChildAt(1)).getText().toString());

        // A trip without fee lines sends no "detailsD".
        MoneyDetailActivity plain = Robolectric.buildActivity(MoneyDetailActivity.class,
                new Intent(app, MoneyDetailActivity.class).putExtra("costD", "12")).setup().get();
        assertEquals("12", text(plain, R.id.tv_money));
    }

    @Test
    public void callBeansOnlineTimeAndDealRatio() throws Exception {
        // twelve orders offered and taken, each earning a call bean; seven finished, five not paid
        // yet: a ratio of 0.58, which times 100 falls just below 58 in floating point
        servers.pastTrips(PHONE, 7, true);
        servers.pastTrips(PHONE, 5, false);
        MainActivity home = home();
        // today's figures have come
        waitFor(() -> !text(home, R.id.tv_income).equals("0"));
        click(home, R.id.ll_service);
        MyCallBeansActivity beans = next(home, MyCallBeansActivity.class);
        waitFor(() -> text(beans, R.id.tv_beans_total).equals("12"));
        click(home, R.id.ll_date);
        OnLineDetailActivity online = next(home, OnLineDetailActivity.class);
        waitFor(() -> online.currentWeek > 0);
        assertEquals(online.currentWeek + "", text(online, R.id.tv_week));

        UserPersonalActivity personal = personal(home);
        assertEquals("58%", text(personal, R.id.tv_rate));
        click(personal, R.id.ll_success_rate);
        TurnoverRatioActivity ratio = next(personal, TurnoverRatioActivity.class);
        waitFor(() -> text(ratio, R.id.textContentMsg).contains("成交率"));
        assertEquals("58", text(ratio, R.id.textGaiLv));
    }

    /** Nothing opens the service evaluation screen: it is built directly; its star row opens the passengers' ratings. */
    @Test
    public void starRatingsGivenToTripsShowOnTheStarScreen() throws Exception {
        List<String> trips = servers.pastTrips(PHONE, 3, true);
        assertTrue(servers.rate(trips.get(0), 5));
        assertTrue(servers.rate(trips.get(1), 5));
        assertTrue(servers.rate(trips.get(2), 4));
        home();
        ServiceEvaluationActivity evaluation = Robolectric.buildActivity(ServiceEvaluationActivity.class).setup().get();
        click(evaluation, R.id.ll_star);
        ServeStarEvaluateActivity stars = next(evaluation, ServeStarEvaluateActivity.class);
        waitFor(() -> text(stars, R.id.textStarNum).equals("4.7"));
        LinearLayout average = stars.findViewById(R.id.layout_ratingBar);
        assertEquals(1f, ((RatingBar) average.getChildAt(3)).getRating(), 0.01);
        assertEquals(0.7f, ((RatingBar) average.getChildAt(4)).getRating(), 0.01);
        // the only driver rated is an excellent one
        assertEquals("4.7", text(stars, R.id.textStarPingJunNum));
        assertEquals("2单", text(stars, R.id.textOrder05));
        assertEquals("1单", text(stars, R.id.textOrder04));
        assertEquals("0单", text(stars, R.id.textOrder01));
        // two thirds of the trips: 6 of the bar's 10
        assertEquals(6, ((ProgressBar) stars.findViewById(R.id.progress_bar05)).getProgress());
    }

    // ---------------------------------------------------------------- referrals, recommend, rewards

    /** Nothing opens the help screen, the only opener of the referrals: it is built directly. */
    @Test
    public void referralsListThePassengersWhoSignedUpThroughTheDriver() throws Exception {
        servers.referPassenger(PHONE, "李四", "13700000001");
        servers.referPassenger(PHONE, "王五", "13700000002");
        home();
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        click(help, R.id.tv_referrals);
        ReferralsActivity referrals = next(help, ReferralsActivity.class);
        waitFor(() -> text(referrals, R.id.tv_people).equals("2"));
        ListView list = referrals.findViewById(R.id.lv_referrals);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("13700000002", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_phone)).getText().toString());
    }

    /** Nothing opens the help screen, the only opener of the referrals; the recommend screen is opened from them. */
    @Test
    public void recommendByQrCode() throws Exception {
        home();
        // Nothing in the app opens the recommend screen (nor Help, the referrals' only opener): it is built directly.
        RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        click(recommend, R.id.tv_recommend_driver);
        click(recommend, R.id.tv_qr_code);
        Dialog qr = ShadowDialog.getLatestDialog();
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable());
    }
}

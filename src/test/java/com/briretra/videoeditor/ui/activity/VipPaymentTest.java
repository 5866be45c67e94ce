/*
 * Drives the app's VIP purchase flows through Robolectric against the local server held by the
 * session rule. Each test starts logged out on a fresh home screen. It logs in through DataManager
 * when it needs a member, then follows the screens the app starts: started takes the next matching
 * intent from the application's started-activity queue, and open builds that screen from it.
 * Orders are settled on the server with markOrderPaid or expireVip, and the pay screen is paused
 * and resumed as a return from paying would do. Expected dates are computed from today with the
 * same patterns the screens print, so the checks hold on any day.
 */
package com.briretra.videoeditor.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briretra.baselibrary.manager.PreferenceManager;
import com.briretra.videoeditor.AppHost;
import com.briretra.videoeditor.R;
import com.briretra.videoeditor.Ui;
import com.briretra.videoeditor.data.sharedPreference.PreferenceHelper;
import com.briretra.videoeditor.editui.EditHandler;
import com.briretra.videoeditor.manager.ActivityManager;
import com.briretra.videoeditor.manager.DataManager;
import com.briretra.videoeditor.ui.dialog.RechargeTipsDialog;
import com.huawei.hms.videoeditor.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** VIP plans, paying for a plan or dubbing minutes, the VIP status shown, and the VIP screens, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class VipPaymentTest {

    /** A number of the server's verify_free list: the login screen logs it in without an SMS code. */
    private static final String PHONE = "13900000000";

    /**
     * Gives each test the host and its local server. server() is used to read the member's last
     * order id and to mark orders paid or expire VIP.
     */
    @Rule
    public final AppHost.Session host = new AppHost.Session();
    /** The home screen: the only screen that stores the login and VIP replies, as in the app. */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // the app keeps the first test's settings (LibEntry starts once per process): each test starts logged out
        PreferenceHelper.getInstance().clearAll();
        main = Ui.start(MainActivity.class, null);
        // The condition is never true, so this serves as a one-second pause that lets the home
        // screen's startup requests run before a test acts.
        AppHost.waitFor(() -> false, 1000);
    }

    @After
    public void tearDown() throws Exception {
        // every screen destroyed, so that none keeps receiving the next test's replies
        Ui.closeAll();
    }

    /**
     * While logged out, the plan list shows three month packages, with the 12-month one selected
     * first. A tap moves the selection, and paying hands over to the login screen.
     */
    @Test
    public void plansFromTheMyTabKeepOneCheckedPackageAndPayAsksForLogin() throws Exception {
        main.findViewById(R.id.rl_mine).performClick();
        main.findViewById(R.id.ll_vip_enter).performClick();
        RechargeVipActivity vip = open(RechargeVipActivity.class);
        RecyclerView months = vip.findViewById(R.id.gv_vip_month);
        // Rows are counted as laid-out children, so the wait lasts until the plan reply has been
        // bound. It allows 30 s for the local server.
        assertTrue(AppHost.waitFor(() -> months.getChildCount() == 3, 30000));

        String shown = texts(vip.findViewById(R.id.vp_recharge_vip));
        assertTrue(shown, shown.contains("开通VIP 尊享12项特权 | 尚未开通会员 | 选择开通时长 | 1个月 | ¥18.0 | 3个月 | ¥45.0 | 限时优惠 | 12个月 | ¥98.0 | ¥128.0"));
        // checked reads each row's isSelected flag in row order, so by default only the third row,
        // the 12-month plan, is selected.
        assertTrue(AppHost.waitFor(() -> checked(months).equals("[false, false, true]"), 2000));   // checkMonth 12
        // A real touch is dispatched instead of performClick, so the list's own touch handling
        // picks the row. The second row is the 3-month plan.
        tap(months, months.getChildAt(1));
        assertEquals("[false, true, false]", checked(months));

        vip.findViewById(R.id.rl_vip_center_payment_now).performClick();
        // The login screen receives the caller's simple class name in its activity extra.
        assertEquals("RechargeVipActivity", started(MobilePhoneLoginActivity.class).getStringExtra("activity"));
    }

    /**
     * Buys the default 12-month plan through Alipay H5. The page URL must carry the order id the
     * server recorded for the member. Once the server marks that order paid, resuming the pay
     * screen shows success, finishes the screen and stores VIP status ending today plus twelve
     * months.
     */
    @Test
    public void aPlanPaidOnTheServerMakesTheMemberVip() throws Exception {
        String member = login();
        main.findViewById(R.id.rl_mine).performClick();
        main.findViewById(R.id.ll_vip_enter).performClick();
        RechargeVipActivity vip = open(RechargeVipActivity.class);
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) vip.findViewById(R.id.gv_vip_month)).getChildCount() == 3, 30000));
        vip.findViewById(R.id.rl_vip_center_payment_now).performClick();

        // The pay screen is built from the intent the plan screen started. Two payment rows are
        // expected: WeChat first, then Alipay.
        NewPayWayActivity pay = Ui.start(NewPayWayActivity.class, started(NewPayWayActivity.class));
        ListView ways = pay.findViewById(R.id.lv_payment_list);
        assertTrue(AppHost.waitFor(() -> ways.getChildCount() == 2, 30000));
        // startsWith is used because the top panel may show further texts after the end date.
        assertTrue(texts(pay.findViewById(R.id.rl_top)).startsWith("开通12个月VIP会员 | 商品价格：     98.0元 | 有效时间：     " + date(12, "yyyy-MM-dd")));
        ways.getChildAt(1).performClick();   // 支付宝支付
        pay.findViewById(R.id.tv_payment_now).performClick();

        // the order is made on the server and its H5 page opens in the Alipay screen
        H5AliPayActivity h5 = open(H5AliPayActivity.class);
        String order = host.server().lastOrderId(member);
        // The WebView has no id lookup here; it is read as the first child of the H5 root layout.
        WebView page = (WebView) ((LinearLayout) h5.findViewById(R.id.h5_root_layout)).getChildAt(0);
        assertEquals("http://www.editor-api.example/api/pay/h5?order_id=" + order, shadowOf(page).getLastLoadedUrl());

        assertTrue(host.server().markOrderPaid(order));
        Ui.controller(pay).pause().resume();   // back from paying
        assertTrue(AppHost.waitFor(() -> "支付成功".equals(Ui.toast()), 30000));
        // Moves the main looper two seconds forward, so that delayed work queued after the success
        // toast runs before VIP is checked.
        later(2000);
        assertTrue(AppHost.waitFor(Utils::isVip, 30000));
        assertTrue(pay.isFinishing());
        assertEquals("1", PreferenceHelper.getInstance().getVipStatus().getValid());
        // VIP lifts the ads (the My tab's among them) and the upload limits, which read the stored end
        assertEquals(View.GONE, main.findViewById(R.id.mine_ad_container).getVisibility());
        // The stored end is Base64 of "member,millis". The first field must be the member id, and
        // the second, read as epoch milliseconds, must fall on today plus twelve months.
        String[] end = new String(Base64.decode(PreferenceManager.getInstance().getEnd(), Base64.DEFAULT)).split(",");
        assertEquals(member, end[0]);
        assertEquals(date(12, "yyyy-MM-dd"), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(end[1]))));
    }

    /**
     * Makes the member VIP without the plan screens, then checks the end date on the profile, on
     * the My tab and on the plan screen. It then checks that expiring VIP on the server turns the
     * profile, the My tab and Utils.isVip back.
     */
    @Test
    public void vipStatusShowsOnTheMyTabProfileAndPlansUntilItRunsOut() throws Exception {
        String member = login();
        DataManager.rechargeVip(member, 1, 12, 2, 98f, 1);
        // The order request is asynchronous, so the test waits until the server has recorded an
        // order for the member before it marks that order paid.
        assertTrue(AppHost.waitFor(() -> host.server().lastOrderId(member) != null, 30000));
        assertTrue(host.server().markOrderPaid(host.server().lastOrderId(member)));

        main.findViewById(R.id.rl_mine).performClick();
        main.findViewById(R.id.ll_info_enter).performClick();
        PersonalInfoActivity profile = open(PersonalInfoActivity.class);
        assertTrue(AppHost.waitFor(() -> texts(profile.findViewById(R.id.cdrl_migu_vip)).endsWith(date(12, "yyyy-MM-dd") + " | 到期 | 续费"), 30000));
        assertEquals("VIP会员 | 会员有效期至：    " + date(12, "yyyy-MM-dd") + " | 立即续费", texts(main.findViewById(R.id.ll_vip_enter)));

        main.findViewById(R.id.ll_vip_enter).performClick();
        RechargeVipActivity vip = open(RechargeVipActivity.class);
        String day = date(12, "yyyy年MM月dd日");   // another year: the month's leading zero shows as a space
        // Index 5 is the month's first digit in yyyy年MM月dd日. A month such as 03 therefore shows as
        // " 3", while the day keeps its leading zero.
        String expected = (day.charAt(5) == '0' ? day.substring(0, 5) + " " + day.substring(6) : day) + "到期";
        assertTrue(AppHost.waitFor(() -> expected.equals(((TextView) vip.findViewById(R.id.tv_vip_charge_title2)).getText().toString()), 30000));

        assertTrue(host.server().expireVip(member));
        // A new profile screen is started so that the status is fetched again after the
        // server-side expiry.
        PersonalInfoActivity again = Ui.start(PersonalInfoActivity.class, null);
        assertTrue(AppHost.waitFor(() -> texts(again.findViewById(R.id.cdrl_migu_vip)).endsWith("已过期 | 去续费"), 30000));
        assertTrue(texts(main.findViewById(R.id.ll_vip_enter)).startsWith("开通会员"));
        assertFalse(Utils.isVip());
    }

    /**
     * With no stored VIP status, the validity date counts from today. WeChat fails for lack of a
     * client without raising the tips dialog. An Alipay order left unpaid is retried and then
     * dropped, yet it still completes once it is paid and the screen resumes.
     */
    @Test
    public void payScreenWithoutStoredStatusNoWeChatClientAndAnUnpaidOrder() throws Exception {
        String member = login();
        ActivityManager.startPaymentWayActivity(main, 45f, 1, 3);
        // no VIP status stored yet: counted from today
        NewPayWayActivity pay = Ui.start(NewPayWayActivity.class, started(NewPayWayActivity.class));
        // Today plus three months, matching the 45-yuan, three-month plan passed to
        // startPaymentWayActivity.
        assertEquals("有效时间：     " + date(3, "yyyy-MM-dd"), ((TextView) pay.findViewById(R.id.tv_top_date)).getText().toString());
        ListView ways = pay.findViewById(R.id.lv_payment_list);
        assertTrue(AppHost.waitFor(() -> ways.getChildCount() == 2, 30000));

        // WeChat (first row): the order is made, but no WeChat client takes it
        pay.findViewById(R.id.tv_payment_now).performClick();
        assertTrue(AppHost.waitFor(() -> "微信启动失败".equals(Ui.toast()), 30000));
        assertNotNull(host.server().lastOrderId(member));
        // getLatestDialog may return null, and instanceof treats null as false, so this holds
        // whether there is no dialog or a different one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RechargeTipsDialog);

        // Alipay H5, left unpaid: two retries 3 s apart, then no tips; the order is kept for a later resume
        ways.getChildAt(1).performClick();
        pay.findViewById(R.id.tv_payment_now).performClick();
        open(H5AliPayActivity.class);
        Ui.controller(pay).pause().resume();
        // Nine seconds of looper time, in three steps, cover both retries 3 s apart. Each step is
        // followed by a 500 ms wait for the requests it starts.
        for (int i = 0; i < 3; i++) later(3000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RechargeTipsDialog);
        assertFalse(Utils.isVip());
        // The same order, paid only now, is still found when the screen resumes again.
        assertTrue(host.server().markOrderPaid(host.server().lastOrderId(member)));
        Ui.controller(pay).pause().resume();
        assertTrue(AppHost.waitFor(() -> "支付成功".equals(Ui.toast()), 30000));
    }

    /**
     * Opens the dubbing-minutes screen the way the editor does and buys the 300-minute package
     * through Alipay H5. The order must be a minutes order, and while it stays unpaid the pay
     * screen must stay open.
     */
    @Test
    public void dubbingMinutesFromTheEditorStayUnpaid() throws Exception {
        String member = login();
        EditHandler.getInstance().toRechargeVipActivity(member);
        NewRechargeActivity recharge = open(NewRechargeActivity.class);
        ListView packages = recharge.findViewById(R.id.lv_recharge_package);
        assertTrue(AppHost.waitFor(() -> packages.getChildCount() == 2, 30000));
        assertEquals("配音时长充值 | 60分钟 ¥6.0  7.5折 | 300分钟 ¥25.0  6.3折 | 时长永久有效，仅用于AI配音。 | 立即购买",
                texts(recharge.findViewById(R.id.all_container)).replaceFirst("^.*?配音时长充值", "配音时长充值"));
        // Position 1 picks the second package, 300 minutes for 25.0, which the pay screen's top
        // panel then repeats.
        packages.performItemClick(packages.getChildAt(1), 1, 1);
        recharge.findViewById(R.id.tv_recharge_now).performClick();

        NewPayWayActivity pay = Ui.start(NewPayWayActivity.class, started(NewPayWayActivity.class));
        ListView ways = pay.findViewById(R.id.lv_payment_list);
        assertTrue(AppHost.waitFor(() -> ways.getChildCount() == 2, 30000));
        assertEquals("300分钟 | 商品价格：     25.0元 | 剩余时长：     300分钟", texts(pay.findViewById(R.id.rl_top)));
        ways.getChildAt(1).performClick();
        pay.findViewById(R.id.tv_payment_now).performClick();
        open(H5AliPayActivity.class);
        assertTrue(host.server().lastOrderId(member).startsWith("T"));   // a minutes order

        Ui.controller(pay).pause().resume();
        for (int i = 0; i < 3; i++) later(3000);
        assertFalse(pay.isFinishing());   // left unpaid: the screen waits for the order
    }

    /**
     * Opens the remaining VIP screens. From the channel picker, the plan screen's pay button
     * (logged in) starts the phone-bill screen with the 12-month price and key. The test then
     * opens the updating screen, the older pay-way screen with its amount, and the splash, which
     * hands over to the home screen after a delay.
     */
    @Test
    public void vipScreensOpenFromTheirLaunchers() throws Exception {
        login();
        VIPRechargeChannelActivity channel = Ui.start(VIPRechargeChannelActivity.class, null);
        assertEquals("VIP会员", ((TextView) channel.findViewById(R.id.top_title)).getText().toString());
        channel.findViewById(R.id.rv_vip_mode_migu).performClick();
        RechargeVipActivity migu = open(RechargeVipActivity.class);
        assertTrue(AppHost.waitFor(() -> ((RecyclerView) migu.findViewById(R.id.gv_vip_month)).getChildCount() == 3, 30000));
        migu.findViewById(R.id.rl_vip_center_payment_now).performClick();
        Intent phoneBill = started(TelephonePaymentActivity.class);
        // Delta 0: the default 12-month price must pass through as exactly 98.
        assertEquals(98f, phoneBill.getFloatExtra("money", 0), 0);
        assertEquals(12, phoneBill.getIntExtra("key", 0));
        assertEquals("咪咕会员", ((TextView) Ui.start(TelephonePaymentActivity.class, phoneBill)
                .findViewById(R.id.top_title)).getText().toString());

        assertEquals("VIP", ((TextView) Ui.start(VIPUpdatingActivity.class, null)
                .findViewById(R.id.top_title)).getText().toString());

        // 18 matches the one-month plan's price on the plan screen, and the pay button text must
        // repeat it.
        Intent older = new Intent(RuntimeEnvironment.getApplication(), PaymentWayActivity.class).putExtra("money", 18f).putExtra("level", 1).putExtra("key", 1);
        PaymentWayActivity payWay = Ui.start(PaymentWayActivity.class, older);
        assertTrue(AppHost.waitFor(() -> texts(payWay.findViewById(R.id.all_container)).endsWith("微信支付 | 支付宝支付 | 立即支付 ¥18.0"), 30000));

        VipSplashActivity splash = Ui.start(VipSplashActivity.class, null);
        assertEquals("尊享VIP会员", texts(splash.getWindow().getDecorView()));
        // 1.5 s of looper time lets the splash's delayed start of the home screen run.
        later(1500);
        assertNotNull(started(MainActivity.class));
        assertTrue(splash.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Logs in a verify-free number as the login screen does for it; returns the member id. */
    private String login() throws Exception {
        // The login reply arrives asynchronously, so the stored login flag is polled. The member
        // id is then read from preferences.
        DataManager.login(PHONE);
        assertTrue(AppHost.waitFor(() -> PreferenceHelper.getInstance().isLogin(), 30000));
        return PreferenceHelper.getInstance().getMember_id();
    }

    /** The next started screen of the class, waited for (others started meanwhile are skipped). */
    private static Intent started(Class<? extends Activity> cls) throws Exception {
        // A one-element array lets the lambda keep the match, since captured locals must be
        // effectively final.
        Intent[] found = new Intent[1];
        AppHost.waitFor(() -> {
            Intent intent;
            // Drains the application's queue of started intents until one matches. Intents that
            // don't match are consumed here, so a later call cannot find them.
            while (found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) found[0] = intent;
            }
            return found[0] != null;
        }, 5000);
        // The result of waitFor is not used. The null check instead reports the missing screen by
        // name after 5 s.
        if (found[0] == null) throw new AssertionError(cls.getSimpleName() + " was not started");
        return found[0];
    }

    /**
     * Builds the screen from its started intent, then pauses 300 ms so its first requests can run.
     */
    private <T extends Activity> T open(Class<T> cls) throws Exception {
        T activity = Ui.start(cls, started(cls));
        AppHost.waitFor(() -> false, 300);
        return activity;
    }

    /** Runs the main looper's clock forward, then lets the requests it started finish. */
    private static void later(long millis) throws Exception {
        // idleFor runs every task posted to the paused main looper with a delay up to the given
        // time. The 500 ms wait afterwards is for the work those tasks start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        AppHost.waitFor(() -> false, 500);
    }

    /** A finger tap on a row of a RecyclerView. */
    private static void tap(View list, View row) {
        // The row's centre in the list's coordinates, since getLeft and getTop are relative to the
        // parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // An UP 50 ms after a DOWN at the same point is read as a tap, not a drag or a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle();
    }

    private static String checked(RecyclerView list) {
        List<Boolean> out = new ArrayList<>();
        // Only laid-out children are read, giving one entry per row shown, for example [false,
        // false, true].
        for (int i = 0; i < list.getChildCount(); i++) out.add(list.getChildAt(i).isSelected());
        return out.toString();
    }

    /** Today plus the months, as the screens print it. */
    private static String date(int months, String pattern) {
        Calendar c = Calendar.getInstance();
        // Calendar.add clamps the day to the length of the target month, so the 31st plus one
        // month into a 30-day month gives the 30th.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    /** The visible texts under the view, in order, joined with " | ". */
    private static String texts(View view) {
        return String.join(" | ", Ui.shown(view));
    }
}

/*
 * Drives the app's profile and certification screens in Robolectric, each test logging in through
 * the login form and then walking to the personal page or the certification hub. A screen that its
 * parent starts for a result is built by hand from the intent the parent fired, then its outcome
 * is copied back with returnResult. Photos reach a screen in one of two ways: pick broadcasts a
 * ready BitmapInfo list straight to the screen, while the Gallery provider plus choose goes
 * through LoadImageActivity's own grid. A new Servers object and a new JPEG are made before each
 * test, and the servers are closed after it; some tests set the servers' answers first
 * (stopService, cardInPicture, addDriver).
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.ui.home.DynamicVoiceState;
import com.selvevia.android.callmet.bean.BitmapInfo;
import com.selvevia.android.callmet.manage.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import standin.Servers;

/**
 * The profile and certification jobs through the app's own screens, from the home screen's
 * personal centre on, against the backend stand-in reached through the test run's proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * The account that standIns registers; home() types it into the login form unless a test
     * passes another phone.
     */
    private static final String PHONE = "13800000099";
    /**
     * Typed as plain text into the password field, and also used for the extra driver that
     * cityChosenForThePoiSearch adds.
     */
    private static final String PASSWORD = "abc123";
    private Servers servers;
    /**
     * Written anew before each test; pick broadcasts it as the image path and gallery() copies it
     * in as the first gallery file.
     */
    private File photo;

    @Before
    public void startServers() throws Exception {
        servers = standIns(PHONE, PASSWORD, false);
        // A real JPEG file is needed because the screens decode it; a new TYPE_INT_RGB image is
        // all black, 40 by 30 pixels.
        photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
    }

    @After
    public void stopServers() throws Exception {
        // @After runs even when a test fails, so the servers are shut down either way.
        servers.close();
    }

    /**
     * Builds the activity with the very intent its parent started, through create, start and
     * resume, so it sees the parent's extras; the parent does not get its result until
     * returnResult is called.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Assumes the newest dialog is a support AlertDialog; any other dialog type makes the cast
     * fail.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The view passed is null and the id equals the position, so this only works for listeners
     * that go by position or id and never touch the clicked view.
     */
    private static void itemClick(AdapterView<?> list, int position) {
        list.performItemClick(null, position, position);
    }

    /**
     * Hands the finished screen's result code and intent to the caller's onActivityResult;
     * receiveResult uses the started intent to find the request code the caller asked with.
     */
    private static void returnResult(Activity from, Intent started, Activity finished) {
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Taps a photo slot and answers the picker the way LoadImageActivity does: by its broadcast. */
    private void pick(Activity screen, AdapterView<?> grid, int slot) throws Exception {
        // Tapping the slot must start LoadImageActivity (started checks this), but that picker is
        // never run; the reply comes from the broadcast instead.
        itemClick(grid, slot);
        started(screen, LoadImageActivity.class);
        // Each call gets its own zoom copy, so picks over several slots never share one zoomed
        // file, and the shared photo is left untouched.
        File copy = File.createTempFile("zoom", ".jpg");
        java.nio.file.Files.copy(photo.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        BitmapInfo info = new BitmapInfo();
        info.setImagePath(photo.getPath());
        info.setZoomPath(copy.getPath());
        ArrayList<BitmapInfo> data = new ArrayList<>();
        data.add(info);
        // The same action and "data" extra that UserInfoActivity's avatar test also broadcasts;
        // the list holds a single entry.
        Intent intent = new Intent(screen.getString(R.string.broadcast_action2)).putExtra("data", data);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling runs the screen's receiver
        // before pick returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The dialog opened by tapping the field is given the date through updateDate; Calendar months
     * start at 0, the same as DatePicker's, so no shift is needed. The positive button fires the
     * date-set listener, and idling lets its toast or prompt appear before the assertions run.
     */
    private static void pickDate(Activity a, int id, Calendar day) {
        click(a, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Today in the default time zone moved by whole days, rolling over months and years: -1 is
     * yesterday, 0 is today, 365 is one year ahead.
     */
    private static Calendar daysFromNow(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    /**
     * Every call opens a new login screen and returns the MainActivity that login starts, so a
     * test can sign in as a second driver.
     */
    private MainActivity home(String phone) throws InterruptedException {
        LoginActivity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), LoginActivity.class);
        type(login, R.id.et_name, phone);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.tv_login);
        return next(login, MainActivity.class);
    }

    private UserPersonalActivity personal() throws InterruptedException {
        MainActivity home = home(PHONE);
        click(home, R.id.tv_bar_left);
        return next(home, UserPersonalActivity.class);
    }

    /**
     * statusList fills once the hub's status request has been answered; until then the status
     * texts would still show their starting values.
     */
    private AuthenticationActivity hub(UserPersonalActivity personal) throws InterruptedException {
        click(personal, R.id.tv_vehicle);
        AuthenticationActivity hub = next(personal, AuthenticationActivity.class);
        waitFor(() -> hub.statusList.size() > 0);
        return hub;
    }

    /** The phone's gallery as LoadImageActivity reads it: the media provider's image rows (file paths), newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * A file's index in this list is its row id, because insert appends and returns size minus
         * one.
         */
        final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        /**
         * Selection and sort order are ignored; rows come out in reverse insertion order, with
         * only the DATA path column. With two files the rows are 1.jpg then 0.jpg.
         */
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (int i = files.size() - 1; i >= 0; i--) rows.addRow(new Object[]{files.get(i).getPath()});
            return rows;
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            // Only the path is set aside, as DCIM/<count>.jpg under external storage; the file is
            // created later by whoever writes to it, through openFile or by gallery() copying into
            // it.
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + files.size() + ".jpg");
            file.getParentFile().mkdirs();
            files.add(file);
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        /**
         * Turns the id back into a list index; an id that insert never handed out throws
         * IndexOutOfBoundsException.
         */
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Claims one row changed without storing anything.
         */
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 1; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
    }

    /** A gallery holding the test photo, readable by the app. */
    private Gallery gallery() throws Exception {
        // The picker reads the gallery only once this permission is granted, so it is granted
        // before any screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registered under the "media" authority, so MediaStore.Images URIs resolve to this
        // provider.
        Gallery gallery = Robolectric.setupContentProvider(Gallery.class, "media");
        // insert only reserves 0.jpg; the copy on the next line creates it from the test photo.
        gallery.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        java.nio.file.Files.copy(photo.toPath(), gallery.files.get(0).toPath());
        return gallery;
    }

    /** Taps the tick of a photo in the picker's grid (position 0 is the camera). */
    private static void tick(GridView photos, int position) {
        // A fresh row view is built for the position and its tick is clicked, which relies on the
        // adapter wiring the click inside getView.
        photos.getAdapter().getView(position, null, photos).findViewById(R.id.iv_choice).performClick();
    }

    /** Ticks the newest photo of the picker and confirms it. */
    private static void choose(LoadImageActivity picker) throws InterruptedException {
        GridView photos = picker.findViewById(R.id.gridview);
        // A count above 1 means at least one photo follows the camera cell, so position 1 is the
        // newest photo.
        waitFor(() -> photos.getAdapter().getCount() > 1);
        tick(photos, 1);
        click(picker, R.id.tv_bar_right);
        waitFor(picker::isFinishing);
        // Idling delivers what the finishing picker hands back to the screen that opened it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo slot of a certification screen and chooses the photo in the picker it opens. */
    private static void pickInGallery(Activity screen, AdapterView<?> grid, int slot) throws InterruptedException {
        itemClick(grid, slot);
        choose(next(screen, LoadImageActivity.class));
    }

    @Test
    public void avatarUploadAndHomeAddress() throws Exception {
        UserPersonalActivity personal = personal();
        // A level text of "0" shows the personal data has arrived from the servers.
        waitFor(() -> text(personal, R.id.tv_level).equals("0"));
        click(personal, R.id.upload_image);
        Intent infoIntent = started(personal, UserInfoActivity.class);
        UserInfoActivity info = open(infoIntent, UserInfoActivity.class);
        waitFor(() -> text(info, R.id.tv_phone).equals(PHONE));
        // Skips the picker: the broadcast gives UserInfoActivity a zoomed file directly, and
        // avatarModified goes true once it has handled it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(info.getString(R.string.broadcast_action2))
                .putExtra("data", new ArrayList<>(java.util.List.of(zoom(photo)))));
        waitFor(() -> info.avatarModified);
        // The result intent is read after finish, which is where the screen records that the
        // avatar changed.
        info.finish();
        assertTrue(shadowOf(info).getResultIntent().getBooleanExtra("isModifyAvatar", false));

        click(personal, R.id.tv_personal);
        PersonalActivity settings = next(personal, PersonalActivity.class);
        click(settings, R.id.tv_home);
        Intent poiIntent = started(settings, PoiSearchActivity.class);
        PoiItem home = new PoiItem("1", new LatLonPoint(39.9, 116.4), "望京花园", "");
        // Plays the part of PoiSearchActivity returning RESULT_OK with a chosen place; the address
        // then has to reach the shared user info and a newly opened settings screen.
        shadowOf(settings).receiveResult(poiIntent, Activity.RESULT_OK, new Intent().putExtra("poi_item", home));
        waitFor(() -> "望京花园".equals(AppManager.getInstance().getUserInfo().getElocation()));
        PersonalActivity again = open(new Intent(personal, PersonalActivity.class), PersonalActivity.class);
        waitFor(() -> text(again, R.id.tv_home_address).equals("望京花园"));
    }

    /**
     * Only the zoom path is set; the image path is left unset.
     */
    private static BitmapInfo zoom(File f) {
        BitmapInfo info = new BitmapInfo();
        info.setZoomPath(f.getPath());
        return info;
    }

    /** While the operator has stopped the service, the personal page shows the backend's message and closes. */
    @Test
    public void personalPageClosesWhileTheServiceIsStopped() throws Exception {
        // The servers report the service as stopped with two messages, and the test expects the
        // second one as the toast.
        servers.stopService("暂停收款", "暂停使用");
        try {
            MainActivity home = home(PHONE);
            // The personal page is tapped only after DynamicVoiceState reports voice as on for the
            // home screen.
            waitFor(() -> DynamicVoiceState.isVoiceEnabled(home));
            click(home, R.id.tv_bar_left);
            UserPersonalActivity personal = next(home, UserPersonalActivity.class);
            // The page closes itself as soon as it is created.
            assertTrue(personal.isFinishing());
            assertEquals("暂停使用", ShadowToast.getTextOfLatestToast());
        } finally {
            // The static flag lives as long as the class loader, so it is switched off through
            // reflection even when an assertion fails.
            java.lang.reflect.Field on = DynamicVoiceState.class.getDeclaredField("enabled");
            on.setAccessible(true);
            on.set(null, false);
        }
    }

    /**
     * Checks the basic form in order: the company cannot be picked before a city, a city search
     * narrows the list, and the chosen city fills in the branch office, after which the hub shows
     * the saved section as pending and the hub's own submit marks it approved.
     */
    @Test
    public void basicInfoSavedAndSubmittedForReview() throws Exception {
        AuthenticationActivity hub = hub(personal());
        assertEquals("必填", text(hub, R.id.tv_basic));
        click(hub, R.id.ll_basic);
        Intent basicIntent = started(hub, BasicActivity.class);
        BasicActivity basic = open(basicIntent, BasicActivity.class);
        type(basic, R.id.et_name, "张三");
        click(basic, R.id.tv_the);
        assertEquals("请先选择服务城市", ShadowToast.getTextOfLatestToast());
        click(basic, R.id.tv_city);
        Intent cityIntent = started(basic, SelectCityActivity.class);
        SelectCityActivity cities = open(cityIntent, SelectCityActivity.class);
        ListView cityList = cities.findViewById(R.id.lv_city);
        // Six cities with "B" as the index letter at the top show the list has loaded; searching
        // "sh" then leaves exactly one row.
        waitFor(() -> cityList.getAdapter() != null && cityList.getAdapter().getCount() == 6);
        waitFor(() -> text(cities, R.id.tv_top_text).equals("B"));
        type(cities, R.id.et_search, "sh");
        assertEquals(1, cityList.getAdapter().getCount());
        itemClick(cityList, 0);
        returnResult(basic, cityIntent, cities);
        waitFor(() -> text(basic, R.id.tv_branch_office).equals("上海分公司"));
        click(basic, R.id.tv_the);
        Intent ownedIntent = started(basic, OwnedCompanyActivity.class);
        OwnedCompanyActivity owned = open(ownedIntent, OwnedCompanyActivity.class);
        ListView ownedList = owned.findViewById(R.id.lv_owned);
        waitFor(() -> ownedList.getAdapter() != null && ownedList.getAdapter().getCount() == 2);
        // Position 1 is the second of the two companies, and its name fills the company field.
        itemClick(ownedList, 1);
        returnResult(basic, ownedIntent, owned);
        assertEquals("上海顺风出租汽车公司", text(basic, R.id.tv_the));
        click(basic, R.id.rl_female);
        click(basic, R.id.tv_commit);
        confirm();
        waitFor(basic::isFinishing);
        returnResult(hub, basicIntent, basic);
        waitFor(() -> text(hub, R.id.tv_basic).equals("待审核"));

        click(hub, R.id.tv_bar_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.textCommit).performClick();
        waitFor(() -> text(hub, R.id.tv_basic).equals("审核通过"));
    }

    /**
     * Images are checked per grid: three photos in the main grid still get the missing-image toast
     * until the second grid has its two.
     */
    @Test
    public void vehicleLicenceWithVinLookupAndColour() throws Exception {
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_travel);
        Intent intent = started(hub, DrivingLicenseActivity.class);
        DrivingLicenseActivity licence = open(intent, DrivingLicenseActivity.class);
        waitFor(() -> licence.loadedFlag == 1);
        for (int i = 0; i < 3; i++) pick(licence, licence.gridView, i);
        click(licence, R.id.tv_commit);
        assertEquals("请选择证件图片!", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) pick(licence, licence.secondaryGridView, i);
        // This VIN and the next differ only in the 9th character, the check-digit position of the
        // VIN standard: the first fails that check with a toast, and the second triggers a lookup
        // that fills in the brand and model.
        type(licence, R.id.et_vin, "LSVAU2180N2183290");
        waitFor(() -> "车辆识别代号校验位有误".equals(ShadowToast.getTextOfLatestToast()));
        type(licence, R.id.et_vin, "LSVAU2182N2183290");
        waitFor(() -> text(licence, R.id.tv_brand_name).equals("大众"));
        assertEquals("帕萨特 330TSI 精英版", text(licence, R.id.tv_standard_name));
        click(licence, R.id.tv_car_color);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.list) != null);
        Dialog colours = ShadowDialog.getLatestDialog();
        // Position 9 of the colour list is black.
        itemClick(colours.findViewById(R.id.list), 9);
        assertEquals("黑", text(licence, R.id.tv_car_color));
        type(licence, R.id.et_plate_no, "京A12345");
        type(licence, R.id.et_owner, "张三");
        type(licence, R.id.et_register_date, "2019-05-01");
        type(licence, R.id.et_passenger_num, "5");
        click(licence, R.id.tv_commit);
        confirm();
        waitFor(licence::isFinishing);
        returnResult(hub, intent, licence);
        waitFor(() -> text(hub, R.id.tv_travel).equals("待审核"));

        // Reopening the licence screen must load back the plate, date and VIN that were just
        // submitted.
        click(hub, R.id.ll_travel);
        DrivingLicenseActivity reopened = next(hub, DrivingLicenseActivity.class);
        waitFor(() -> reopened.loadedFlag == 1);
        assertEquals("京A12345", text(reopened, R.id.et_plate_no));
        assertEquals("2019-05-01", text(reopened, R.id.et_register_date));
        assertEquals("LSVAU2182N2183290", text(reopened, R.id.et_vin));
    }

    @Test
    public void idCardChecksSexAndDatesAgainstToday() throws Exception {
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_identity);
        Intent intent = started(hub, IdentityCardActivity.class);
        IdentityCardActivity card = open(intent, IdentityCardActivity.class);
        // Sets what the recognition service returns for the front side; the sex "男性" is later
        // rejected by the form, and "男" is accepted.
        servers.cardInPicture("name", "张三", "sex", "男性", "nationality", "汉", "birth", "19491231",
                "address", "北京市朝阳区", "num", "11010519491231002X");
        for (int i = 0; i < 3; i++) pick(card, card.gridView, i);
        // The front side's picture goes to the recognition service, which fills the form.
        waitFor(() -> text(card, R.id.et_identifierno).equals("11010519491231002X"));
        // Recognition turns the date 19491231 into the form's dashed format.
        assertEquals("1949-12-31", text(card, R.id.et_birth));
        click(card, R.id.tv_commit);
        assertEquals("性别填写有误", ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_sex, "男");
        // A birth date of today is refused and the recognised date stays in place.
        pickDate(card, R.id.et_birth, daysFromNow(0));
        assertEquals("选择时间不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("1949-12-31", text(card, R.id.et_birth));
        // A validity date of today is refused and the field is cleared; tomorrow is accepted.
        pickDate(card, R.id.et_valid, daysFromNow(0));
        assertEquals("选择时间不能小于于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(card, R.id.et_valid));
        pickDate(card, R.id.et_valid, daysFromNow(1));
        click(card, R.id.tv_commit);
        confirm();
        waitFor(card::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Seven licence classes are offered, with C1 at position 0; an end date of yesterday shows the
     * expired prompt, and a first-issue date one day after the start date is refused until the two
     * are equal.
     */
    @Test
    public void drivingLicenceClassesAndFirstIssueBeforeStart() throws Exception {
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_drive);
        DrivingLicenceActivity licence = next(hub, DrivingLicenceActivity.class);
        for (int i = 0; i < 2; i++) pick(licence, licence.gridView, i);
        click(licence, R.id.et_vehicle_type);
        ListView classes = ShadowDialog.getLatestDialog().findViewById(R.id.list);
        assertEquals(7, classes.getAdapter().getCount());
        itemClick(classes, 0);
        assertEquals("C1", text(licence, R.id.et_vehicle_type));
        type(licence, R.id.et_name, "张三");
        type(licence, R.id.et_num, "110105194912310021");
        type(licence, R.id.et_first_date, "2015-03-02");
        type(licence, R.id.et_start_date, "2015-03-01");
        pickDate(licence, R.id.et_end_date, daysFromNow(-1));
        assertEquals("驾驶证认证截止时间已过，请重新选择", text(licence, R.id.tv_prompt));
        pickDate(licence, R.id.et_end_date, daysFromNow(365));
        click(licence, R.id.tv_commit);
        assertEquals("初次领证日期填写有误!", ShadowToast.getTextOfLatestToast());
        type(licence, R.id.et_first_date, "2015-03-01");
        click(licence, R.id.tv_commit);
        confirm();
        waitFor(licence::isFinishing);
    }

    // The camera's photo is put into the gallery through MediaStore.insertImage, which decodes with ImageDecoder.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void avatarFromTheCameraOrGalleryWithPreview() throws Exception {
        // One gallery photo gives the picker two cells: the camera and that photo.
        Gallery gallery = gallery();
        UserPersonalActivity personal = personal();
        click(personal, R.id.upload_image);
        UserInfoActivity info = next(personal, UserInfoActivity.class);
        click(info, R.id.rl_head_image);
        ShadowDialog.getLatestDialog().findViewById(R.id.fl_picture).performClick();
        LoadImageActivity picker = next(info, LoadImageActivity.class);
        GridView photos = picker.findViewById(R.id.gridview);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        itemClick(photos, 0);
        // Robolectric does not answer permission requests, so the permission is granted and the
        // callback is called by hand.
        ShadowActivity.PermissionsRequest ask = shadowOf(picker).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        picker.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Plays the camera by writing a 30 by 40 JPEG to the path the picker chose; the result
        // carries null data, so the picker has to rely on its own photoPath.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(picker.photoPath));
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> photos.getAdapter().getCount() == 3);
        // The camera shot is inserted as the gallery's second file and, since rows come newest
        // first, shows up as images[0].
        assertEquals(gallery.files.get(1).getPath(), picker.images.get(0).getImagePath());

        // Grid position 2 is the older photo, the second of two images, so the preview opens on
        // page 2 of 2.
        itemClick(photos, 2);
        ImagePreviewActivity preview = next(picker, ImagePreviewActivity.class);
        assertEquals("2/2", text(preview, R.id.tv_current_page) + "/" + text(preview, R.id.tv_count));
        ((ViewPager) preview.findViewById(R.id.vp)).setCurrentItem(0);
        assertEquals("1", text(preview, R.id.tv_current_page));

        // ticked, unticked and ticked again: the new pick is shrunk and counted again
        tick(photos, 1);
        // After one tick one photo is picked; two more taps untick and tick again, leaving one
        // picked for the confirm.
        waitFor(() -> picker.pickedCount == 1);
        tick(photos, 1);
        tick(photos, 1);
        click(picker, R.id.tv_bar_right);
        waitFor(() -> info.avatarModified);
    }

    /**
     * Commit checks in order: both photos, then the certificate number, then an expired end date
     * in the prompt; the reopened screen must show both photos and the issuing authority.
     */
    @Test
    public void qualificationPhotosChecksAndHelp() throws Exception {
        gallery();
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_practitioners);
        Intent intent = started(hub, QualificationActivity.class);
        QualificationActivity card = open(intent, QualificationActivity.class);
        click(card, R.id.tv_bar_right);
        assertEquals("帮助", text(next(card, VehicleHelpActivity.class), R.id.tv_bar_title));
        pickInGallery(card, card.gridView, 0);
        click(card, R.id.tv_commit);
        assertEquals("请选择证件图片!", ShadowToast.getTextOfLatestToast());
        pickInGallery(card, card.gridView, 1);
        click(card, R.id.tv_commit);
        assertEquals("请填写从业资格证号", ShadowToast.getTextOfLatestToast());
        type(card, R.id.et_qualification_id, "110105194912310021");
        type(card, R.id.et_certification, "北京市交通委员会");
        pickDate(card, R.id.et_start_date, daysFromNow(-30));
        pickDate(card, R.id.et_end_date, daysFromNow(-1));
        assertEquals("从业资格认证截止时间已过，请重新选择", text(card, R.id.tv_prompt));
        pickDate(card, R.id.et_end_date, daysFromNow(365));
        click(card, R.id.tv_commit);
        confirm();
        waitFor(card::isFinishing);
        returnResult(hub, intent, card);
        waitFor(() -> text(hub, R.id.tv_practitioners).equals("待审核"));

        click(hub, R.id.ll_practitioners);
        QualificationActivity again = next(hub, QualificationActivity.class);
        waitFor(() -> again.bitmapInfos.size() == 2);
        assertEquals("北京市交通委员会", text(again, R.id.et_certification));
    }

    @Test
    public void transportPromptsFollowTheFormAndSave() throws Exception {
        gallery();
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_road);
        Intent intent = started(hub, TransportActivity.class);
        TransportActivity road = open(intent, TransportActivity.class);
        pickInGallery(road, road.gridView, 1);
        // Photos are kept by slot, not by order: picking slot 1 first leaves only key 1.
        assertEquals(Set.of(1), road.bitmapInfos.keySet());
        pickInGallery(road, road.gridView, 0);
        type(road, R.id.et_owner, "张三");
        type(road, R.id.et_license_plate, "京A12345");
        type(road, R.id.et_colour, "蓝");
        type(road, R.id.et_seat, "5");
        type(road, R.id.et_size, "4800*1800*1450");
        type(road, R.id.et_cartype, "小型轿车");
        // Commit names the first empty field: issuing authority, then certificate number, then the
        // date.
        click(road, R.id.tv_commit);
        assertEquals("请填写核发机关", ShadowToast.getTextOfLatestToast());
        type(road, R.id.et_issuing_organ, "北京市交通委员会");
        click(road, R.id.tv_commit);
        assertEquals("请填写道路运输证号", ShadowToast.getTextOfLatestToast());
        type(road, R.id.et_issuing, "京交运管110105000001号");
        click(road, R.id.tv_commit);
        // the date is the certificate's last valid day: loaded from TransDateStop, sent as validStop
        assertEquals("请填写起始日期", ShadowToast.getTextOfLatestToast());
        pickDate(road, R.id.et_date, daysFromNow(365));
        click(road, R.id.tv_commit);
        confirm();
        waitFor(road::isFinishing);
        returnResult(hub, intent, road);
        waitFor(() -> text(hub, R.id.tv_road).equals("待审核"));

        click(hub, R.id.ll_road);
        TransportActivity again = next(hub, TransportActivity.class);
        waitFor(() -> again.bitmapInfos.size() == 2);
        assertEquals("京交运管110105000001号", text(again, R.id.et_issuing));
        assertEquals("小型轿车", text(again, R.id.et_cartype));
    }

    /**
     * An end date before the start date passes the form but comes back as "日期异常" in the prompt
     * with the screen still open; moving the start earlier lets the second commit go through.
     */
    @Test
    public void insuranceRefusedForItsDatesThenSentAgain() throws Exception {
        gallery();
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_undertaker);
        Intent intent = started(hub, UndertakerActivity.class);
        UndertakerActivity policy = open(intent, UndertakerActivity.class);
        click(policy, R.id.rl_insurance);
        choose(next(policy, LoadImageActivity.class));
        waitFor(() -> policy.findViewById(R.id.tv_insurance).getVisibility() == View.GONE);
        type(policy, R.id.et_insure, "张三");
        type(policy, R.id.et_license_plate, "京A12345");
        type(policy, R.id.et_policy, "PDAA2019110000000001");
        pickDate(policy, R.id.et_start_date, daysFromNow(10));
        pickDate(policy, R.id.et_end_date, daysFromNow(5));
        click(policy, R.id.tv_commit);
        confirm();
        waitFor(() -> text(policy, R.id.tv_prompt).equals("日期异常"));
        // sent again with the photo the first attempt renamed
        pickDate(policy, R.id.et_start_date, daysFromNow(-10));
        click(policy, R.id.tv_commit);
        confirm();
        waitFor(policy::isFinishing);
        returnResult(hub, intent, policy);
        waitFor(() -> text(hub, R.id.tv_undertaker).equals("待审核"));

        click(hub, R.id.ll_undertaker);
        UndertakerActivity again = next(hub, UndertakerActivity.class);
        // The reopened screen has loaded its photo once photoFile is set.
        waitFor(() -> again.photoFile != null);
        assertEquals("PDAA2019110000000001", text(again, R.id.et_policy));
    }

    @Test
    public void insuranceScreenLetsGoOfItsPhotoReceiverWhenClosed() throws Exception {
        AuthenticationActivity hub = hub(personal());
        click(hub, R.id.ll_undertaker);
        String action = hub.getString(R.string.broadcast_action2);
        // Counts the app's registered receivers that listen for the photo broadcast action.
        java.util.function.LongSupplier receivers = () -> shadowOf(RuntimeEnvironment.getApplication())
                .getRegisteredReceivers().stream().filter(r -> r.getIntentFilter().hasAction(action)).count();
        long before = receivers.getAsLong();
        // The screen is built through setup and then destroyed at once; an unchanged count means
        // it unregisters on destroy whatever it registered on create.
        Robolectric.buildActivity(UndertakerActivity.class, started(hub, UndertakerActivity.class)).setup().destroy();
        assertEquals(before, receivers.getAsLong());
    }

    @Test
    public void cityChosenForThePoiSearch() throws Exception {
        // A second driver, logged in through the same form, so this test does not use PHONE.
        servers.addDriver("13800000098", PASSWORD, true);
        MainActivity home = home("13800000098");
        // today's figures have come
        waitFor(() -> !text(home, R.id.tv_income).equals("0"));
        click(home, R.id.fl_pattern);
        ModeSetActivity mode = next(home, ModeSetActivity.class);
        click(mode, R.id.tv_choose_position);
        ChoosePositionActivity position = next(mode, ChoosePositionActivity.class);
        click(position, R.id.tv_choose_city);
        Intent intent = started(position, ChooseCityActivity.class);
        ChooseCityActivity cities = open(intent, ChooseCityActivity.class);
        ListView list = cities.findViewById(R.id.lv_city);
        waitFor(() -> list.getAdapter().getCount() == 6);
        // Searching "gz" narrows the six cities to one; the click goes to the row's text view,
        // where the selection is handled.
        type(cities, R.id.sv_search, "gz");
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_text).performClick();
        returnResult(position, intent, cities);
        assertEquals("广州", text(position, R.id.tv_choose_city));
    }
}

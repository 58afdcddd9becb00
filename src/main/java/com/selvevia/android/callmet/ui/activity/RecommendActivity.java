/*
 * Screen for sharing a referral link. init() builds a base share URL from the server address, the
 * current user's phone number and the last known coordinates, and the two tabs choose a type
 * suffix that is appended to it. The same URL plus suffix is then sent as a WeChat web-page
 * message, handed to shareToQQ, or encoded into a QR code shown in a bottom dialog. The WeChat API
 * object is created and registered in init(), before any click can use it.
 */
package com.selvevia.android.callmet.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevia.android.callmet.R;
import com.selvevia.android.callmet.manage.AppManager;
import com.selvevia.android.callmet.ui.base.BaseActivity;
import com.selvevia.android.callmet.util.CommonUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class RecommendActivity extends BaseActivity {

    private TextView tvRecommendPassengers;//推荐乘客
    private TextView tvRecommendDriver;//推荐司机
    private TextView tvWechat;//微信
    private TextView tvQrCode;//二维码
    private TextView tvQq;//qq
    private IWXAPI wxApi;
    /**
     * Target scene for WeChat requests. 0 is SendMessageToWX.Req.WXSceneSession, the chat screen,
     * and nothing in this class changes it.
     */
    private int scene = 0;
    private ImageView logoView;
    /**
     * Base link without the type suffix. With a null current user it ends at driver_phone= and
     * carries no coordinates.
     */
    private String shareUrl;
    private String shareImageUrl;
    private String shareTitle;
    private String shareDescription;
    /**
     * Starts as the passenger type, so a share made before any tab click uses "&type=01". The tab
     * handlers switch it between "01" and "02".
     */
    private String shareTypeSuffix = "&type=01";

    /**
     * getPackageInfo throws when the package is absent, so any exception is taken to mean WeChat
     * is not installed.
     */
    private boolean isWeChatInstalled() {
        try {
            // 检查微信是否安装
            getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int initLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initData(Bundle bundle) {
    }

    @Override
    public void init() {
        super.init();
        // 初始化微信SKD
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        shareTitle = "畅途约车";
        shareDescription = "畅途约车司机推荐有奖";
        // Built once here, so a later change of user or location is not reflected in the link
        // until the screen runs init() again.
        shareUrl = AppManager.serverUrl + "shareview.jsp?driver_phone=" + (getCurrentUser() == null ? "" : getCurrentUser().getPhoneNo() + "&longitude=" + AppManager.getInstance().getLocationInfo().getLongitude() + "&latitude=" + AppManager.getInstance().getLocationInfo().getLatitude());
    }

    @Override
    public void initTopBar(View view, TextView barLeft, TextView title, TextView barRight) {
        title.setText("推荐有奖");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        tvWechat.setOnClickListener(this);
        tvQrCode.setOnClickListener(this);
        tvQq.setOnClickListener(this);
        tvRecommendPassengers.setOnClickListener(this);
        tvRecommendDriver.setOnClickListener(this);
    }

    @Override
    public void initView(Bundle savedInstance) {
        tvRecommendPassengers = (TextView) findViewById(R.id.tv_recommend_passengers);
        tvRecommendDriver = (TextView) findViewById(R.id.tv_recommend_driver);
        tvWechat = (TextView) findViewById(R.id.tv_wechat);
        tvQrCode = (TextView) findViewById(R.id.tv_qr_code);
        tvQq = (TextView) findViewById(R.id.tv_qq);
        logoView = (ImageView) findViewById(R.id.iv_logo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_recommend_passengers:
                // Passenger tab: highlights itself, resets the driver tab to white and swaps the
                // logo. Every share made afterwards carries type 01 until the driver tab is
                // chosen.
                shareTypeSuffix = "&type=01";
                tvRecommendPassengers.setBackgroundResource(R.color.gray_f4f4f4);
                tvRecommendDriver.setBackgroundColor(Color.WHITE);
                logoView.setImageResource(R.mipmap.join);
                break;
            case R.id.tv_recommend_driver:
                // Driver tab: the mirror of the passenger case, setting type 02 and the driver
                // logo.
                shareTypeSuffix = "&type=02";
                tvRecommendDriver.setBackgroundResource(R.color.gray_f4f4f4);
                tvRecommendPassengers.setBackgroundColor(Color.WHITE);
                logoView.setImageResource(R.mipmap.join_driver);
                break;
            case R.id.tv_wechat:
                if (isWeChatInstalled()) {
                    //初始化WXWebPageAAPI
                    WXWebpageObject webPage = new WXWebpageObject();
                    // The final link is the base URL plus suffix, e.g.
                    // ...shareview.jsp?driver_phone=P&longitude=X&latitude=Y&type=02 after the
                    // driver tab.
                    webPage.webpageUrl = shareUrl + shareTypeSuffix;
                    WXMediaMessage msg = new WXMediaMessage(webPage);
                    msg.title = shareTitle;
                    msg.description = shareDescription;

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.wxlogo);
                    // The thumbnail is scaled to 150x150 and PNG-encoded into thumbData. The
                    // decoded original is recycled after the scaled copy is made.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = CommonUtils.bitmapToPngBytes(thumbBmp, true);
                    // 构造一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Gives "webpage" followed by the current millisecond time, so shares made in
                    // different milliseconds get different transaction ids.
                    req.transaction = buildTransaction("webpage");
                    //transaction用于唯一标识一个请求
                    req.message = msg;
                    req.scene = scene;//发送到聊天界面——WXSceneSession， 发送到朋友圈——WXSceneTimeline， 添加到微信收藏——WXSceneFavorite
                    wxApi.sendReq(req);
                } else {
                    Toast.makeText(this, "请检查微信是否安装!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_qq:
                String url = shareUrl + shareTypeSuffix;
                shareToQQ(shareTitle, shareDescription, url, shareImageUrl);
                break;
            case R.id.tv_qr_code:
                // Width and height are in pixels. createQrBitmap returns null if ZXing cannot
                // encode the text.
                Bitmap bitmap = createQrBitmap(shareUrl + shareTypeSuffix, 400, 400);
                showQrDialog(this, bitmap);
                break;
        }
    }

    private String buildTransaction(final String type) {
        // A null type yields just the millisecond timestamp.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    private Bitmap createQrBitmap(String content, int widthPx, int heightPx) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        //指定编码
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPx, heightPx, hints);
            // The int 0 is black with zero alpha, and 0xffffffff is opaque white. RGB_565 keeps no
            // alpha, so the zero pixels come out black.
            int[] pixels = new int[widthPx * heightPx];
            for (int y = 0; y < heightPx; y++) {
                for (int x = 0; x < widthPx; x++) {
                    // Row-major layout: cell (x, y) goes to index y * widthPx + x, so with widthPx
                    // 400 the cell (3, 2) lands at 803.
                    if (matrix.get(x, y)) {
                        //设置黑色
                        pixels[y * widthPx + x] = 0;
                    } else {
                        //设置白色
                        pixels[y * widthPx + x] = 0xffffffff;
                    }
                }
            }
            // 产生一个Bitmap
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, widthPx, widthPx, heightPx, Bitmap.Config.RGB_565);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so the caller receives null instead of a bitmap.
        return null;
    }

    /**
     * 底部二维码dialog
     */
    private void showQrDialog(Context context, Bitmap bitmap) {
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.qr_code_dialog);
        ImageView ivQrCode = (ImageView) dialog.findViewById(R.id.iv_qr_code);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        ivQrCode.setImageBitmap(bitmap);
        // The cancel text closes the dialog through RecommendDismissListener, which is handed the
        // dialog itself.
        tvCancel.setOnClickListener(new RecommendDismissListener(this, dialog));
        // 设置宽度填充整个屏幕
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        Window window = dialog.getWindow();
        // Setting the full display width and bottom gravity before show() makes the dialog a
        // full-width sheet anchored to the bottom of the screen.
        window.getAttributes().width = size.x;
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.BottomPopupAnimation);// 动画
        dialog.show();
    }
}

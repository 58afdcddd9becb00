/*
 * Resolves every API endpoint once, when the class first loads. The static block applies the
 * environment from AppFlags.envMode, which sets baseUrl and the push server address, then appends
 * fixed paths to rootUrl to fill the final URL fields. setEnvironment can be called later and
 * updates baseUrl, rootUrl and the push server. The final endpoint fields keep the strings built
 * at load time. At load, a number other than 1, 2 or 3 keeps the initial test address and leaves
 * the push server unchanged.
 */
package app.settings;

import com.selvevia.android.callmet.express.push.service.PushRemoteService;

public class ServerUrls {

    /**
     * Copied from AppFlags at load. setEnvironment overwrites it with whatever value it receives.
     */
    public static int environment = AppFlags.envMode;

    /**
     * Initial value. setEnvironment replaces it only for 1, 2 or 3.
     */
    public static String baseUrl = "http://api-test.example/";
    /**************************************接口地址************************************/
    public static String rootUrl;
    /**
     * 获取登录验证码地址
     */
    public static final String authCodeUrl;
    public static final String phoneCodeUrl;
    /**
     * 检查版本
     */
    public static final String checkVersionUrl;
    public static final String uploadPictureUrl;
    public static final String uploadPictureUrl2;
    public static final String deletePictureUrl;
    /**
     * 司机代驾轨迹
     */
    public static final String listDriverTripUrl;
    /**
     * 申诉
     */
    public static final String appealOrderUrl;

    /**
     * 催账
     */
    public static final String urgePayOrderUrl;

    /**
     * 号码保护回拨电话
     */
    public static final String callMembershipUrl;

    /**
     * 查询的历史通话记录信息
     */
    public static final String queryHistoryBindPhoneUrl;

    /**
     * 校验是否具有提现资质
     */
    public static final String verifyWithdrawUrl;

    /**
     * 获取账户余额
     */
    public static final String accountAmountUrl;

    /**
     * 提交绑定银行卡
     */
    public static final String submitBankCardUrl;

    /**
     * 获取绑定银行卡信息
     */
    public static final String driverBindBankInfoUrl;

    /**
     * 提现
     */
    public static final String doWithdrawUrl;

    /**
     * 获取认证信息
     */
    public static final String driverCertInfoUrl;

    /**
     * 验证码是否开启
     */
    public static final String codeIsOpenUrl;

    /**
     * 获取验证码图片
     */
    public static final String verifyImageUrl;

    /**
     * 请求短信验证码
     */
    public static final String sendVerifySmsCodeUrl;

    /**
     * 提交修改支付密码
     */
    public static final String updatePayPasswordUrl;

    /**
     * 初始化支付密码
     */
    public static final String initUpdatePayPassUrl;

    public static final String withdrawInfoUrl;

    static {
        // Must come before the concatenations below, because they all read rootUrl.
        setEnvironment(environment);
        // Repeats setEnvironment's last step, so rootUrl equals baseUrl before any path is
        // appended.
        rootUrl = baseUrl;
        // Example: with envMode 3, this becomes the https base address followed by "authCode".
        authCodeUrl = rootUrl + "authCode";
        phoneCodeUrl = rootUrl + "Common/GetPhoneCode";
        checkVersionUrl = rootUrl + "Common/CheckVersion";
        uploadPictureUrl = rootUrl + "Common/UploadPicture";
        uploadPictureUrl2 = rootUrl + "Common/UploadPicture2";
        deletePictureUrl = rootUrl + "Picture/Delete";
        listDriverTripUrl = rootUrl + "listDriverTrip";
        appealOrderUrl = rootUrl + "appealOrder";
        urgePayOrderUrl = rootUrl + "urgePayOrder";
        callMembershipUrl = rootUrl + "api/pk/callMembershipFromDriver";
        queryHistoryBindPhoneUrl = rootUrl + "api/pk/queryHistoryBindPhone";
        verifyWithdrawUrl = rootUrl + "api/driver/verifyWithdraw";
        accountAmountUrl = rootUrl + "api/driver/getAccountAmount";
        submitBankCardUrl = rootUrl + "api/driver/auth/bankCard/submit";
        driverBindBankInfoUrl = rootUrl + "api/driver/getDriverBindBankInfo";
        doWithdrawUrl = rootUrl + "api/driver/doWithdraw";
        driverCertInfoUrl = rootUrl + "api/driver/driverCertInfo";
        codeIsOpenUrl = rootUrl + "api/pk/codeIsOpen";
        // Ends with the query key, so callers append the phone number directly.
        verifyImageUrl = rootUrl + "api/pk/images/getVerify?phone=";
        sendVerifySmsCodeUrl = rootUrl + "api/driver/sendVerifySmsCode";
        updatePayPasswordUrl = rootUrl + "api/driver/updatePayPassword";
        initUpdatePayPassUrl = rootUrl + "api/driver/initUpdatePayPass";
        withdrawInfoUrl = rootUrl + "api/driver/getWithdrawInfo";
    }

    /**
     * Stores env even when it is unknown. Only 1, 2 and 3 change the addresses. For example,
     * setEnvironment(2) points rootUrl at the pre address and switches the push server to its pre
     * host.
     */
    public static void setEnvironment(int env) {
        environment = env;
        switch (env) {
            case 1:
                baseUrl = "http://api-test.example/";
                // defaultServer is a static field on PushRemoteService, so the change applies to
                // the whole process.
                PushRemoteService.defaultServer = "push-test.example:8019";
                break;
            case 2:
                baseUrl = "http://api-pre.example/";
                PushRemoteService.defaultServer = "push-pre.example:8020";
                break;
            case 3:
                baseUrl = "https://api.example/";
                PushRemoteService.defaultServer = "push.example:5050";
                break;
            default:
                break;
        }
        // Runs for every env, so rootUrl always follows baseUrl, even when the switch matched
        // nothing.
        rootUrl = baseUrl;
    }

}

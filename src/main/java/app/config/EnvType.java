/*
 * Holds the fixed environment number that AppFlags uses as its default.
 */
package app.config;

public final class EnvType {
    /**
     * 环境变量
     */
    public static final Integer ENV_TYPE = 3;//1代表测试环境；2代表预上线环境；3代表线上环境
}

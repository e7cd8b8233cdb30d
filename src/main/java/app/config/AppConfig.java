package app.config;

/**
 * 打包配置类
 * <p>
 * 该类定义了应用的基本配置信息，包括调试状态、版本信息等。
 */
public final class AppConfig {

    /**
     * 是否为调试模式
     */
    public static final boolean DEBUG = false;

    /**
     * 应用包名
     */
    public static final String PACKAGE_NAME = "com.taldador.commonlib";

    /**
     * 构建类型
     */
    public static final String BUILD_TYPE = "release";

    /**
     * 版本号（整数形式）
     */
    public static final int VERSION_CODE = 3;

    /**
     * 版本名称（字符串形式）
     */
    public static final String VERSION_NAME = "1.0.2";

}

package app.config.constant;

/**
 * Tab key 常量。
 */
public interface TabKeys {
    /**
     * These are digit strings, not ints; compare them with equals.
     */
    String TAB_ONE = "1";
    String TAB_TWO = "2";

    /** 首页 */
    String TAB_HOME = "home";
    /** 学习 */
    String TAB_STUDY = "study";
    /** 课程 */
    String TAB_COURSE = "course";
    /** 服务 */
    String TAB_SERVICE = "service";
    /** 我的 */
    String TAB_MY = "my";

    /** 排行榜 */
    String TAB_LEADERBOARD = "leaderboard";
    /** 课程详情 */
    String TAB_COURSE_DETAIL = "course-detail";
}

package app.config.constant;

/**
 * 数字常量定义。
 */
public interface NumericCodes {

    /** 数字 3 */
    int NUM_THREE = 3;

    /** 数字 6 */
    int NUM_SIX = 6;

    /** 数字 10 */
    int NUM_TEN = 10;

    /** 数字 20 */
    int NUM_TWENTY = 20;

    /** 数字 30 */
    int NUM_THIRTY = 30;

}

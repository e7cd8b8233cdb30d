/*
 * Wraps a payload of any type in a new RequestJsonBean together with a freshly constructed
 * HeaderBean, so no two requests share a header object.
 */
package app.common;

import com.taldador.common.beans.RequestJsonBean;

/**
 * 请求体构建工厂。
 */
public class RequestFactory {

    /**
     * 构建标准请求体，header 为新建的 HeaderBean。
     *
     * @param data 业务数据（任意类型/JavaBean）
     */
    public static RequestJsonBean buildRequestBean(Object data) {
        RequestJsonBean requestBody = new RequestJsonBean();
        requestBody.setHeader(new RequestJsonBean.HeaderBean());
        requestBody.setData(data);
        return requestBody;
    }
}

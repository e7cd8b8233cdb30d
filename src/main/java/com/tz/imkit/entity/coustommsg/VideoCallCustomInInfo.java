/*
 * Video-call custom message laid out like VideoCallCustomOutInfo: Gson fills the raw extend
 * string, and extendBean holds its parsed CustomExtendBean form, which only setExtendBean changes.
 */
package com.tz.imkit.entity.coustommsg;

import com.google.gson.annotations.SerializedName;
import com.tz.imkit.entity.CustomExtendBean;

import java.io.Serializable;

public class VideoCallCustomInInfo extends BaseIMCustomMsg implements Serializable {

    @SerializedName("extend")
    public String extend;

    /**
     * This field has no SerializedName, so Gson keys it by the field name itself.
     */
    public CustomExtendBean extendBean;

    public String getExtend() {
        return extend;
    }

    public CustomExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendBean(CustomExtendBean extendBean) {
        this.extendBean = extendBean;
    }
}

/*
 * Custom IM text message whose Gson-mapped extend string holds service details, with extendBean as
 * the typed form of those details. Nothing in this class converts between the two: setExtend and
 * setExtendBean each change only their own field. A caller that parses or rebuilds one must
 * therefore set the other itself.
 */
package com.tz.imkit.entity.coustommsg;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImCustomTextInfo extends BaseIMCustomMsg implements Serializable {
    @SerializedName("extend")
    public String extend;

    /**
     * This field has no SerializedName annotation, so Gson uses the field name extendBean as its
     * JSON key.
     */
    public ExtendBean extendBean;

    public String getExtend() {
        return extend;
    }

    public ExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setExtendBean(ExtendBean extendBean) {
        this.extendBean = extendBean;
    }

    /**
     * Service payload whose fields Gson fills from their annotated keys; ints absent from the JSON
     * stay 0 and strings stay null.
     */
    public static class ExtendBean implements Serializable {

        @SerializedName("serviceName")
        public String serviceName;
        @SerializedName("studentMsg")
        public String studentMsg;
        @SerializedName("teacherMsg")
        public String teacherMsg;

        /**
         * empId and uid are both ints, so a missing key cannot be told apart from an id of 0.
         */
        @SerializedName("empId")
        public int empId;
        @SerializedName("uid")
        public int uid;
        //服务当前状态
        @SerializedName("serviceStatus")
        public int serviceStatus;
        @SerializedName("evaluationUrl")
        public String evaluationUrl;

        public int getEmpId() {
            return empId;
        }

        public String getEvaluationUrl() {
            return evaluationUrl;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public String getStudentMsg() {
            return studentMsg;
        }

        public String getTeacherMsg() {
            return teacherMsg;
        }

        public int getUid() {
            return uid;
        }

        public void setEmpId(int empId) {
            this.empId = empId;
        }

        public void setEvaluationUrl(String evaluationUrl) {
            this.evaluationUrl = evaluationUrl;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public void setStudentMsg(String studentMsg) {
            this.studentMsg = studentMsg;
        }

        public void setTeacherMsg(String teacherMsg) {
            this.teacherMsg = teacherMsg;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

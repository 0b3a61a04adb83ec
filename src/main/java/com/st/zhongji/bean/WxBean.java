/*
 * Read-only holder of the WeChat payment parameters, wrapped one level down in param, with getters
 * only, so the values come from parsing.
 */
package com.st.zhongji.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat payment parameters for an unpaid purchase order. timestamp is in seconds.
 */
public class WxBean {

    private ParamBean param;

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String appid;
        private String noncestr;
        /**
         * package is a Java keyword, so the field is named packageX and this annotation binds it
         * to the JSON key "package" for Gson.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * Kept as text and counted in seconds, unlike the millisecond times in the other beans.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}

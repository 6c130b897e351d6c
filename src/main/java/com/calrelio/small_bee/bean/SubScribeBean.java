package com.calrelio.small_bee.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An order for WeChat pay: its id and the parameters handed to the WeChat SDK unchanged. A refused
 * subscription carries code -1, which callers read from toString().
 */
public class SubScribeBean {
    private int code;
    private String pay_id;
    private PayParams pay_params;

    public String getPay_id() {
        return pay_id;
    }

    public PayParams getPay_params() {
        return pay_params;
    }

    @Override
    public String toString() {
        return "SubScribeBean{" +
                "code=" + code +
                ", pay_id='" + pay_id + '\'' +
                ", pay_params=" + pay_params +
                '}';
    }

    /**
     * WeChat APP-pay fields, signed by the server, so none may be changed.
     */
    public static class PayParams {
        private String appid;
        private String partnerid;
        private String prepayid;
        @SerializedName("package")
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getPackage() {
            return packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}

/*
 * Holds a reply with a message and code plus an info block of six string fields, from appid to
 * sign.
 */
package com.lf.zxld.bean;

public class WxJson {


        public String message;
        public String code;
        public info info;

       public class info {

            public String appid;
            public String partnerid;
            public String prepayid;
            public String noncestr;
            public String timestamp;
            public String sign;
        }


}

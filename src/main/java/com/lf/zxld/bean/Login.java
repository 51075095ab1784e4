package com.lf.zxld.bean;

/**
 * Login and register response. info is null until a business licence is uploaded.
 */
public class Login {

        public String message;
        public int code;
        public data data;

        public class data {

            public String token;
            public info info;

            public class info {

                public String company_name;
                public String business_license;
            }
        }
}

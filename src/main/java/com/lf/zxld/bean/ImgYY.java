package com.lf.zxld.bean;

/**
 * Upload response of the business licence: where the server stored it.
 */
public class ImgYY {

        public String message;
        public int code;
        public data data;

        public class data {

            public String business_license;
        }
}

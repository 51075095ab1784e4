package com.lf.zxld.bean;

/**
 * Response of a published position: its new id.
 */
public class Pubpsition {

        public String message;
        public int code;
        public data data;

        public class data {

            public String id;
        }
}

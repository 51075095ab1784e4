package com.lf.zxld.bean;

/**
 * Plain response: code 200 on success, otherwise message says why.
 */
public class CommResult {

        public String message;
        public int code;
}

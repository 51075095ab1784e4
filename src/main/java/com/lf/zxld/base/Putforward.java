package com.lf.zxld.base;

import java.util.List;

/**
 * Response envelope for a page of wallet records.
 */
public class Putforward {

        public String message;
        public int code;
        public List<putfordata> data;

        public class putfordata {

            public String id;
            public String money;
            public String remark;
            public String create_time;
        }
}

/*
 * Gson shape of the messages response, whose data is a list of items with id, title, content and
 * creation time, all as strings.
 */
package com.lf.zxld.bean;

import java.util.List;

/**
 * The company's messages, under data.
 */
public class Message {

        public String message;
        public int code;
        public List<data> data;

        public class data {

            public String id;
            public String title;
            public String content;
            public String create_time;
        }
}

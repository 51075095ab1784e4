/*
 * Gson shape of the hot-search response: a message, a code and a list of search terms, each
 * carrying only its name.
 */
package com.lf.zxld.bean;

import java.util.List;

/**
 * Hot search terms under data.search_hot.
 */
public class Hotsearch {

        public String message;
        public int code;
        public data data;

        public class data {

            public List<search_hot> search_hot;

            public class search_hot {

                public String name;
            }
        }
}

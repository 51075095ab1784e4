/*
 * Gson shape of a page of positions. The list sits one level down, under data.data, and each entry
 * holds the position's id, name, type, money, work address and description as strings.
 */
package com.lf.zxld.bean;

import java.util.List;

/**
 * A page of the company's positions, under data.data.
 */
public class Positionlist {

        public String message;
        public int code;
        public data data;

        public class data {

            public List<datad> data;

            public class datad {

                public String id;
                public String position_name;
                public String position_type;
                public String position_money;
                public String work_address;
                public String position_describe;
            }
        }
}

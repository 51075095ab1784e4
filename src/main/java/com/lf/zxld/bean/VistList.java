/*
 * Describes a paged server reply as nested public fields: a message and code, then a data block
 * with paging counters and a list of entries, each carrying its own position record. There is no
 * behaviour here, and readers walk the nesting directly, e.g.
 * reply.data.data.get(0).position.position_name.
 */
package com.lf.zxld.bean;

import java.util.List;

public class VistList {


        public String message;
        public String code;
        /**
         * The field, its class and the inner list are all named data, so the chain reply.data.data
         * reaches the entry list.
         */
        public data data;

        public class data {

            public String current_page;
            public String per_page;
            /**
             * The paging counters are kept as strings, so callers must parse them before doing
             * arithmetic.
             */
            public String total;
            public List<datas> data;

            public class datas {

                public String id;
                public String user_id;
                public String position_id;
                public String cancel_time;
                public String remark;
                public String create_time;
                public String work_time_id;
                /**
                 * Only sign_up_status, status and settlement_type are ints; every other field in
                 * these blocks is a string.
                 */
                public int sign_up_status;
                public position position;

                public class position {

                    public String id;
                    public String company_id;
                    public String work_time;
                    public int status;
                    public int settlement_type;
                    public String position_type;
                    public String position_describe;
                    public String personnel_require;
                    public String position_money;
                    public String create_time;
                    public String update_time;
                    public String cancel_time;
                    public String close_data;
                    public String is_delete;
                    public String name;
                    public String phone;
                    public String other;
                    public String recurite_person_num;
                    public String already_sign_up_num;
                    public String position_name;
                    public String work_address;
                }
            }
        }


}

/* Stand-in for the picker's Type (com.jzxiang.pickerview, not served): which wheels show. */
package com.jzxiang.pickerview.data;

public enum Type {
    /** Year, month, day, hour and minute. */
    ALL
}

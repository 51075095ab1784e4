package com.lf.zxld.base;

/**
 * Addresses of the platform: the REST API and the web pages shown in WebActivity.
 */
public class BaseUrl {
    /**
     * The API's base address. The setting zxld.server points it at another server.
     */
    public static final String url = System.getProperty("zxld.server", "http://jobs.example/");

    public static final String positiondetailfrom = "http://jobs.example/position/detail_from?position_id=";
    public static final String update_company_info_from = "http://jobs.example/update_company_info_from";
    public static final String put_forward_list_from = "http://jobs.example/put_forward_list_from";
    public static final String company_info_from = "http://jobs.example/company_info_from";
}

/*
 * Declares the app's HTTP API for Retrofit. Each method maps to one endpoint path, resolved
 * against the base URL of the Retrofit instance that builds the proxy, and returns a Call whose
 * body is turned into the named bean. @FormUrlEncoded POST methods send each @Field as a form
 * pair, GET methods add each @Query to the URL, and the one @Multipart method sends a token part
 * plus a file part. Nothing is sent until the caller executes or enqueues the Call. Company
 * endpoints take the token as an argument.
 */
package com.lf.zxld.interface_net;

import com.lf.zxld.base.Putforward;
import com.lf.zxld.bean.CommResult;
import com.lf.zxld.bean.Hotsearch;
import com.lf.zxld.bean.ImgYY;
import com.lf.zxld.bean.Login;
import com.lf.zxld.bean.Message;
import com.lf.zxld.bean.Positionlist;
import com.lf.zxld.bean.Pubpsition;
import com.lf.zxld.bean.VistList;
import com.lf.zxld.utils.AppSetting;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface PostRequest_Interface {
    /**
     * Interface fields are implicitly public static final, so this is read once, when the
     * interface is first initialised. It keeps that value even after the stored token changes or
     * is cleared at logout. AppSetting.init must have run before then, or the read throws a
     * NullPointerException.
     */
    String token = AppSetting.getInstance().getToken();

    /**
     * Sends only the phone number; Register and set_uppassword take a separate code field with the
     * phone.
     */
    @FormUrlEncoded
    @POST("send/message")
    Call<CommResult> sendmessage(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("register")
    Call<Login> Register( @Field("phone") String phone,
                        @Field("password") String password,
                        @Field("type") String type,
                        @Field("code") String code);

    @FormUrlEncoded
    @POST("login")
    Call<Login> Login(@Field("phone") String phone,
                      @Field("password") String password,
                      @Field("type") String type);

    @FormUrlEncoded
    @POST("set_up/password")
    Call<CommResult> set_uppassword(@Field("phone") String phone,
                                    @Field("password") String password,
                                    @Field("code") String code);

    @FormUrlEncoded
    @POST("set_up/payment")
    Call<CommResult> set_uppayment(@Field("token") String token,
                                    @Field("phone") String phone,
                                    @Field("payment_password") String payment_password);

    @GET("search")
    Call<Hotsearch> search(@Query("token") String token);


    @Multipart
    @POST("upload/business/licese")
    Call<ImgYY> uploadLicense(@Part("token") RequestBody token,
                              @Part MultipartBody.Part file);

    @FormUrlEncoded
    @POST("upload/business/licese")
    Call<CommResult> upload_business(@Field("token") String token,
                                 @Field("business_license") String business_license);

    @FormUrlEncoded
    @POST("add/business/info")
    Call<CommResult> addbusinessinfo(@Field("token") String token,
                                     @Field("company_name") String company_name,
                                     @Field("contacts_name") String contacts_name,
                                     @Field("contact_phone") String contact_phone,
                                     @Field("industry") String industry,
                                     @Field("company_address") String company_address,
                                     @Field("industry_profile") String industry_profile,
                                     @Field("company_info_id") String company_info_id);


    @FormUrlEncoded
    @POST("company/release/position")
    Call<Pubpsition> release_position(@Field("token") String token,
                                      @Field("position_name") String position_name,
                                      @Field("position_type") String position_type,
                                      @Field("position_money") String position_money,
                                      @Field("work_address") String work_address,
                                      @Field("position_describe") String position_describe);

    @GET("company/release/list")
    Call<Positionlist> positionlist(@Query("token") String token,
                                    @Query("page") String page);

    @FormUrlEncoded
    @POST("company/release/status")
    Call<VistList> sign_uplist(@Field("token") String token,
                               @Field("page") String page,
                               @Field("status") String status);

    @FormUrlEncoded
    @POST("company/add_position_info")
    Call<CommResult> company_add_position_info(@Field("token") String token,
                                               @Field("recurite_person_num") String recurite_person_num,
                                               @Field("settlement_type") String settlement_type,
                                               @Field("personnel_require") String personnel_require,
                                               @Field("name") String name,
                                               @Field("phone") String phone,
                                               @Field("work_time") String work_time,
                                               @Field("close_data") String close_data,
                                               @Field("other") String other,
                                               @Field("position_id") String position_id);

    @FormUrlEncoded
    @POST("cancel/company/position")
    Call<CommResult> cancelcompany(@Field("token") String token,
                                   @Field("position_id") String position_id);

    @FormUrlEncoded
    @POST("feedback")
    Call<CommResult> feedback(@Field("token") String token,
                              @Field("content") String content);
    @GET("wallet/list")
    Call<Putforward> walletlist(@Query("token") String token,
                                @Query("page") String page);
    @GET("message_list")
    Call<Message> Message(@Query("token") String token);

}

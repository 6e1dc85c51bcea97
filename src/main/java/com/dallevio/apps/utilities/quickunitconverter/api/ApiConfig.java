/*
 * Declares the Retrofit contract for sending feedback; the caller executes or enqueues the
 * returned Call to get the ResponseModel parsed from the reply.
 */
package com.dallevio.apps.utilities.quickunitconverter.api;

import com.dallevio.apps.utilities.quickunitconverter.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The feedback mail API: one form-encoded POST to "sendmail" under the base address that
 * RetrofitClient reads.
 */
public interface ApiConfig {

    @FormUrlEncoded
    @POST("sendmail")
    Call<ResponseModel> sendMail(@Field("api_key") String apiKey,
                                 @Field("source_code") String sourceCode,
                                 @Field("source_type") String sourceType,
                                 @Field("source_loc") String sourceLoc,
                                 @Field("os") String os,
                                 @Field("app_name") String appName,
                                 @Field("message") String message);
}

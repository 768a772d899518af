/*
 * Declares the server's REST endpoints as a Retrofit interface whose methods return RxJava Single
 * or Completable types, plus string constants that other network classes share for auth, headers
 * and API versions. ApiClientFactory turns it into a live client. AuthInterceptor sends the
 * version header built from these constants and maps the server's reply header back to an
 * ApiVersion. Most write endpoints are multipart POSTs that also carry
 * fields_to_get_updated_values, field_ids, trackor_ids and last_update_ts parts.
 */
package com.sellezo.android.mobile.trackor.network;

import com.sellezo.android.mobile.trackor.vo.ServerInfo;
import com.sellezo.android.mobile.trackor.vo.UserSettings;
import com.sellezo.android.mobile.trackor.vo.cf.FormValCf;
import com.sellezo.android.mobile.trackor.vo.wf.ApiVersion;
import com.sellezo.android.mobile.trackor.vo.wf.SelectorData;
import com.sellezo.android.mobile.trackor.vo.wf.WfMultiElectronicFileSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfStep;
import com.sellezo.android.mobile.trackor.vo.wf.WfSubmitResult;
import com.sellezo.android.mobile.trackor.vo.wf.WfTemplate;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldSpec;
import com.sellezo.android.mobile.trackor.vo.wf.WfUpdateFieldsResult;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Collection;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import pl.gumyns.retrofit_progress.ProgressListener;
import pl.gumyns.retrofit_progress.annotation.DownloadProgress;
import pl.gumyns.retrofit_progress.annotation.UploadProgress;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface ApiClient {

    String EXTERNAL_LOGIN_INTENT_PARAM_TOKEN = "token";
    String EXTERNAL_LOGIN_INTENT_PARAM_UID = "uid";
    String EXTERNAL_LOGIN_INTENT_PARAM_URL = "url";

    String MOBILE_AUTH_PATH_SEGMENT = "mobile/WebViewLogin.do";
    String MOBILE_AUTH_DEVICE_ID_PARAM = "deviceId";
    String MOBILE_AUTH_TS_PARAM = "ts";
    String MOBILE_AUTH_DEVICE_NAME_PARAM = "deviceName";
    String MOBILE_AUTH_JAVA_SCRIPT_INTERFACE_METHOD_NAME = "WebViewLogin";

    String CONTENT_TYPE_HEADER_NAME = "Content-Type";
    String CONTENT_TYPE_TEXT_PLAIN = "text/plain";
    String CONTENT_TYPE_APPLICATION_JSON = "application/json";

    String ERROR_REPORT_DELIVERY_PATH = "/MobileExceptionController.do";

    String SERVER_OUTDATED_HEADER = "X-Server-Outdated";
    String SERVER_OUTDATED_HEADER_VALUE = "1";

    String APPLICATION_OUTDATED_HEADER = "X-Mobile-App-Outdated";
    String APPLICATION_OUTDATED_HEADER_VALUE = "1";

    String APPLICATION_VERSION_HEADER = "X-Mobile-Version";

    String API_VERSION_HEADER = "X-Mobile-Api-Version";

    String API_VERSION_20_20 = "20.20.0";
    String API_VERSION_21_0 = "21.0.0";
    String API_VERSION_21_0_1 = "21.0.1";
    String API_VERSION_21_12 = "21.12.0";
    String API_VERSION_21_24 = "21.24.0";

    /**
     * AuthInterceptor.getApiVersion returns this value until some response has carried the
     * X-Mobile-Api-Version header.
     */
    ApiVersion API_VERSION_DEFAULT = ApiVersion.VER_20_20_0;
    /**
     * AuthInterceptor joins these with ", " into the request header, giving "20.20.0, 21.0.0,
     * 21.0.1, 21.12.0, 21.24.0". The order here is the order the server receives.
     */
    String[] API_VERSION_VALUES = new String[] {
        API_VERSION_20_20,
        API_VERSION_21_0,
        API_VERSION_21_0_1,
        API_VERSION_21_12,
        API_VERSION_21_24
    };

    /**
     * Uploads one log file as a ready-made multipart part, with the device details in the query
     * string; Completable means the caller learns only success or failure.
     */
    @Multipart
    @POST("api/wf/debug_logs")
    Completable sendDebugLogs(@Query("androidVersion") String androidVersion,
                              @Query("appVersion") String appVersion,
                              @Query("phoneModel") String phoneModel,
                              @Part MultipartBody.Part logFile);

    @GET("api/wf_templates")
    Single<List<WfTemplate>> loadWfTemplates();

    @GET("api/wfs/running/steps")
    Single<List<WfStep>> loadRunningWfSteps();

    @GET("api/wfs/steps/{step_id}")
    Single<WfStep> loadStep(@Path("step_id") long stepId);

    @POST("api/wfs/steps/{step_id}/go_to_next")
    Single<WfStep> goToNextStep(@Path("step_id") long stepId);

    @Multipart
    @POST("api/wfs/steps/{step_id}/changed_fields")
    Single<WfUpdateFieldsResult> loadStepChangedFields(@Path("step_id") long stepId,
                                                       @Part("fields_to_get_updated_values") JsonObject<Collection<WfUpdateFieldSpec>> fieldsContexts,
                                                       @Part("trackor_ids") Collection<Long> trackorIds,
                                                       @Part("field_ids") Collection<String> fieldIds,
                                                       @Part("last_update_ts") long lastUpdateTs);

    /**
     * Retrofit hands a method's annotations to the call-adapter factory, so
     * OmitRetryNetworkExceptions is visible to the
     * RxJava2CallAdapterWithRetryOnNetworkErrorFactory that ApiClientFactory installs. The same
     * marker sits on the two multi-efile calls and on no GET. Here lastUpdateTs is a boxed Long,
     * and Retrofit skips a part whose value is null; each element of efileAttachedList is added as
     * its own part.
     */
    @Multipart
    @POST("api/wfs/steps/{step_id}")
    @OmitRetryNetworkExceptions
    Single<WfSubmitResult> submitStepChanges(@Path("step_id") long stepId,
                                       @Part("fields") JsonObject<Collection<FormValCf>> fields,
                                       @Part("fields_to_get_updated_values") JsonObject<Collection<WfUpdateFieldSpec>> fieldsContexts,
                                       @Part("field_ids") Collection<String> fieldIds,
                                       @Part("trackor_ids") Collection<Long> trackorIds,
                                       @Part("last_update_ts") Long lastUpdateTs,
                                       @Part Collection<MultipartBody.Part> efileAttachedList,
                                       @UploadProgress @Header("X-UProgress") ProgressListener uploadProgress);

    @GET("api/wf/files/{blob_data_id}")
    @Streaming
    Call<ResponseBody> loadEfile(@Path("blob_data_id") long blobDataId,
                                 @DownloadProgress @Header("X-DProgress") ProgressListener downloadProgress);

    /**
     * The thumbnail is also streamed but wrapped in a Single, so the subscriber receives an open
     * ResponseBody and has to close it.
     */
    @GET("api/wf/files/{blob_data_id}/thumbnail")
    @Streaming
    Single<ResponseBody> loadEfileThumbnail(@Path("blob_data_id") long blobDataId);

    @Multipart
    @POST("api/wf/steps/{step_id}/multi_efiles/add")
    @OmitRetryNetworkExceptions
    Single<WfMultiElectronicFileSubmitResult> addMultiEfile(@Path("step_id") long stepId,
                                                            @Query("cfid") String parentCfFieldId,
                                                            @Query("pk") long parentCfFieldRecId,
                                                            @Query("tabId") Long alternateTabId,
                                                            @Query("tab_pk") Long tabPkHint,
                                                            @Query("drill_idx") Long drillIdx,
                                                            @Query("file_name") String fileName,
                                                            @Part MultipartBody.Part file,
                                                            @Part("fields_to_get_updated_values") JsonObject<Collection<WfUpdateFieldSpec>> fieldsContexts,
                                                            @Part("field_ids") Collection<String> fieldIds,
                                                            @Part("trackor_ids") Collection<Long> trackorIds,
                                                            @Part("last_update_ts") Long lastUpdateTs,
                                                            @UploadProgress @Header("X-UProgress") ProgressListener uploadProgress);

    /**
     * Takes the same query and field-context arguments as addMultiEfile, but sends blob_data_ids,
     * one part per id, in place of a file and reports no upload progress.
     */
    @Multipart
    @POST("api/wf/steps/{step_id}/multi_efiles/delete")
    @OmitRetryNetworkExceptions
    Single<WfMultiElectronicFileSubmitResult> deleteMultiEfiles(@Path("step_id") long stepId,
                                                                @Query("cfid") String parentCfFieldId,
                                                                @Query("pk") long parentCfFieldRecId,
                                                                @Query("tabId") Long alternateTabId,
                                                                @Query("tab_pk") Long tabPkHint,
                                                                @Query("drill_idx") Long drillIdx,
                                                                @Part("blob_data_ids") Collection<Long> blobDataIds,
                                                                @Part("fields_to_get_updated_values") JsonObject<Collection<WfUpdateFieldSpec>> fieldsContexts,
                                                                @Part("field_ids") Collection<String> fieldIds,
                                                                @Part("trackor_ids") Collection<Long> trackorIds,
                                                                @Part("last_update_ts") Long lastUpdateTs);

    @GET("api/v3/server_info")
    Single<ServerInfo> loadServerInfo();

    @GET("api/wf/trackors/{trackor_id}/fields/{cfid}/options")
    Single<SelectorData> loadSelectorOptions(@Path("trackor_id") Long trackorId,
                                             @Path("cfid") long cfId,
                                             @Query("per_page") int perPage,
                                             @Query("page") int page,
                                             @Query("filter_column") String filterColumnCf,
                                             @Query("filter_value") String filterValue);

    /**
     * Starting a workflow answers with a list of steps rather than one step; a null wfName or
     * description is dropped from the query.
     */
    @POST("api/wf_templates/{wf_template_id}/wfs")
    Single<List<WfStep>> startWf(@Path("wf_template_id") long wfTemplateId,
                                 @Query("wf_name") String wfName,
                                 @Query("description") String description);

    @POST("api/wfs/steps/{step_id}/go_to_previous")
    Single<WfStep> goToPreviousStep(@Path("step_id") long stepId);

    @GET("api/wf/user_settings")
    Single<UserSettings> loadUserSettings();
}

/*
 * Four form-encoded POSTs to the sync server, resolved against the base address SyncRetrofit
 * builds; each returns the raw body.
 */
package remote;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every request sends one form field, "syncdata", holding a JSON string.
 */
public interface SyncService {

    @FormUrlEncoded
    @POST("uploadData")
    Call<ResponseBody> uploadData(@FieldMap Map<String, String> syncdata);

    @FormUrlEncoded
    @POST("uploadInvoiceMonth")
    Call<ResponseBody> uploadInvoiceMonth(@FieldMap Map<String, String> syncdata);

    @FormUrlEncoded
    @POST("uploadCarrierInfo")
    Call<ResponseBody> uploadCarrierInfo(@FieldMap Map<String, String> syncdata);

    @FormUrlEncoded
    @POST("uploadInvoiceDetail")
    Call<ResponseBody> uploadInvoiceDetail(@FieldMap Map<String, String> syncdata);
}

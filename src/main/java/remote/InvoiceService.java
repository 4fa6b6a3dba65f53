/*
 * Four form-encoded POSTs to the government API; each sends the caller's map as fields and returns
 * the raw body.
 */
package remote;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface InvoiceService {

    /**
     * Shares its path with carrierInvChk, so only the fields in the map tell the two apart.
     */
    @FormUrlEncoded
    @POST("PB2CAPIVAN/invServ/InvServ")
    Call<ResponseBody> carrierInvDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("PB2CAPIVAN/invServ/InvServ")
    Call<ResponseBody> carrierInvChk(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("PB2CAPIVAN/invapp/InvApp")
    Call<ResponseBody> qryInvDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("PB2CAPIVAN/invapp/InvApp")
    Call<ResponseBody> qryWinningList(@FieldMap Map<String, String> params);
}

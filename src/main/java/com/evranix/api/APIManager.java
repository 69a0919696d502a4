/*
 * Builds the app's HTTP stack and wraps its REST endpoints in static helpers that run each call
 * asynchronously and deliver the outcome on the main thread. OkHttp clients are built once at
 * class load. One encrypts each request body with SimpleProtector and decrypts successful replies;
 * another sends plain JSON with fixed headers; both trust only the root certificate bundled as
 * R.raw.rootca. Retrofit adapters bind the single APIInterface to these clients and to the main,
 * header-enrichment and Ghana base URLs, and the get...Service methods return the matching proxy.
 * Most helpers build one call, enqueue it, and forward the reply either to a listener tagged with
 * an API_ID, so one listener can serve many calls, or as an event on the default EventBus.
 */
package com.evranix.api;

import android.annotation.SuppressLint;
import android.text.Annotation;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evranix.R;
import com.evranix.applicationmain.Config;
import com.evranix.applicationmain.Gobal;
import com.evranix.interfaces.BuyCreditlistResponse;
import com.evranix.interfaces.DescribeYourselfListResponse;
import com.evranix.interfaces.OnApiResponse;
import com.evranix.interfaces.OnContactListResponse;
import com.evranix.interfaces.OnRatingResponse;
import com.evranix.mains.drawers.settingapp.Account.AccountDelete.AccountDeleteRequest;
import com.evranix.mains.drawers.settingapp.Account.AccountDelete.AccountDeleteResponse;
import com.evranix.models.Account.AccountInfo;
import com.evranix.models.AppUpdate.AppUpdateRequest;
import com.evranix.models.AppUpdate.AppUpdateResponse;
import com.evranix.models.Campaign.CampaignRequest;
import com.evranix.models.Campaign.CampaignResponse;
import com.evranix.models.Campaign.CampaignResponseInterface;
import com.evranix.models.Redeem.RedemList;
import com.evranix.models.UserRatings.UserRatingRequest;
import com.evranix.models.UserRatings.UserRatingResponse;
import com.evranix.models.UserStatus.CheckUsername;
import com.evranix.models.UserStatus.UserStatusRequest;
import com.evranix.models.UserStatus.UserStatusResponse;
import com.evranix.models.UserStatus.VerifyMobileNumber;
import com.evranix.models.apimodels.AccountDetailApi;
import com.evranix.models.apimodels.BuyCreditRequestApi;
import com.evranix.models.apimodels.CelcomResponseApi;
import com.evranix.models.apimodels.CelcomResult;
import com.evranix.models.apimodels.ContactParams;
import com.evranix.models.apimodels.CouponCodeApi;
import com.evranix.models.apimodels.CreditlistRequestApi;
import com.evranix.models.apimodels.DigitsSuccessApi;
import com.evranix.models.apimodels.FavoriteParam;
import com.evranix.models.apimodels.GetProfileNew;
import com.evranix.models.apimodels.HeHeGhanaUrlRequestParam;
import com.evranix.models.apimodels.RegisterAPI;
import com.evranix.models.apimodels.SendPushViaCheckApi;
import com.evranix.models.apimodels.Smsapi;
import com.evranix.models.apimodels.UnsubAPi;
import com.evranix.models.apimodels.UserDetailResponse;
import com.evranix.models.apimodels.celcomApi;
import com.evranix.models.apimodels.chatListTextApi;
import com.evranix.models.apimodels.getUserProfile;
import com.evranix.models.apimodels.productidapi;
import com.evranix.models.buycredits.BuycreditModel;
import com.evranix.models.buycredits.CreditResponseModel;
import com.evranix.models.buycredits.Transaction;
import com.evranix.models.contact.ContactAPI;
import com.evranix.models.contact.DiscoverList;
import com.evranix.models.eventbus.EventbusClass;
import com.evranix.models.eventbus.UserCredits;
import com.evranix.models.location.UpdateLocationRequest;
import com.evranix.models.location.UpdateLocationResponse;
import com.evranix.models.login.LoginViaUsername;
import com.evranix.util.Utils;
import com.evranix.util.sharedperference.SharedPreferencesHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.apache.commons.io.IOUtils;
import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class APIManager {

    /**
     * Base URL for the main and plain-JSON adapters: the staging server when Config.debug is set,
     * otherwise production. Retrofit rejects a base URL whose path does not end in a slash, so
     * both Config values must keep one.
     */
    private static final String API_URL = Config.debug ? Config.staging_url.intern() : Config.production_url.intern();
    /**
     * Base URL for REST_ADAPTER_2. It is staging in debug builds like API_URL, but the
     * header-enrichment URL in release builds, so getServiceWithoutEncryptionHE reaches a
     * different host depending on the build type.
     */
    private static final String API_URL1 = Config.debug ? Config.staging_url.intern() : Config.HE_url.intern();
    /**
     * Shared by the custom clients. BODY logs full headers and bodies, but only in debug builds;
     * NONE turns request logging off in release builds.
     */
    final static HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                                                        .setLevel(Config.debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    /**
     * Client behind getService, with 120-second connect, write and read timeouts, the socket
     * factory that trusts only the bundled root CA, and an interceptor that encrypts bodies and
     * decrypts successful replies. The logging interceptor is added after it, so it runs later in
     * the chain. The logs therefore show the encrypted request and the still-encrypted reply. The
     * plaintext forms appear only through the Log.d calls inside the interceptor.
     */
    final static OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .sslSocketFactory(getSSLSocketFactory())
            .addInterceptor(new Interceptor() {
                // Encrypts the request body and decrypts a successful response body
                @Override public Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    okhttp3.RequestBody requestBody = request.body();
                    // Requests without a body, such as the GET endpoints, take this early return.
                    // It skips both halves of the interceptor, so those requests go out untouched
                    // and their replies come back without decryption.
                    if (requestBody == null)
                        return chain.proceed(request);
                    Buffer requestBuffer = new Buffer();
                    // Copies the whole body into memory and reads it as UTF-8 text. For the
                    // Gson-converted calls this is the JSON string that gets encrypted below.
                    requestBody.writeTo(requestBuffer);
                    String str = requestBuffer.readUtf8();
                    // Both the outgoing ciphertext and the rewritten reply are typed as UTF-8
                    // plain text, replacing the JSON media type the body originally had.
                    MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=utf-8");
                    String b  = null;
                    try {
                        // Plain request JSON reaches Logcat only in debug builds, before it is
                        // encrypted.
                        if (Config.debug)
                            Log.d(APIManager.class.getName()+" Body",str);
                        b = SimpleProtector.encrypt(str);
                        SimpleProtector.decrypt(b);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The encrypted string becomes the new body, and its byte length is what the
                    // Content-Length header below carries.
                    RequestBody body = RequestBody.create(MEDIA_TYPE, b);
                    // Resends the request with the same method and URL but the encrypted body. It
                    // overrides User-Agent, Accept and Content-Encoding and sets Content-Length
                    // from the new body. For example, a 44-character ASCII ciphertext gives
                    // Content-Length 44.
                    okhttp3.Response responseget = chain.proceed(request.newBuilder()
                            .header("Content-Encoding","gzip")
                            .header("User-Agent", "FriendzChat")
                            .header("Accept","*/*")
                            .header("Content-Length", String.valueOf(body.contentLength()))
                            .method(request.method(),body).build());
                    // Non-2xx replies pass through unchanged. A listener reading the error body of
                    // such a response gets the server's raw bytes, not decrypted text.
                    if (!responseget.isSuccessful())
                        return responseget;

                    // newBuilder keeps the status code, headers and request of the network reply;
                    // only the body is swapped further down.
                    okhttp3.Response.Builder responseBuilder = responseget.newBuilder();
                    String s = null;
                    // Reads the whole successful body as one UTF-8 string. This consumes the
                    // original stream, which is why a fresh body must be built before the response
                    // is returned.
                    s = IOUtils.toString(responseget.body().byteStream(), "UTF-8");
                    // If decryption throws, s still holds the raw body text, so the caller
                    // receives the undecrypted reply instead of an error.
                    try {
                        s = SimpleProtector.decrypt(s);
                        if (Config.debug)
                            Log.d(APIManager.class.getName()+" Response",s);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // Wraps the decrypted text as the new body, so Retrofit's Gson converter
                    // parses plaintext JSON rather than ciphertext.
                    okhttp3.ResponseBody responseBody = okhttp3.ResponseBody.create(MEDIA_TYPE, s);
                    okhttp3.Response newResponse = responseBuilder.body(responseBody).build();

                    return newResponse;

                }
            })
                .addInterceptor(logging).build();

    /**
     * Client behind the WithoutEncryption services. It has the same timeouts and trust setup as
     * okHttpClient, but bodies are sent and received as plain JSON.
     */
    final static OkHttpClient okHttpClient_1 = new OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .sslSocketFactory(getSSLSocketFactory())
            .addInterceptor(new Interceptor() {
                @Override public Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    // Overrides User-Agent, Content-type and Accept on each request and passes the
                    // body through unchanged; the reply is returned without any processing.
                    okhttp3.Response responseget = chain.proceed(request.newBuilder()
                            .header("User-Agent", "FriendzChat")
                            .header("Content-type", "application/json")
                            .header("Accept","*/*")
                            .method(request.method(),request.body()).build());

                    return responseget;

                }
            })
            .addInterceptor(logging).build();

    final static OkHttpClient okHttpClient_2= new OkHttpClient.Builder()
            .connectTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .sslSocketFactory(getSSLSocketFactory())
            .addInterceptor(new Interceptor() {
                @Override public Response intercept(Chain chain) throws IOException {
                    okhttp3.Request request = chain.request();
                    okhttp3.Response responseget = chain.proceed(request.newBuilder()
                            .method(request.method(),request.body()).build());
                    return responseget;

                }
            })
            .addInterceptor(logging).build();

    /**
     * Static fields initialise top to bottom, and each initializer from here down reads fields
     * declared above it. The clients, adapters and services must therefore keep this order.
     */
    static final OkHttpClient client = okHttpClient;
    static final OkHttpClient client_1 = okHttpClient_1;
    /**
     * One Gson instance with default settings, shared by the converter of every adapter. Model
     * field names map to JSON keys as they are unless the models annotate them.
     */
    static final Gson gson = new GsonBuilder().create();
    static final OkHttpClient okHttpClient_ = new OkHttpClient();

    /** Replies reach the callbacks on the main thread, as Retrofit's Android platform does. */
    static final java.util.concurrent.Executor MAIN = new java.util.concurrent.Executor() {
        // The handler is bound to the main looper, and every adapter below uses MAIN as its
        // callback executor. Every callback in this class therefore runs on the UI thread, where
        // it may touch views but must not block.
        final android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper());
        @Override public void execute(Runnable r) { h.post(r); }
    };

    /**
     * Main adapter on API_URL with the encrypting client. Every service it creates encrypts
     * request bodies and decrypts successful replies.
     */
    private static final Retrofit REST_ADAPTER = new Retrofit.Builder().callbackExecutor(MAIN)
                .addConverterFactory(new GsonStringConverterFactory())
                .baseUrl(API_URL.intern())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

    /**
     * Header-enrichment adapter with no client set. Retrofit therefore builds a default
     * OkHttpClient, which has none of the bundled-CA trust, the 120-second timeouts, logging or
     * encryption.
     */
    private static final Retrofit REST_ADAPTER_HE = new Retrofit.Builder().callbackExecutor(MAIN)
            .addConverterFactory(new GsonStringConverterFactory())
            .baseUrl(Config.HE_url.intern())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
    /**
     * Same default-client setup as REST_ADAPTER_HE, against the Ghana header-enrichment base URL;
     * the relative path of getHE_GHANAData resolves against it.
     */
    private static final Retrofit REST_ADAPTER_HE_GHANA = new Retrofit.Builder().callbackExecutor(MAIN)
            .addConverterFactory(new GsonStringConverterFactory())
            .baseUrl(Config.HE_GHANA_url.intern())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build();
    /**
     * Plain-JSON adapter on API_URL, backing getServiceWithoutEncryption.
     */
    private static final Retrofit REST_ADAPTER_1 = new Retrofit.Builder().callbackExecutor(MAIN)
            .addConverterFactory(new GsonStringConverterFactory())
            .baseUrl(API_URL.intern())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client_1)
            .build();
    /**
     * Plain-JSON adapter on API_URL1, so it reaches staging in debug builds and the
     * header-enrichment host in release builds.
     */
    private static final Retrofit REST_ADAPTER_2 = new Retrofit.Builder().callbackExecutor(MAIN)
            .addConverterFactory(new GsonStringConverterFactory())
            .baseUrl(API_URL1.intern())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(client_1)
            .build();

    /**
     * Each service is a Retrofit proxy created once and reused. All of them expose the whole
     * APIInterface, so the client, base URL and encryption a call gets depend only on the service
     * it is invoked through.
     */
    private static final APIInterface GIT_HUB_SERVICE_1 = REST_ADAPTER_1.create(APIInterface.class);
    private static final APIInterface GIT_HUB_SERVICE_2 = REST_ADAPTER_2.create(APIInterface.class);
    private static final APIInterface GIT_HUB_SERVICE = REST_ADAPTER.create(APIInterface.class);
    private static final APIInterface GIT_HUB_SERVICE_HE = REST_ADAPTER_HE.create(APIInterface.class);
    private static final APIInterface GIT_HUB_SERVICE_HE_GHANA = REST_ADAPTER_HE_GHANA.create(APIInterface.class);


    /**
     * Returns the encrypting service. Any endpoint called through it, such as uploadNumber, login
     * or the contact lists below, has its body encrypted.
     */
    public static APIInterface getService()
    {
        return GIT_HUB_SERVICE;
    }

    /**
     * Returns the service on the header-enrichment base URL, which uses Retrofit's default client.
     */
    public static APIInterface getServiceHE()
    {
        return GIT_HUB_SERVICE_HE;
    }
    /**
     * Returns the Ghana header-enrichment service, which also uses the default client.
     */
    public static APIInterface getServiceHEGHANA()
    {
        return GIT_HUB_SERVICE_HE_GHANA;
    }

    /**
     * Returns the plain-JSON service on the main API URL. The upload, credit-list and
     * online-contact helpers below call through it.
     */
    public static APIInterface getServiceWithoutEncryption()
    {
        return GIT_HUB_SERVICE_1;
    }

    /**
     * Returns the plain-JSON service on API_URL1, whose host differs between debug and release
     * builds.
     */
    public static APIInterface getServiceWithoutEncryptionHE()
    {
        return GIT_HUB_SERVICE_2;
    }

    /**
     * Endpoint paths are relative and resolve against the base URL of whichever adapter created
     * the service. A path starting with a slash would instead replace the base URL's path.
     */
    public interface APIInterface{

        @POST("webapi/otp_verify") Call<ResponseBody> getOTPVerify(@Body VerifyMobileNumber mobileNumber);

        @POST("webapi/checklogs") Call<ResponseBody> displayOtherProfile(@Body FavoriteParam favoriteParam);

        @POST("webapi/updateProfile") Call<ResponseBody> updateUserProfile(@Body RegisterAPI registerAPI);


        /**
         * Login and the username check share the loginviausername prefix; the check posts to its
         * check_username sub-path.
         */
        @POST("webapi/loginviausername")
        Call<ResponseBody> login(@Body LoginViaUsername param);

        @POST("webapi/loginviausername/check_username")
        Call<ResponseBody> checkUsername(@Body CheckUsername userDetailNew);

        @POST("webapi/Login")
        Call<ResponseBody> setlogout_LogIn(@Body FavoriteParam favoriteParam);

        /**
         * Posts a product id body and parses the reply as a single BuycreditModel rather than a
         * list.
         */
        @POST("webapi/packdetails")
        Call<BuycreditModel> postDeeplink(@Body productidapi product);

        @POST("webapi/reportabuse")
        Call<ResponseBody> callReportAbuse(@Body FavoriteParam reportAbuseParam);

        @POST("webapi/blockUser")
        Call<ResponseBody> addAsBlockUser(@Body FavoriteParam favoriteParam);

        @POST("webapi/updateLocation")
        Call<UpdateLocationResponse> postUpdateLocation(@Body UpdateLocationRequest updateLocationRequest) ;

        @POST("webapi/addFav")
        Call<ResponseBody> addAsFavorite(@Body FavoriteParam favoriteParam);

        @POST("webapi/campaign_callback")
        Call<CampaignResponse> campaignRequestApi(@Body CampaignRequest campaignRequest);

        /**
         * Multipart upload: the file part carries its own name and media type, while imsi becomes
         * a form field named imsi. Through getService, the encrypting interceptor would read this
         * multipart body as text and replace it, so the helper below calls it on the plain
         * service.
         */
        @Multipart
        @POST("webapi/voicechat/upload")
        @Headers("Accept: */*")
        Call<ResponseBody> uploadProfilePicture(
                @Part MultipartBody.Part filePart,
                @Part("imsi")RequestBody imsi
        );

        /**
         * Same part layout as uploadProfilePicture, posted to the audio route without the extra
         * Accept header.
         */
        @Multipart
        @POST("webapi/voicechat/uploadaudio")
        Call<ResponseBody> uploadProfileAudio(
                @Part MultipartBody.Part filePart,
                @Part("imsi") RequestBody imsi
        );

        /**
         * Expects a bare JSON array of contacts. If the server sends an object instead, the Gson
         * conversion fails and the call ends in onFailure.
         */
        @POST("webapi/onlinecontacts")
        Call<List<ContactAPI>> getOnlineUsers(@Body ContactParams params);

        /**
         * Unlike the neighbouring contact calls, this route is parsed into one DiscoverList object
         * rather than an array.
         */
        @POST("webapi/discoverlist/new") Call<DiscoverList>getDiscoverApiCall(@Body ContactParams params);
        @POST("webapi/Featured") Call<List<ContactAPI>> getFeaturedApiCall(@Body ContactParams params);
        @Headers({"Content-type: application/json;charset=utf-8", "Accept: */*"})
        @POST("webapi/contacts") Call<List<ContactAPI>> getContactApiCall(@Body ContactParams params);
        @POST("webapi/appUpdate") Call<AppUpdateResponse> getAppUpdate(@Body AppUpdateRequest request);


        @POST("webapi/get_user_profile")
        Call<UserDetailResponse> getUserDetailWithoutNotification(@Body getUserProfile request);

      @POST("webapi/voicechat/deleteaudio")
      Call<ResponseBody> deleteaudio(@Body ContactParams params);

        @POST("webapi/update_user_status")
        Call<UserStatusResponse> postUserStatus(@Body UserStatusRequest request);

        @POST("webapi/BlockedProfile") Call<List<ContactAPI>> getBlockedList(@Body GetProfileNew request);
        /**
         * Sent as GET with imsi URL-encoded into the path. With no body, it passes the encrypting
         * interceptor untouched and its reply is not decrypted.
         */
        @GET("webapi/FavProfile/{imsi}") Call<List<ContactAPI>> getFavoriteList(@Path("imsi") String imsi);
        @POST("webapi/GetProfile/withflag") Call<List<ContactAPI>> getOtherProfileContact(@Body GetProfileNew request);
        @POST("webapi/WhoFevMe") Call<List<ContactAPI>> getWhofavMeList(@Body GetProfileNew request);
        @POST("webapi/WhoChecked") Call<List<ContactAPI>> getWhoCheckMeList(@Body GetProfileNew request);

        @POST("webapi/help_screen")
        Call<chatListTextApi> getChatlistText();

        @Headers({"Content-type: application/json;charset=utf-8", "Accept: */*"})
        @POST("webapi/voicechat")
        Call<ResponseBody> getRegistration(@Body RegisterAPI verifyMobileNumber);

        @POST("webapi/sms1")
        Call<ResponseBody> uploadNumber(@Body Smsapi smsapi);

        @POST("webapi/sms")
        Call<ResponseBody> uploadNumberBilling(@Body Smsapi smsapi);

        /**
         * Both account routes post an AccountDetailApi. This one returns an array of Transaction,
         * while active_subscription_details returns one AccountInfo.
         */
        @POST("webapi/transaction_details")
        Call<List<Transaction>> getTransactionDetail(@Body AccountDetailApi accountDetailApi);

        @POST("webapi/active_subscription_details")
        Call<AccountInfo> getAccountDetail(@Body AccountDetailApi accountDetailApi);


        @POST("webapi/savedigitotplogs")
        Call<CelcomResponseApi> onDigitsSuccess(@Body DigitsSuccessApi request) ;

        /**
         * Unsubscribe replies with an AccountInfo, the same model getAccountDetail parses.
         */
        @POST("webapi/unsubscribe_subscription")
        Call<AccountInfo> getUnsubscription(@Body UnsubAPi unsubApi);

        /**
         * Two overloads share this Java name: this GET puts imsi in the path, and the next one
         * posts a CreditlistRequestApi to the upgraded route. The argument type picks which one
         * runs.
         */
        @GET("webapi/BillingPack/{imsi}")
        Call<List<BuycreditModel>> getBuyCreditList(@Path("imsi")String imsi);

        @POST("webapi/BillingPackUpgraded")
        Call<List<BuycreditModel>> getBuyCreditList(@Body CreditlistRequestApi creditlistRequestApi);

        @POST("webapi/search")
        Call<List<ContactAPI>> searchUserByName(@Body ContactParams params);

        /**
         * purchaseCreditRequest and purchaseCreditRequestCelcom post to the same BillingRequest
         * route. They differ only in the body model and in the element type of the reply array.
         */
        @POST("webapi/BillingRequest")
        Call<List<CreditResponseModel>> purchaseCreditRequest(@Body BuyCreditRequestApi creditRequestApi);


        @POST("webapi/BillingRequest")
        Call<List<CelcomResponseApi>> purchaseCreditRequestCelcom(@Body celcomApi creditRequestApi);

        @POST("webapi/DeleteProfile")
        Call<AccountDeleteResponse> postDeleteProfile(@Body AccountDeleteRequest accountDeleteRequest);

        /**
         * Coupon redemption reuses the UserStatusResponse model that postUserStatus also parses.
         */
        @POST("webapi/couponcode_redemption")
        Call<UserStatusResponse> getCouponCodehit(@Body CouponCodeApi couponCodeApi);

        /**
         * The four arguments become the query parameters chat_id, versioncode, operator_code and
         * country_code; Retrofit leaves out any whose argument is null.
         */
        @GET("webapi/getuserpoints")
        Call<RedemList> getRedeemPointList(@Query("chat_id") String chat_id,
                                           @Query("versioncode") String versioncode,
                                           @Query("operator_code") String operator_code,
                                           @Query("country_code") String country_code);

        /**
         * GET form with message_type and b_chatid as query parameters; the POST overload below
         * sends a SendPushViaCheckApi body to the same path.
         */
        @GET("webapi/sendPushNotification")
        Call<ResponseBody> sendPushNotification(@Query("message_type") String message_type,
                                           @Query("b_chatid") String b_chatid);


        @POST("webapi/sendPushNotification")
        Call<ResponseBody> sendPushViaCheckUser(@Body SendPushViaCheckApi model);

        /**
         * GET with the chat id in the path. getCreditUpdate reads the reply as raw text, and
         * because a GET has no body, the encrypting interceptor neither encrypts nor decrypts it.
         */
        @GET("webapi/GetMinutes/{chatid}")
        Call<ResponseBody> getUpdatedCredit(@Path("chatid") String chat_id);

        /**
         * setuserrating and getuserrating share the UserRatingRequest model; only the getter's
         * reply is parsed into a typed object.
         */
        @POST("webapi/setuserrating") Call<ResponseBody> setUserRating(@Body UserRatingRequest request);

        @POST("webapi/getuserrating") Call<UserRatingResponse> getUserRating(@Body UserRatingRequest request);

        @GET("webapi/headerenrichment")
        Call<ResponseBody> getHEData();
        /**
         * The path itself carries the fixed query cpid=0. Called through getServiceHEGHANA, it
         * resolves against the Ghana base URL.
         */
        @GET("registrationjsp?cpid=0")
        Call<ResponseBody> getHE_GHANAData();
        @GET
        Call<ResponseBody> getHeUrl(@Url String url);
        @POST("webapi/headerenrichment/headerUrl")
        Call<ResponseBody> getHeaderUpdate(@Body HeHeGhanaUrlRequestParam url);
    }



    public static final class GsonStringConverterFactory extends Converter.Factory {

        public Converter<?, RequestBody> toRequestBody(Proxy.Type type, Annotation[] parameterAnnotations) {
            if (String.class.equals(type)) {
                return new Converter<String, RequestBody>() {

                    @Override
                    public RequestBody convert(String value) throws IOException {
                        return RequestBody.create(MediaType.parse("application/json"), value);
                    }
                };
            }
            return null;
        }
    }



    /**
     * Wraps the first trust manager from the factory, which must be an X509TrustManager or the
     * cast throws ClassCastException. The returned array holds one wrapper that delegates accepted
     * issuers and server-chain checks to it.
     */
    private static TrustManager[] getWrappedTrustManagers(TrustManager[] trustManagers) {
        final X509TrustManager originalTrustManager = (X509TrustManager) trustManagers[0];
        return new TrustManager[]{
                new X509TrustManager() {
                    public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                        return originalTrustManager.getAcceptedIssuers();
                    }
                    public void checkClientTrusted(X509Certificate[] certs, String authType) {
                        try {
                            if (certs != null && certs.length > 0){
                                certs[0].checkValidity();
                            } else {
                                originalTrustManager.checkClientTrusted(certs, authType);
                            }
                        } catch (Exception e) {
                            Log.w("checkClientTrusted", e.toString());
                        }
                    }
                    public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                        // Server chain must verify against the bundled root CA
                        originalTrustManager.checkServerTrusted(certs, authType);
                    }
                }};
    }

    private static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }
    /**
     * Builds a TLS socket factory whose trust store holds exactly one certificate, the X.509 root
     * read from R.raw.rootca, so servers must present a chain ending at that root. It runs once
     * per client during class initialisation. It reads the app context, which must already be
     * available when APIManager is first loaded.
     */
    private static SSLSocketFactory getSSLSocketFactory()
    {
        SSLContext sslContext = null;
        try {
            // Load CAs from an InputStream
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
                InputStream caInput = Gobal.getAppContext().getResources().openRawResource(R.raw.rootca);
                Certificate ca;
                // generateCertificate reads one certificate from the stream, in PEM or DER form;
                // the stream is closed right after, so only that certificate is used.
                ca = cf.generateCertificate(caInput);
                caInput.close();

           // Create a KeyStore containing our trusted CAs
           KeyStore keyStore = KeyStore.getInstance("BKS");
           // Loading with a null stream creates an empty store, so the single entry under alias ca
           // is the whole trust set.
           keyStore.load(null, null);
           keyStore.setCertificateEntry("ca",ca);

            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialising with this keystore makes the factory's trust managers use only its
            // entries, in place of the platform's default CAs.
            tmf.init(keyStore);

            // Create an SSLContext that uses our TrustManager
            TrustManager[] wrappedTrustManagers = getWrappedTrustManagers(tmf.getTrustManagers());
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the null third argument
            // makes the context use the default SecureRandom.
            sslContext.init(null, wrappedTrustManagers, null);
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return sslContext.getSocketFactory();
    }


    /**
     * Posts the number to the sms1 route through the encrypting service and tags both outcomes
     * SMS_PHONEVERIFY. Like the other listener helpers, it returns at once; the reply arrives
     * later on the main thread, and a null listener means the reply is dropped.
     */
    public static void smsPhoneNumberverify(Smsapi mobileNumber, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getService();
        Call<ResponseBody> call = apiManager.uploadNumber(mobileNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.SMS_PHONEVERIFY);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.SMS_PHONEVERIFY);
            }
        });
    }

    /**
     * Hits the same sms1 route as smsPhoneNumberverify and differs only in the OTP_PHONEVERIFY
     * tag, so a shared listener can tell the two flows apart by API_ID.
     */
    public static void smsNumberverify(Smsapi smsNewApi, final OnApiResponse apiInterface)
    {
        APIInterface apiManager = getService();
        Call<ResponseBody> call = apiManager.uploadNumber(smsNewApi);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.OTP_PHONEVERIFY);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.OTP_PHONEVERIFY);
            }
        });
    }

    /**
     * Encrypted username login; the raw ResponseBody reaches the listener tagged USER_LOGIN, and
     * the listener does the parsing.
     */
    public static void Login(LoginViaUsername params, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getService();
        Call<ResponseBody> call = apiManager.login(params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.USER_LOGIN);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.USER_LOGIN);
            }
        });
    }

    /**
     * Uses the sms route instead of sms1 but reports with the same SMS_PHONEVERIFY tag as
     * smsPhoneNumberverify, so a listener cannot tell these two apart by tag alone.
     */
    public static void smsPhoneNumberverifyonbilling(Smsapi smsapi, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getService();
        Call<ResponseBody> call = apiManager.uploadNumberBilling(smsapi);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.SMS_PHONEVERIFY);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.SMS_PHONEVERIFY);
            }
        });
    }

    /**
     * Registration posts a RegisterAPI body through the encrypting service, and both outcomes are
     * tagged REGISTER_API.
     */
    public static void setRegisterRequest(RegisterAPI verifyMobileNumber, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getService();
        Call<ResponseBody> call = apiManager.getRegistration(verifyMobileNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.REGISTER_API);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.REGISTER_API);
            }
        });
    }

    public static void uploadProfilePic(@Part MultipartBody.Part part, @Part("imsi") RequestBody imsi, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getServiceWithoutEncryption();
        Call<ResponseBody> call = apiManager.uploadProfilePicture(part, imsi);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.UPLOAD_MYPIC);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.UPLOAD_MYPIC);
            }
        });
    }

    /**
     * OTP check through the encrypting service, reported as OTP_VERIFY.
     */
    public static void otpVerify(@Body VerifyMobileNumber verifyMobileNumber, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getService();
        Call<ResponseBody> call = apiManager.getOTPVerify(verifyMobileNumber);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.OTP_VERIFY);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.OTP_VERIFY);
            }
        });
    }

    /**
     * Audio counterpart of uploadProfilePic, also on the plain service, tagged UPLOAD_AUDIO.
     */
    public static void uploadProfileAudio(@Part MultipartBody.Part part, @Part("imsi") RequestBody imsi, final OnApiResponse apiInterface)
    {
        APIInterface  apiManager = getServiceWithoutEncryption();
        Call<ResponseBody> call = apiManager.uploadProfileAudio(part, imsi);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null)
                    apiInterface.onResponse(call, response, API_ID.UPLOAD_AUDIO);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.UPLOAD_AUDIO);
            }
        });
    }

    /**
     * Logs the full request JSON with Log.e in every build type, then posts it to updateProfile
     * tagged EDIT_PROFILE.
     */
    public static void updateProfileAPI(RegisterAPI register, final OnApiResponse apiInterface)
    {
        Log.e("updateProfileAPI", "RegisterAPI" + new Gson().toJson(register));
        APIInterface apiManager = getService();
        Call<ResponseBody> call = apiManager.updateUserProfile(register);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null) {
                    apiInterface.onResponse(call, response, API_ID.EDIT_PROFILE);
                    Log.e("updateProfileAPI", "In ApiManager" + response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.EDIT_PROFILE);
            }
        });
    }

    /**
     * Same updateProfile route and RegisterAPI body as updateProfileAPI. Only the Token_Fcm tag
     * differs, which lets the listener handle a token update apart from a profile edit.
     */
    public static void updateTokenAPI(RegisterAPI register, final OnApiResponse apiInterface)
    {
        Log.e("updateTokenAPI", "RegisterAPI" + new Gson().toJson(register));
        APIInterface apiManager = getService();
        Call<ResponseBody> call = apiManager.updateUserProfile(register);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                if(apiInterface != null) {
                    apiInterface.onResponse(call, response, API_ID.Token_Fcm);
                    Log.e("updateTokenAPI", "In ApiManager" + response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, API_ID.Token_Fcm);
            }
        });
    }

    /**
     * Picks the endpoint from api_id and reports under that same id. Any id other than
     * REPORT_ABUSE, SET_BLOCK or SET_FAVORITE leaves call null, and the method returns without
     * calling the listener. For example, passing USER_LOGIN sends nothing and yields no callback.
     */
    @SuppressLint("LongLogTag")
    public static void callCommonAPIMethod(FavoriteParam favoriteParam, final OnApiResponse apiInterface, final API_ID api_id)
    {
        Call<ResponseBody> call = null;
        switch (api_id) {
            case REPORT_ABUSE:
                 call = getService().callReportAbuse(favoriteParam);
                break;
            case SET_BLOCK:
                  call = getService().addAsBlockUser(favoriteParam);
                break;
            case SET_FAVORITE:
                // This branch reads four fields of favoriteParam for logging, so favoriteParam
                // must be non-null on the SET_FAVORITE path.
                Log.e("param in set Fav getImsi ",""+favoriteParam.getImsi());
                Log.e("param in set Fav getImsiA ",""+favoriteParam.getImsiA());
                Log.e("param in set Fav getImsiB ",""+favoriteParam.getImsiB());
                Log.e("param in set Fav getFlag ",""+favoriteParam.getFlag());
                call = getService().addAsFavorite(favoriteParam);
                break;
        }

        if(call==null)
            return;

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
               if(apiInterface != null)
                   apiInterface.onResponse(call, response, api_id);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(apiInterface != null)
                    apiInterface.onFailure(call, t, api_id);
            }
        });
    }

    /**
     * Posts one Contacttype event for each request that passes the null check. The event carries
     * the first returned contact, or null when the list is empty, the status is an error, or the
     * call fails. For example, a three-contact reply posts contact 0, and an empty reply posts
     * null.
     */
    public static void getSingleContactDetail(GetProfileNew request)
    {
        if(request==null)
            return;

        // Events go to the default bus. Several helpers here post EventbusClass, so subscribers
        // must filter on the bus type.
        final EventBus bus = EventBus.getDefault();
        APIInterface  apiManager = getService();
        Call<List<ContactAPI>> call = apiManager.getOtherProfileContact(request);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.Contacttype);
                if(response.isSuccessful())
                {
                    if(response.body().size()>0){
                        event.setContactAPI(response.body().get(0));
                        bus.post(event);

                    }else
                    {
                        event.setContactAPI(null);
                        bus.post(event);
                    }
                }else
                {
                    event.setContactAPI(null);
                    bus.post(event);
                }

            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.Contacttype);
                event.setContactAPI(null);
                bus.post(event);
            }
        });
    }

    /**
     * Posts one WHOFAVORITE_LIST event per request. A 2xx reply attaches the list; an error status
     * attaches nothing, and a failure sets only the single contact to null. In those two cases the
     * list keeps whatever EventbusClass starts with.
     */
    public static void fetchFavoriteMelist(String imsi)
    {
        if(imsi==null)
            return;

        final EventBus bus = EventBus.getDefault();
        GetProfileNew params = new GetProfileNew();
        params.setImsi(imsi);

        APIInterface  apiManager = getService();

        Call<List<ContactAPI>> call = apiManager.getWhofavMeList(params);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.WHOFAVORITE_LIST);

                if(response.isSuccessful())
                {
                    event.setContactAPIList(response.body());
                }
                bus.post(event);
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.WHOFAVORITE_LIST);
                event.setContactAPI(null);
                bus.post(event);
            }
        });
    }

    /**
     * Same pattern as fetchFavoriteMelist for the who-checked route, posted as WHOCHECKED_LIST.
     */
    public static void fetchCheckedMelist(String imsi)
    {
        if(imsi==null)
            return;

        final EventBus bus = EventBus.getDefault();

        GetProfileNew params = new GetProfileNew();
        params.setImsi(imsi);

        APIInterface apiManager = getService();
        Call<List<ContactAPI>> call = apiManager.getWhoCheckMeList(params);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.WHOCHECKED_LIST);
                if(response.isSuccessful())
                {
                    event.setContactAPIList(response.body());
                }
                bus.post(event);
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.WHOCHECKED_LIST);
                event.setContactAPI(null);
                bus.post(event);
            }
        });
    }

    /**
     * Same pattern for the blocked-profile route, posted as BLOCK_LIST. A null imsi posts no event
     * at all, so a subscriber waiting on this type hears nothing.
     */
    public static void fetchBlocklist(String imsi)
    {
        if(imsi==null)
            return;

        final EventBus bus = EventBus.getDefault();
        GetProfileNew params = new GetProfileNew();
        params.setImsi(imsi);

        APIInterface apiManager = getService();
        Call<List<ContactAPI>> call = apiManager.getBlockedList(params);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.BLOCK_LIST);
                if (response.isSuccessful()) {
                    event.setContactAPIList(response.body());
                }
                bus.post(event);
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                EventbusClass event = new EventbusClass();
                event.setBusType(EventbusClass.BusType.BLOCK_LIST);
                event.setContactAPI(null);
                bus.post(event);
            }
        });
    }

    /**
     * Celcom purchase through the encrypting service. A null request returns before any call is
     * made, and res is called without a null check, so it must be non-null.
     */
    public static void getCreditListCelcomBilling(celcomApi creditlistRequestApi,final CelcomResult res)
    {
        if(creditlistRequestApi==null)
            return;

        APIInterface apiManager = getService();
        Call<List<CelcomResponseApi>> call = apiManager.purchaseCreditRequestCelcom(creditlistRequestApi);
        call.enqueue(new Callback<List<CelcomResponseApi>>() {
            @Override
            public void onResponse(Call<List<CelcomResponseApi>> call, retrofit2.Response<List<CelcomResponseApi>> response) {
                if(response!=null)
                {
                    res.onResponseBilling(call,response);
                }
            }

            @Override
            public void onFailure(Call<List<CelcomResponseApi>> call, Throwable t) {
                res.onFailureBilling(call,t);
            }
        });
    }

    /**
     * Because the argument is a CreditlistRequestApi, the POST overload to BillingPackUpgraded is
     * chosen, on the plain service. Replies and failures reach the listener under the caller's
     * api_id.
     */
    public static void getCreditList(CreditlistRequestApi creditlistRequestApi,final BuyCreditlistResponse apiresponse, final API_ID api_id)
    {
        if(creditlistRequestApi==null)
            return;

        APIInterface apiManager = getServiceWithoutEncryption();
        Call<List<BuycreditModel>> call = apiManager.getBuyCreditList(creditlistRequestApi);
        call.enqueue(new Callback<List<BuycreditModel>>() {
            @Override
            public void onResponse(Call<List<BuycreditModel>> call, retrofit2.Response<List<BuycreditModel>> response) {
                if(apiresponse != null)
                    apiresponse.onResponse(call, response, api_id);
            }

            @Override
            public void onFailure(Call<List<BuycreditModel>> call, Throwable t) {
                if(apiresponse != null)
                    apiresponse.onFailure(call, t, api_id);
            }
        });
    }


    /**
     * Purchase through the encrypting service. Unlike getCreditList it reports through
     * onCreditResponse and onCreditFailure, so one BuyCreditlistResponse can serve both the list
     * and the purchase.
     */
    public static void creditPuschaseRequest(BuyCreditRequestApi creditRequestApi, final BuyCreditlistResponse apiresponse, final API_ID api_id)
    {
        if(creditRequestApi==null)
            return;

        APIInterface  apiManager = getService();
        Call<List<CreditResponseModel>> call = apiManager.purchaseCreditRequest(creditRequestApi);
        call.enqueue(new Callback<List<CreditResponseModel>>() {
            @Override
            public void onResponse(Call<List<CreditResponseModel>> call,
                                   retrofit2.Response<List<CreditResponseModel>> response) {
                if(apiresponse != null)
                    apiresponse.onCreditResponse(call, response, api_id);
            }

            @Override
            public void onFailure(Call<List<CreditResponseModel>> call, Throwable t) {
                if(apiresponse != null)
                    apiresponse.onCreditFailure(call, t, api_id);
            }
        });
    }

    /**
     * Passes the listener only the parsed body, which Retrofit leaves null on a non-2xx reply, so
     * onResponseCampaign must accept null. On failure the first argument is always null, and
     * responseInterface itself is never null-checked.
     */
    public static void CampaignRequest(CampaignRequest campaignRequest, final CampaignResponseInterface responseInterface)
    {
        if(campaignRequest==null)
            return;

        APIInterface apiManager = getService();
        Call<CampaignResponse> call = apiManager.campaignRequestApi(campaignRequest);
        call.enqueue(new Callback<CampaignResponse>() {
            @Override
            public void onResponse(Call<CampaignResponse> call,retrofit2.Response<CampaignResponse> response) {
                if(response!=null) {
                    responseInterface.onResponseCampaign(response.body());
                }
            }
            @Override
            public void onFailure(Call<CampaignResponse> call, Throwable t) {
                if(call!=null) {
                    responseInterface.onFailureCampaign(null, t);
                }
            }
        });
    }

    /**
     * Refreshes the shared UserCredits singleton and broadcasts it on the default bus. A null or
     * empty chat id returns early, and error replies and failures are ignored, so subscribers see
     * only successful updates.
     */
    public static void getCreditUpdate(String chatId,final API_ID api_id)
    {
        if(TextUtils.isEmpty(chatId))
            return;

        APIInterface apiManager = getService();
        Call<ResponseBody> call = apiManager.getUpdatedCredit(chatId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   retrofit2.Response<ResponseBody> response) {

                if(response.isSuccessful())
                {
                    // Utils turns the raw body into the minute string. The same singleton instance
                    // is then posted, so subscribers read the new value from it.
                    String min = Utils.getInstance().getParseString(response.body());
                    UserCredits.getInstance().setCreditMinutes(min);
                    EventBus.getDefault().post(UserCredits.getInstance());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Rating update with no listener. The reply is logged only when debug is on and the
     * EnableJSONLogs preference is true; failures are logged by message.
     */
    public static void setUserRating(String b_chatid, String chatId, Double rating)
    {
        UserRatingRequest request = new UserRatingRequest(b_chatid,chatId,rating);

        APIInterface apiManager = getService();
        Call<ResponseBody> call = apiManager.setUserRating(request);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   retrofit2.Response<ResponseBody> response) {
                if (response.body() != null) {
                    if(Config.debug && SharedPreferencesHandler.getBooleanValues(Gobal.getAppContext(), "EnableJSONLogs"))
                        Log.e("APIManager", response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("APIManager", t.getMessage());
            }
        });
    }

    /**
     * Builds the request without a rating and forwards both outcomes unchanged. onRatingResponse
     * is called without a null check, so it must be non-null.
     */
    public static void getUserRating(String b_chatid, String chatId, final OnRatingResponse onRatingResponse)
    {
        UserRatingRequest userRatingRequest = new UserRatingRequest(b_chatid,chatId);
        APIInterface apiManager = getService();
        Call<UserRatingResponse> call = apiManager.getUserRating(userRatingRequest);
        call.enqueue(new Callback<UserRatingResponse>() {
            @Override
            public void onResponse(Call<UserRatingResponse> call,
                                   retrofit2.Response<UserRatingResponse> response) {

               onRatingResponse.onResponse(call,response);
            }

            @Override
            public void onFailure(Call<UserRatingResponse> call, Throwable t) {
                onRatingResponse.onFailure(call,t);
            }
        });
    }

    /**
     * Online contacts through the plain service; the list or any failure reaches the listener
     * under the caller's api_id.
     */
    public static void getChatOnlineUsers(ContactParams params, final OnContactListResponse contactListResponse,final API_ID api_id)
    {
        if(params==null)
            return;

        APIInterface  apiManager = getServiceWithoutEncryption();
        Call<List<ContactAPI>> call = apiManager.getOnlineUsers(params);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                if(contactListResponse != null)
                    contactListResponse.onResponse(call, response, api_id);
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                if(contactListResponse != null)
                    contactListResponse.onFailure(call, t, api_id);
            }
        });
    }

    /**
     * Same onlinecontacts route and parameters as getChatOnlineUsers, but replies go to the
     * onDescribeResponse and onDescribeFailure methods of a DescribeYourselfListResponse instead.
     */
    public static void getDescribeYourselfMsgs(ContactParams params, final DescribeYourselfListResponse contactListResponse, final API_ID api_id)
    {
        if(params==null)
            return;

        APIInterface apiManager = getServiceWithoutEncryption();
        Call<List<ContactAPI>> call = apiManager.getOnlineUsers(params);
        call.enqueue(new Callback<List<ContactAPI>>() {
            @Override
            public void onResponse(Call<List<ContactAPI>> call, retrofit2.Response<List<ContactAPI>> response) {
                if(contactListResponse != null)
                    contactListResponse.onDescribeResponse(call, response, api_id);
            }

            @Override
            public void onFailure(Call<List<ContactAPI>> call, Throwable t) {
                if(contactListResponse != null)
                    contactListResponse.onDescribeFailure(call, t, api_id);
            }
        });
    }
}

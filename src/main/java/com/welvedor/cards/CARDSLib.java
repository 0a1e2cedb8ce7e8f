/*
 * Connects the native "cards" library to Android: it declares the native entry points and supplies
 * static services for playing the game. These cover HTTP requests, asset and private-file I/O, PNG
 * decoding, sound playback, the clipboard and URLs, Facebook login and ad networks. Its methods
 * share static state, set first by the constructor (native library, SoundPool, semaphores) and
 * then by setActivity (activity and ad network table). Construction must therefore come before any
 * native, sound or Facebook call, and setActivity before any ad, clipboard, URL or render call.
 * HTTP helpers return the response body followed by one trailing status byte, so callers read the
 * last byte for the outcome and the rest as data.
 */
package com.welvedor.cards;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Native methods and Java helpers share one set of static fields, so each new instance resets
 * those fields for every caller.
 */
public class CARDSLib {
    public native String stringFromJNI(String hello);

    public static native void onAdEvent(int eventFormat, int adNetwork, int eventType, String strErrorMessage);

    /**
     * Receives the platform code and device facts at startup; m_platform on the Java side is a
     * separate field and is not set by this call.
     */
    public native void init(int p_platform
            , String strLanguageId
            , String strDeviceId
            , int width
            , int height
            , String strVersion
            , int deviceMemory
            , double screenDiagonal
            , String strDeviceModel
            , String strSdcardPath
            );

    public native int step();

    public native void destroy();

    public native void updateScreenDimensions(int width, int height, double screenDensity);

    public native void initGL(String textLocaleId);

    public native void releaseGL();

    public native void setGLDimensions(int width, int height);

    public native void OnKeyEvent(char keycode);

    public native void OnMotionEvent(int action, int x, int y);

    public native void setAdvertisingId(String google_play_services_android_advertising_id);

    public native void setAppLinkUri(String appLinkUri);

    public native void storeSetSkuDetails(String strJsonSkuDetails);

    public native void storeSetPurchases(String strJsonPurchases);

    public native void renderNow();

    public native String getFacebookAppId();

    public enum GameType
    {
       GAME_TYPE_NONE
      ,GAME_TYPE_LANDLORD
      ,GAME_TYPE_BIG2
      ,GAME_TYPE_DAIFUGO
      ,GAME_TYPE_PRESIDENT
      ,GAME_TYPE_GIN_RUMMY
    };

    /**
     * Capacity of both the SoundPool stream limit and the ring of recent stream ids; changing it
     * resizes both.
     */
    static int m_playedSounds_MAX = 5;
    /**
     * Ring of recently played stream ids that cancelSounds walks to stop playback.
     */
    static int[] m_playedSounds;
    /**
     * Next slot of m_playedSounds to overwrite; cycles 0 to m_playedSounds_MAX minus one.
     */
    static int m_playedSounds_pos;

    static Random m_random;

    public static final MediaType JSON
            = MediaType.get("application/json; charset=utf-8");
    public static final MediaType MEDIA_TEXT_PLAIN
            = MediaType.get("text/plain; charset=utf-8");
    /**
     * Content type given to POST bodies in okHttpSend, so strPost must already be form-encoded.
     */
    public static final MediaType MEDIA_FORM
            = MediaType.get("application/x-www-form-urlencoded; charset=utf-8");

    /**
     * Built lazily on the first okHttpSend and then reused, so its timeouts apply to every later
     * request.
     */
    private static OkHttpClient m_httpClient = null;

    /**
     * Loads the native library before any native method can be called, and replaces the static
     * sound and semaphore state with fresh objects.
     */
    CARDSLib() {
        Log.d("CARDSLib", "static");
        m_mapPemToSocket = new HashMap();
        System.setProperty("http.maxConnections", "100");
        System.setProperty("http.keepAlive", "true");
        System.setProperty("http.connection.timeout", "0");
        System.setProperty("http.socket.timeout", "0");
        System.loadLibrary("cards");
        // One permit each: facebook_getAccessToken takes it once to mark a login as running and
        // again to wait for it to finish.
        m_semaphoreFacebook = new Semaphore(1);
        m_semaphoreFacebookGetPermissions = new Semaphore(1);
        // SoundPool.Builder exists only from Lollipop on; older devices use the deprecated
        // constructor with the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            m_soundPool = new SoundPool.Builder()
                    .setMaxStreams(m_playedSounds_MAX)
                    .setAudioAttributes(attributes)
                    .build();
        } else {
            m_soundPool = new SoundPool(m_playedSounds_MAX, AudioManager.STREAM_MUSIC, 0);
        }
        m_playedSounds = new int[m_playedSounds_MAX];
        // Every slot starts holding m_playedSounds_MAX; cancelSounds passes any non-negative slot
        // value to stop, so these starting values are passed until playSound overwrites them.
        for ( int iLoop = 0; iLoop < m_playedSounds_MAX; iLoop++ ) {
            m_playedSounds[iLoop] = m_playedSounds_MAX;
        }
        m_playedSounds_pos = 0;
        m_random = new Random(System.currentTimeMillis());
        Log.d("CARDSLib", "CARDSLib()");
    }

    /**
     * Returns the body bytes plus one trailing status byte: 1 on success, 2 on any I/O error,
     * non-2xx status or oversize body. A 10-byte body thus yields 11 bytes ending in 1, and a
     * failure yields just the single byte 2.
     */
    public static byte[] okHttpSend(String strUrl, String strPost, String strAuthorization, int maxResponseSize)
    {
        m_numHttpSend++;
        boolean certificateError = false;
        boolean networkError = false;
        boolean responseSizeExceeded = false;
        Response response = null;

        // Short 2-second connect timeout but 70-second read timeout, shared by all later calls.
        if ( m_httpClient == null )
        {
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.readTimeout( 70, TimeUnit.SECONDS );
            okHttpClientBuilder.connectTimeout( 2, TimeUnit.SECONDS );
            m_httpClient = okHttpClientBuilder.build();
        }

        // build the post/get.
        HttpUrl.Builder builder = HttpUrl.parse(strUrl).newBuilder();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(builder.build());

        // A non-empty strPost turns the request into a form POST; a null or empty one leaves it a
        // GET.
        if (strPost != null  &&  strPost.length() > 0) {
            requestBuilder.post( RequestBody.create( MEDIA_FORM, strPost ) );
        }

        Request request = requestBuilder.build();

        ResponseBody rb = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            response = m_httpClient.newCall(request).execute();
            // Non-2xx answers are thrown so the catch below records them as network errors, the
            // same as transport failures.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            rb = response.body();
            // The whole body is read before its size is checked, so an oversize body is still
            // fully downloaded.
            byte[] buffer = response.body().bytes();
            // A body of exactly maxResponseSize bytes is accepted; with a limit of 100, 100 bytes
            // pass and 101 are discarded, leaving only status byte 2.
            responseSizeExceeded = buffer.length > maxResponseSize;
            if (!responseSizeExceeded) {
                // copy buffer to output
                baos.write(buffer, 0, buffer.length);
            }
            response.body().close();
        } catch (IOException e) {
            networkError = true;
        } finally {
            // Closes the body and response on every path, including after an exception, so the
            // pooled connection is released.
            if ( rb != null ) {
                rb.close();
            }
            if ( response != null ) {
                response.close();
            }
        }

        // The status byte goes last, after any body, which is how callers tell data from outcome.
        if (certificateError || networkError || responseSizeExceeded) {
            baos.write(2);
        } else {
            baos.write(1);
        }
        return baos.toByteArray();
    }

    /**
     * Single entry point for requests; it forwards to okHttpSend.
     */
    public static byte[] httpSend(String strUrl, String strPost, String strAuthorization, int maxResponseSize)
    {
        return okHttpSend(strUrl, strPost, strAuthorization, maxResponseSize);
    }


    /**
     * HttpURLConnection variant with the same body-then-status-byte result, adding status 3 when
     * the write failure's cause is a CertificateException.
     */
    public static byte[] httpSend_HTTPUrlConnection(String strUrl,  String strPost, String strAuthorization, int maxResponseSize)
    {
        m_numHttpSend++;
        String strLog;
        boolean boolError = false;
        boolean boolErrorCertificate = false;
        boolean responseSizeExceeded = false;

        // The read buffer is as large as the whole allowed response, so each read can take at most
        // maxResponseSize bytes.
        byte[] buf = new byte[maxResponseSize];
        // The log line shows POST data appended to the URL for readability; the request itself
        // sends it as a body.
        if (strPost != null) {
            strLog = strUrl + "?" + strPost;
        } else {
            strLog = strUrl;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        HttpURLConnection connection = null;

        long startTime = System.currentTimeMillis();

        try
        {
            Log.d("httpSend", "START sendNum="+m_numHttpSend + " url="+strLog);

            URL url = new URL(strUrl);
            connection = (HttpURLConnection)url.openConnection();
            // Starts as GET; setDoOutput(true) below makes HttpURLConnection send strPost as a
            // request body.
            connection.setRequestMethod("GET");
            connection.setInstanceFollowRedirects(true);
            HttpURLConnection.setFollowRedirects(true);
            connection.setDoInput(true);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 ( compatible ) ");
            connection.setRequestProperty("Accept", "*/*");
            // Ten-second connect timeout; the read timeout is set later, just before the response
            // is read.
            connection.setConnectTimeout(10000);
            // Only a non-null, non-empty strPost opens the output stream; otherwise nothing is
            // written and the request stays a GET.
            if (strPost != null) {
                if (strPost.compareTo("") != 0)
                {
                    //Send request
                    connection.setDoOutput(true);
                    OutputStream wr = null;
                    OutputStreamWriter osr = null;
                    try {
                        wr = connection.getOutputStream();
                        osr = new OutputStreamWriter(wr,"UTF-8");
                        osr.write( strPost );
                    } catch(NumberFormatException ignored) {
                        Log.e("httpSendError"," sendNum="+m_numHttpSend + " NumberFormatException url="+strUrl
                                + " post="+strPost);
                    } catch (IOException e) {
                        boolError = true;
                        Log.e("httpSendError","sendNum="+m_numHttpSend + " Error: httpSend() during write url="+strUrl);
                        if ( strPost != null ) {
                            Log.e("httpSendError","post="+ strPost);
                        }
                        if ( e.getMessage() != null ) {
                            Log.e("httpSendError", e.getMessage());
                        }

                        // The certificate case is found through the exception's cause, and only
                        // that case yields status byte 3.
                        Throwable c = e.getCause();
                        if ( c instanceof CertificateException ) {
                            boolErrorCertificate = true;
                        } else {
                            e.getMessage().equals("Hostname 'graph.facebook.com' was not verified");
                        }
                    } catch (Exception e)  {
                        boolError = true;
                    } finally {
                        try {
                            if ( osr != null ) {
                                osr.close();
                            }
                        } catch (IOException ignored) {
                        }
                        // a failure closing the output stream counts as a send error
                        if ( wr != null ) {
                            wr.close();
                        }
                    }
                }
            }

            // Reading is skipped after a failed write, so a write error always ends with status 2
            // or 3 and no body.
            if ( !boolError )
            {
                // read the results
                InputStream is = null;
                try {
                    // Fifty-second read timeout, set before getInputStream because that call waits
                    // for the response.
                    connection.setReadTimeout(50000);
                    is = connection.getInputStream();
                    int read = 0;
                    int offset = 0;
                    // Reading continues after the limit is hit so the stream is drained, but later
                    // chunks are discarded.
                    while( (read = is.read(buf)) > 0) {
                        if (!responseSizeExceeded) {
                            // The total must stay strictly below maxResponseSize: with a limit of
                            // 100, reads of 60 and 40 give 100, so the 40 is dropped and status 2
                            // follows the 60 already kept.
                            if ((offset + read) >= maxResponseSize) {
                                Log.e("httpSend", "sendNum=" + m_numHttpSend + " Error: maxResponseSize exceeded " + offset + read);
                                responseSizeExceeded = true;
                            } else {
                                os.write(buf, 0, read);
                            }
                            offset += read;
                        }
                    }
                } catch(FileNotFoundException e)  {
                    boolError = true;
                    Log.e("httpSendError","sendNum="+m_numHttpSend + " Error: httpSend() during read url="+strUrl);
                    if ( strPost != null ) {
                        Log.e("httpSendError","post="+ strPost);
                    }
                    if ( e.getMessage() != null) {
                        Log.e("httpSendError", e.getMessage());
                    }
                } catch (IOException e) {
                    boolError = true;
                    Log.e("httpSendError","sendNum="+m_numHttpSend + " Error: httpSend() during read url="+strUrl);
                    if ( strPost != null ) {
                        Log.e("httpSendError","post="+ strPost);
                    }
                    if ( e.getMessage() != null) {
                        Log.e("httpSendError", e.getMessage());
                    }
                } catch (Exception e) {
                    boolError = true;
                } finally {
                    if ( is != null ) {
                        is.close();
                    }
                }
            }
        } catch(IOException e)  {
            boolError = true;
            Log.e("httpSendError","sendNum="+m_numHttpSend + " Error: httpSend() url="+strUrl);
            if ( strPost != null ) {
                Log.e("httpSendError","post="+ strPost);
            }
            if ( e.getMessage() != null) {
                Log.e("httpSendError", e.getMessage());
            }
        } catch(Exception ex) {
            boolError = true;
        }
        finally
        {
            // disconnect
            if(connection != null) {
                connection.disconnect();
            }
        }

        long elapsedTime = System.currentTimeMillis() - startTime;

        // Certificate errors take precedence over other errors, and both take precedence over
        // success.
        if ( boolErrorCertificate ) {
            Log.e("httpSend","CertificateError: sendNum="+m_numHttpSend + " time=" + elapsedTime + " post="+strPost);
            os.write(3);
        } else if ( boolError || responseSizeExceeded) {
            Log.e("httpSend","NetworkError: sendNum="+m_numHttpSend + " time=" + elapsedTime + " post="+strPost);
            os.write(2);
        } else {
            Log.d("httpSend","RESULT sendNum="+m_numHttpSend + " time=" + elapsedTime + " response="+os);
            os.write(1);
        }
        return os.toByteArray();
    }

    /**
     * Decodes from datain when given, otherwise from the named asset; the name is then used only
     * for memory logging. Scaling uses inTargetDensity over inDensity, so inDensity 2 turns a
     * 200x100 image into about 100x50, and inDensity 1 leaves it unscaled.
     */
    public static Bitmap loadPng(String strPngName, int inDensity, byte[] datain) {
        printMemory("loadPng S " + strPngName);

        Bitmap rc = null;
        BitmapFactory.Options options = new BitmapFactory.Options();

        options.inScaled = true;
        options.inTargetDensity = 1;
        options.inDensity = inDensity;
        options.inDither = false;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            InputStream is = null;
            if ( datain != null ) {
                is = new ByteArrayInputStream(datain);
            } else {
                is = MyApp.getContext().getAssets().open(strPngName);
            }
            rc = BitmapFactory.decodeStream(is, null, options);
            is.close();
        } catch(Exception e) {
            System.out.println(e.toString());
        }

        printMemory("loadPng E " + strPngName);

        return rc;
    }

    /**
     * Sizes the result from available() and fills it with a single read; a missing asset or any
     * other exception gives null.
     */
    public static byte[] loadAsset(String strAssetName) {
        printMemory("loadAsset S " + strAssetName);

        byte[] rc = null;
        try {
            InputStream is = MyApp.getContext().getAssets().open(strAssetName);
            rc = new byte[is.available()];
            is.read(rc);
            is.close();
        } catch(Exception e) {
            System.out.println(e.toString());
        }

        printMemory("loadAsset E " + strAssetName);

        return rc;
    }

    /**
     * The trailing slash lets callers append a file name directly.
     */
    public static String getFilesDir() {
        return MyApp.getContext().getFilesDir() + "/";
    }

    /**
     * Reads a file from the app's private files directory, the same place saveFile writes, and
     * returns null if it is missing or unreadable.
     */
    public static byte[] loadFile(String strFileName) {
        printMemory("loadFile S " + strFileName);

        byte[] rc = null;
        try {
            Context context = MyApp.getContext();
            context.getFilesDir();
            FileInputStream is = context.openFileInput(strFileName);
            rc = new byte[is.available()];
            is.read(rc);
            is.close();

            printMemory("loadFile E " + strFileName);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            rc = null;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.toString());
            rc = null;
        }

        return rc;
    }

    /**
     * MODE_PRIVATE replaces any existing file of that name; errors are only printed, so the caller
     * cannot tell a failed save.
     */
    public static void saveFile(String strFileName, byte[]buffer) {
        try {
            Context context = MyApp.getContext();
            FileOutputStream os = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
            try {
                os.write(buffer);
            } finally {
                os.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ordinals are the numbers exchanged with native code and used as indexes into m_adNetworks,
     * so constant order must stay in step.
     */
    public enum AdNetwork {
        AD_NETWORK_ADMOB,
        AD_NETWORK_FACEBOOK,
        AD_NETWORK_AMAZON,
        NUM_AD_NETWORKS;

        /**
         * Maps an ordinal back to its constant; fromInt(1) gives AD_NETWORK_FACEBOOK, and any
         * out-of-range id such as 7 gives the NUM_AD_NETWORKS sentinel.
         */
        public static AdNetwork fromInt(int id) {
            for (AdNetwork at : AdNetwork.values()) {
                if (at.ordinal()==id) {
                    return at;
                }
            }
            return NUM_AD_NETWORKS;
        }
    }
    public enum AdFormat {
          AD_FORMAT_INTERSTITIAL
        , AD_FORMAT_REWARDED_VIDEO
        , NUM_AD_FORMATS
        ;

        /**
         * Same lookup as AdNetwork.fromInt; unknown ids map to NUM_AD_FORMATS, which loadAd and
         * showAd then ignore.
         */
        public static AdFormat fromInt(int id) {
            for (AdFormat at : AdFormat.values()) {
                if (at.ordinal()==id) {
                    return at;
                }
            }
            return NUM_AD_FORMATS;
        }
    }
    /**
     * Event kinds whose ordinals reach the native onAdEvent as eventType, so inserting or
     * reordering constants changes the numbers native code sees.
     */
    public enum AdNetworkState {
          AD_NETWORK_EVENT_NONE

        // failures to load ad or timeout
        , AD_NETWORK_EVENT_LOADING

        // failures to load ad
        , AD_NETWORK_EVENT_ERROR
        , AD_NETWORK_EVENT_NO_FILL
        , AD_NETWORK_EVENT_NETWORK_ERROR
        , AD_NETWORK_EVENT_INVALID_REQUEST
        , AD_NETWORK_EVENT_INTERNAL_ERROR
        , AD_NETWORK_EVENT_SERVER_ERROR
        , AD_NETWORK_EVENT_LOAD_TOO_FREQUENTLY
        , AD_NETWORK_EVENT_AD_ASSETS_UNSUPPORTED_TYPE_ERROR
        , AD_NETWORK_EVENT_BROKEN_MEDIA_ERROR
        , AD_NETWORK_EVENT_CACHE_ERROR
        , AD_NETWORK_EVENT_MEDIATION_ERROR

        // failures to show ad
        , AD_NETWORK_EVENT_SHOW_CALLED_BEFORE_LOAD_ERROR
        , AD_NETWORK_EVENT_AD_REUSED_ERROR
        , AD_NETWORK_EVENT_APP_NOT_FOREGROUND_ERROR
        , AD_NETWORK_EVENT_NOT_READY_ERROR
        , AD_NETWORK_EVENT_LOAD_AD_ERROR
        , AD_NETWORK_EVENT_UNKNOWN_ERROR

        // other info
        , AD_NETWORK_EVENT_FILLED
        , AD_NETWORK_EVENT_OPENED
        , AD_NETWORK_EVENT_CLOSED
        , AD_NETWORK_EVENT_CLICKED
        , AD_NETWORK_EVENT_REWARDED
        , AD_NETWORK_EVENT_REWARD_CANCELLED

        , NUM_AD_NETWORK_EVENTS
    }

    /**
     * One slot per AdNetwork ordinal, filled by setActivity; null slots mean that network is not
     * available.
     */
    static private IAdNetwork [] m_adNetworks;

    static private MainActivity m_activity;
    static int m_platform;
    public static double m_latitude = 0;
    public static double m_longitude = 0;
    public static boolean m_showAds = true;

    static private int m_numHttpSend;

    /**
     * Guard that lets initializeAdNetworks run its setup once per process.
     */
    static private Boolean m_adNetworksInitialized = false;

    /**
     * Holds an int result behind synchronized accessors so one thread can set it while another
     * reads.
     */
    static class FacebookPublishFeedResult {
        public FacebookPublishFeedResult( ) {
            m_result = 0;
        }

        public synchronized void set(int nResult) {
            m_result = nResult;
        }
        public synchronized int get() {
            return m_result;
        }

        public int m_result;
    };
    public static int m_facebookPublishFeedResult;
    public static Semaphore m_semaphoreFacebook;
    private static Semaphore m_semaphoreFacebookGetPermissions;
    private static String m_strFacebookAccessToken;

    /**
     * Stores the token that facebook_getAccessToken returns once its wait ends.
     */
    public static void facebook_setAccessToken(String accesstoken) {
        m_strFacebookAccessToken = accesstoken;
    }

    /**
     * Blocks the calling thread until a login completes; it must not run on the UI thread the
     * login needs. It returns whatever token was stored, or the previous value if interrupted.
     */
    public static String facebook_getAccessToken() {
        printMemory("getFacebookAccessToken start");

        try {
            // The first acquire takes the only permit; the second acquire below then blocks until
            // another thread releases it, which marks the login as finished.
            m_semaphoreFacebook.acquire();

            // Set up the login manager
            LoginManager loginManager = LoginManager.getInstance();

            // NOTE: Explicitly log out the user to guarantee that they must log in on open.
            loginManager.logOut();

            // Ensure that the default audience setting is set to friends to prevent the app from needing
            // more than basic permissions.
            loginManager.setDefaultAudience(DefaultAudience.FRIENDS);

            // Log in to facebook
            loginManager.logInWithReadPermissions(m_activity, Arrays.asList("public_profile", "user_friends"));

            // wait for response
            m_semaphoreFacebook.acquire();
            // Gives the permit back so the next call can start its own login.
            m_semaphoreFacebook.release();
        } catch (InterruptedException e) {
        }

        return m_strFacebookAccessToken;
    }


    public static void printMemory(String strTitle) {
    }

    static String m_strAppName;
    public static void setAppName(String strAppName) {
        m_strAppName = strAppName;
    }

    /**
     * Finishes the activity and then ends the whole process, native state included.
     */
    public static void quit() {
        m_activity.finish();
        System.exit(0);
    }

    /**
     * Returns 1 whether or not an app could open the URL; a failure is only logged.
     */
    public static int openURL(String strUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(strUrl));
            m_activity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            Log.e("openURL", "open strUrl="+strUrl+" failure!");
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * The clip is set later on the UI thread, so the return value of 1 does not confirm that the
     * copy happened.
     */
    public static int copyToClipboard(String str) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", str);
                clipboard.setPrimaryClip(clip);
            }
        });

        return 1;
    }

    /**
     * Leaves adGps unchanged and returns 1.
     */
    public static int getGpsLocation(double[] adGps) {
        return 1;
    }

    /**
     * Render requests are dropped until the renderer reports its dimensions, so the native side
     * must ask again later.
     */
    public static void requestRender() {
        if ( m_activity.mView.renderer.m_dimensionsReady ) {
            m_activity.mView.requestRender();
        }
    }
    /**
     * Returns the SoundPool sample id, or 0 when the asset cannot be opened; loading finishes
     * asynchronously, so a play right away may be silent.
     */
    public static int loadSound(String strFilename) {
        int nSound = 0;
        try {
            AssetFileDescriptor descriptor = MyApp.getContext().getAssets().openFd(strFilename);
            nSound = m_soundPool.load(descriptor, 1);
            descriptor.close();
        } catch(IOException ignored) {
        }
        return nSound;
    }

    private static SoundPool m_soundPool;

    /**
     * Plays at full volume with no looping and records the stream id in the ring; the sixth play
     * overwrites slot 0, so only the last five streams can be cancelled.
     */
    public static void playSound(int nSound) {
        int nStream = m_soundPool.play(nSound, 1, 1, 0, 0, 1);
        Log.d("sound","play pos="+m_playedSounds_pos+" stream="+nStream);
        m_playedSounds[m_playedSounds_pos] = nStream;
        m_playedSounds_pos = (m_playedSounds_pos + 1) % m_playedSounds_MAX;
    }
    /**
     * Stops each recorded stream whose id is non-negative; streams older than the last five keep
     * playing.
     */
    public static void cancelSounds() {

        // stop all sounds
        for ( int iLoop = 0; iLoop < m_playedSounds_MAX; iLoop++ ) {
            int nStreamId = m_playedSounds[iLoop];
            if ( nStreamId >= 0 ) {
                Log.d("sound", "stop stream=" + nStreamId);
                m_soundPool.stop(nStreamId);

            }
        }
    }

    /**
     * Must run before any ad call, since it creates the network table. Only the Google Play
     * platform gets AdMob and Facebook; the Amazon slot and all slots on other platforms stay
     * null.
     */
    public static void setActivity(MainActivity activity) {
        m_activity = activity;

        m_adNetworks = new IAdNetwork[AdNetwork.NUM_AD_NETWORKS.ordinal()];
        for ( int iLoop = 0; iLoop < AdNetwork.NUM_AD_NETWORKS.ordinal(); iLoop++ ) {
            m_adNetworks[iLoop] = null;
        }
        if ( m_platform == MainActivity.PLATFORM_GOOGLE_PLAY  ) {
            m_adNetworks[AdNetwork.AD_NETWORK_ADMOB.ordinal()] = new AdNetworkAdmob(activity);
            m_adNetworks[AdNetwork.AD_NETWORK_FACEBOOK.ordinal()] = new AdNetworkFacebook(activity);
        }
    }

    /**
     * Converts the enums to ordinals for the native callback, so native code sees the same
     * numbering as these enums.
     */
    public static void onAdEvent(AdFormat eventFormat, AdNetwork nAdNetwork, AdNetworkState eventType, String strErrorMessage) {
        onAdEvent(eventFormat.ordinal(), nAdNetwork.ordinal(), eventType.ordinal(), strErrorMessage);
    }

    public static void onAdEvent(AdFormat eventFormat, AdNetwork nAdNetwork, AdNetworkState eventType) {
        onAdEvent(eventFormat.ordinal(), nAdNetwork.ordinal(), eventType.ordinal(), null);
    }

    public static void setAdSettings(boolean showAds, double latitude, double longitude) {
        m_latitude = latitude;
        m_longitude = longitude;
        m_showAds = showAds;
    }

    /**
     * Raw ints from native code index m_adNetworks directly, so nAdNetwork must be 0 to 2. A
     * missing network is reported as an interstitial AdMob load error, whatever format or network
     * was asked for.
     */
    public static void loadAd(int nAdFormat, int nAdNetwork) {

        AdFormat adFormat = AdFormat.fromInt(nAdFormat);
        IAdNetwork adNetwork = m_adNetworks[nAdNetwork];
        if ( adNetwork == null ) {
            Log.i("_ads", "CARDSLib::loadAd(" + adFormat + ", " + nAdNetwork + ") adNetwork==null");
            onAdEvent(AdFormat.AD_FORMAT_INTERSTITIAL, AdNetwork.AD_NETWORK_ADMOB, AdNetworkState.AD_NETWORK_EVENT_LOAD_AD_ERROR);
        } else {
            if (adFormat == AdFormat.AD_FORMAT_INTERSTITIAL) {
                adNetwork.loadInterstitial();
            } else if (adFormat == AdFormat.AD_FORMAT_REWARDED_VIDEO) {
                adNetwork.loadRewardedVideo();
            }
        }
    }

    /**
     * Only the first call does any work. Initialization is posted to the UI thread, so it may
     * finish after this method returns.
     */
    public static void initializeAdNetworks() {
        synchronized (m_adNetworksInitialized) {
            if (m_adNetworksInitialized) {
                return;
            }
            m_adNetworksInitialized = true;
        }
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("_ads", "intializeAdNetworks() start");
                for (int iLoop = 0; iLoop < AdNetwork.NUM_AD_NETWORKS.ordinal(); iLoop++) {
                    IAdNetwork adNetwork = m_adNetworks[iLoop];
                    if (adNetwork != null) {
                        adNetwork.initialize();
                    }
                }
                Log.d("_ads", "intializeAdNetworks() done");
            }
        });
    }

    /**
     * Returns 0 when the network slot is empty or the format is unknown; otherwise it returns the
     * network's own show result.
     */
    public static int showAd(int nAdFormat, int nAdNetwork ) {
        Log.i("admob", "showAd() adFormat="+nAdFormat+" adNetwork="+nAdNetwork);

        AdFormat adFormat = AdFormat.fromInt(nAdFormat);
        IAdNetwork adNetwork = m_adNetworks[nAdNetwork];
        if ( adNetwork == null ) {
            return 0;
        } else if ( adFormat == AdFormat.AD_FORMAT_INTERSTITIAL ) {
            return adNetwork.showInterstitial();
        } else if ( adFormat == AdFormat.AD_FORMAT_REWARDED_VIDEO ) {
            return adNetwork.showRewardedVideo();
        }

        return 0;
    }

    /**
     * Forwards the activity pause to each configured network; m_adNetworks must already exist, so
     * setActivity comes first.
     */
    public static void onPause() {
        for ( int iLoop = 0; iLoop < AdNetwork.NUM_AD_NETWORKS.ordinal(); iLoop++ ) {
            IAdNetwork adNetwork = m_adNetworks[iLoop];
            if ( adNetwork != null ) {
                adNetwork.onPause();
            }
        }
    }

    public static void onResume() {
        for ( int iLoop = 0; iLoop < AdNetwork.NUM_AD_NETWORKS.ordinal(); iLoop++ ) {
            IAdNetwork adNetwork = m_adNetworks[iLoop];
            if ( adNetwork != null ) {
                adNetwork.onResume();
            }
        }
    }

    public static void onDestroy() {
        for ( int iLoop = 0; iLoop < AdNetwork.NUM_AD_NETWORKS.ordinal(); iLoop++ ) {
            IAdNetwork adNetwork = m_adNetworks[iLoop];
            if ( adNetwork != null ) {
                adNetwork.onDestroy();
            }
        }

    }

    public static int initiatePurchaseFlow(String strSku, String strDeveloperPayload2) {
        return 1;
    }

    public static void getPurchasesAndSkuDetailsAsync() {
    }

    public static void facebook_inviteFriends(String strMessage, String strTitle) {
    }

    /**
     * Checks membership one element at a time; an empty subset always gives true.
     */
    private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) {
        for (String string : subset) {
            if (!superset.contains(string)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fields for a Facebook feed post and invite; the publish and invite methods here leave them
     * untouched.
     */
    private static boolean publishFeed_pendingPublishReauthorization = false;
    private static String m_publishFeed_strCaption;
    private static String m_publishFeed_strDescription;
    private static String m_publishFeed_strPictureUrl;
    private static String m_publishFeed_strName;
    public static String m_facebookInviteFriends_strTitle;
    public static String m_facebookInviteFriends_strMessage;
    private static Map m_mapPemToSocket;

    /**
     * Returns 0 without posting anything.
     */
    public static int facebook_publishFeed(String strCaption, String strDescription, String strPictureUrl, String strName) {
        return 0;
    }

}

/*
 * Sends form-encoded POST requests to a base URL read from the bee.base.url system property, runs
 * them asynchronously on one shared OkHttp client, and reports each outcome to a ResultCallback on
 * the Android main thread. Every postAsyn variant builds the same request and differs only in the
 * deliveryResult method that reads the reply: the first converts the body with Gson into the
 * callback's mType, the second to fourth flatten a "data" object into bean lists, and the fifth
 * passes the raw text. onBefore runs on the caller's thread before the call is queued; onResponse
 * or onError, then onAfter, arrive later through the main-thread Handler.
 */
package com.calrelio.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:基于okHttp的二次封装
 */


public class OkUtil {
    /**
     * Volatile so that a thread reading this reference in getInstance without holding the lock
     * sees a fully built instance, which the double-checked locking there depends on.
     */
    private static volatile OkUtil okUtil;
    /**
     * One client, built in the constructor and shared by every call, so all requests use the same
     * timeouts, retry setting and interceptor.
     */
    private OkHttpClient okHttpClient;
    /**
     * Bound to the main looper; both send methods post through it, which moves callback work off
     * OkHttp's worker threads.
     */
    private Handler mDelivery;
    /**
     * Used to log params and for the whole-body conversion in deliveryResult; the list parsers
     * create their own Gson for each element instead.
     */
    private Gson mGson;

    private OkUtil() {
        // Each of connect, write and read is given 60 seconds, failed connections are retried, and
        // every request passes through the LogInterrupter interceptor.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(new LogInterrupter())
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
        mGson = new Gson();

    }

    /**
     * Double-checked locking: the unlocked null test skips the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building a
     * client.
     */
    public static OkUtil getInstance() {
        if (okUtil == null) {
            synchronized (OkUtil.class) {
                if (okUtil == null) {
                    okUtil = new OkUtil();
                }
            }
        }

        return okUtil;
    }

    /**
     * 异步基于post的请求
     *
     * @param url      请求的地址
     * @param params   请求的参数
     * @param callBack 请求的响应
     */
    public void postAsyn(String url, Map<String, String> params, final ResultCallback callBack) {
        // url is a path appended to the service base (the bee.base.url setting), so it must not start with a slash or
        // the address gets a doubled slash.
        String STR_URL = System.getProperty("bee.base.url", "https://service.example/bee/interface/") + url;

        // The full address and every parameter value are written to the error log on the caller's
        // thread for each call; a null params map logs as null and is then sent as an empty form.
        Log.e("请求地址", STR_URL);
        Log.e("请求参数", mGson.toJson(params));

        // The request goes out as a POST whose body is the params encoded as a URL form.
        Request request = buildPostFormRequest(STR_URL, params);

        // Whole-body delivery: the reply is converted to the callback's mType unless that type is
        // String.
        deliveryResult(callBack, request);
    }

    /**
     * Same request as postAsyn, but deliveryResult2 reads the reply into a WithdraawCashBean built
     * from data.total_fee and data.pays.
     */
    public void postAsyn2(String url, Map<String, String> params, final ResultCallback callBack) {
        String STR_URL = System.getProperty("bee.base.url", "https://service.example/bee/interface/") + url;

        Log.e("请求地址", STR_URL);
        Log.e("请求参数", mGson.toJson(params));

        Request request = buildPostFormRequest(STR_URL, params);

        deliveryResult2(callBack, request);
    }

    /**
     * Same request as postAsyn; deliveryResult3 builds a WithdrawcashModelBean from data.total_fee
     * and data.pays with WithdrawCashModel entries.
     */
    public void postAsyn3(String url, Map<String, String> params, final ResultCallback callBack) {
        String STR_URL = System.getProperty("bee.base.url", "https://service.example/bee/interface/") + url;

        Log.e("请求地址", STR_URL);
        Log.e("请求参数", mGson.toJson(params));

        Request request = buildPostFormRequest(STR_URL, params);

        deliveryResult3(callBack, request);
    }

    /**
     * Same request as postAsyn; deliveryResult4 reads data.incomes instead of data.pays and fills
     * a SharedIncomeBean.
     */
    public void postAsyn4(String url, Map<String, String> params, final ResultCallback callBack) {
        String STR_URL = System.getProperty("bee.base.url", "https://service.example/bee/interface/") + url;

        Log.e("请求地址", STR_URL);
        Log.e("请求参数", mGson.toJson(params));

        Request request = buildPostFormRequest(STR_URL, params);

        deliveryResult4(callBack, request);
    }

    /**
     * Same request as postAsyn; deliveryResult5 hands over the raw body string whatever mType the
     * callback declares.
     */
    public void postAsyn5(String url, Map<String, String> params, final ResultCallback callBack) {
        String STR_URL = System.getProperty("bee.base.url", "https://service.example/bee/interface/") + url;

        Log.e("请求地址", STR_URL);
        Log.e("请求参数", mGson.toJson(params));

        Request request = buildPostFormRequest(STR_URL, params);

        deliveryResult5(callBack, request);
    }

    /**
     * 构建基于poat的表单请求
     *
     * @param url    请求的url
     * @param params 请求的参数
     * @return 请求体
     */
    private Request buildPostFormRequest(String url, Map<String, String> params) {

        // Shared by all five postAsyn methods; the URL is used as given, so an address OkHttp
        // cannot parse throws here on the calling thread, before onBefore runs.
        return new Request.Builder()
                .url(url)
                .post(getFormBody(params))
                .header("Content-Type", "application/json")
                .build();
    }


    /**
     * 获取表单body
     *
     * @param params 请求的参数
     * @return ${Form} 表单
     */
    private FormBody getFormBody(Map<String, String> params) {
        // A null map yields an empty form body, so the call is still a POST, just with no fields.
        FormBody.Builder builder = new FormBody.Builder();
        if (params == null) {
            return builder.build();
        }
        // Fields are added in the map's key iteration order, one field per key.
        for (String key : params.keySet()) {
            builder.add(key, params.get(key));
        }

        return builder.build();
    }


    /**
     * 请求结果解析
     *
     * @param resCallBack 回应回调
     * @param request     请求
     */

    private void deliveryResult(final ResultCallback resCallBack, Request request) {
        // With no callback the method returns before newCall, so the request is never sent at all.
        if (resCallBack == null)
            return;
        // Runs synchronously on the caller's thread, before the call is queued.
        resCallBack.onBefore(request);
        // enqueue returns at once; OkHttp runs onFailure or onResponse on its own worker thread,
        // which is why results go through the Handler-posting send methods.
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                // Connection errors, timeouts and cancellation arrive here with no response; the
                // callback gets the original request and the IOException.
                sendFailedStringCallback(call.request(), e, resCallBack);
                Log.e("===============fail:", e.toString());


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String message = response.message();
                    // string() reads the whole body into memory and closes it, so the body cannot
                    // be read a second time.
                    String result = response.body().string();
                    Log.e("===============result:", result);

                    Log.e("result---", result);
                    // Only exactly 200 counts as success; any other code, even 204, becomes an
                    // Exception whose message joins code and reason, e.g. "404:Not Found".
                    if (response.code() == 200) {
                        // A 200 reply with an empty body is reported as an error rather than
                        // handed over as an empty string.
                        if (TextUtils.isEmpty(result)) {
                            sendFailedStringCallback(response.request(), new IOException("empty body"), resCallBack);
                            return;
                        }

                        // A String mType receives the body untouched; any other type goes through
                        // Gson, and text that does not fit throws JsonParseException, caught
                        // below.
                        if (resCallBack.mType == String.class) {
                            sendSuccessResultCallback(result, resCallBack);
                        } else {
                            Object object = mGson.fromJson(result, resCallBack.mType);
                            sendSuccessResultCallback(object, resCallBack);
                        }
                    } else {
                        Exception ex = new Exception(response.code() + ":" + message);
                        sendFailedStringCallback(response.request(), ex, resCallBack);
                    }
                } catch (IOException e) {
                    // Reading the body can fail part way; that IOException is reported against the
                    // request.
                    sendFailedStringCallback(response.request(), e, resCallBack);
                } catch (JsonParseException e) {//Json解析的错误

                    sendFailedStringCallback(response.request(), e, resCallBack);
                }

            }
        });

    }

    /**
     * Unlike deliveryResult, the body is parsed before the status code is checked, so an error
     * reply whose body lacks the expected fields is reported as a JSONException rather than as
     * code and reason.
     */
    private void deliveryResult2(final ResultCallback resCallBack, Request request) {
        if (resCallBack == null)
            return;
        resCallBack.onBefore(request);
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                sendFailedStringCallback(call.request(), e, resCallBack);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String message = response.message();
                    String result = response.body().string();
                    // Filled in by the parse below and delivered only if every step of it
                    // succeeds.
                    WithdraawCashBean withdraawCashBean = new WithdraawCashBean();

                    Log.e("===============result:", result);
                    try {
                        // Expected shape is
                        // {"retcode":..,"data":{"total_fee":..,"pays":{"<time>":[{..},..],..}}};
                        // the retcode value itself is discarded.
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        // A missing retcode, data, total_fee or pays throws JSONException, which
                        // reaches onError.
                        json.getString("retcode");
                        // json is rebound to the data object; nothing further is read from the
                        // outer object.
                        json = json.getJSONObject("data");
                        String total_fee=json.getString("total_fee");
                        Log.e("total_fee: ",total_fee);
                        withdraawCashBean.setTotal_fee(total_fee);
                        List<PayBean> payBeanList;
                        PayBean payBean;
                        // Flattens pays into one list: each key adds an entry with time set to the
                        // key and type 1, then one PayBean per element of that key's array. For
                        // {"A":[p1,p2],"B":[p3]} the list is [A, p1, p2, B, p3], five entries,
                        // with groups in the order JSONObject.keys() yields them.
                        payBeanList = new ArrayList<PayBean>();
                        jsonObject = json.getJSONObject("pays");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // header entry for each time group
                            payBean=new PayBean();
                            payBean.setTime(key);
                            payBean.setType(1);
                            payBeanList.add(payBean);
                            Log.e("key: ", key);
                            // getJSONArray throws JSONException if a key maps to something other
                            // than an array, failing the whole parse.
                            jsonArray = jsonObject.getJSONArray(key);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is turned back into JSON text and converted with a
                                // new Gson; an element that cannot become a PayBean throws
                                // JsonParseException, caught by the outer handler.
                                payBeanList.add(new Gson().fromJson(jsonArray.get(i).toString(), PayBean.class));

                            }

                        }
                        withdraawCashBean.setPays(payBeanList);

                    } catch (JSONException exception) {
                        // Any JSON shape error ends the call here with onError, even when the
                        // callback's mType is String, so raw text is delivered only for bodies
                        // that parse.
                        exception.printStackTrace();
                        sendFailedStringCallback(response.request(), exception, resCallBack);
                        return;
                    }


                    Log.e("result---", result);
                    if (response.code() == 200) {
                        if (TextUtils.isEmpty(result)) {
                            sendFailedStringCallback(response.request(), new IOException("empty body"), resCallBack);
                            return;
                        }

                        // A String mType still receives the raw body; any other mType receives the
                        // WithdraawCashBean whatever type it names.
                        if (resCallBack.mType == String.class) {
                            sendSuccessResultCallback(result, resCallBack);
                        } else {

                            sendSuccessResultCallback(withdraawCashBean, resCallBack);
                        }
                    } else {
                        Exception ex = new Exception(response.code() + ":" + message);
                        sendFailedStringCallback(response.request(), ex, resCallBack);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, resCallBack);
                } catch (JsonParseException e) {//Json解析的错误

                    sendFailedStringCallback(response.request(), e, resCallBack);
                }

            }
        });

    }


    /**
     * Same flow as deliveryResult2, parsing before the status check, but each entry of data.pays
     * becomes a WithdrawCashModel and the result is a WithdrawcashModelBean.
     */
    private void deliveryResult3(final ResultCallback resCallBack, Request request) {
        if (resCallBack == null)
            return;
        resCallBack.onBefore(request);
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                sendFailedStringCallback(call.request(), e, resCallBack);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String message = response.message();
                    String result = response.body().string();
                    WithdrawcashModelBean  withdrawcashModelBean = new WithdrawcashModelBean();

                    Log.e("===============result:", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        json.getString("retcode");
                        json = json.getJSONObject("data");
                        String total_fee=json.getString("total_fee");
                        Log.e("total_fee: ",total_fee);
                        withdrawcashModelBean.setTotal_fee(total_fee);
                        List<WithdrawCashModel> withdrawCashModelList;
                        WithdrawCashModel withdrawCashModel;
                        withdrawCashModelList = new ArrayList<WithdrawCashModel>();
                        jsonObject = json.getJSONObject("pays");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            // As in deliveryResult2, each key first adds an entry holding the key
                            // as time and type 1, followed by the converted array elements.
                            withdrawCashModel=new WithdrawCashModel();
                            withdrawCashModel.setTime(key);
                            withdrawCashModel.setType(1);
                            withdrawCashModelList.add(withdrawCashModel);
                            Log.e("key: ", key);
                            jsonArray = jsonObject.getJSONArray(key);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                withdrawCashModelList.add(new Gson().fromJson(jsonArray.get(i).toString(), WithdrawCashModel.class));

                            }

                        }
                        withdrawcashModelBean.setPays(withdrawCashModelList);

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        sendFailedStringCallback(response.request(), exception, resCallBack);
                        return;
                    }


                    Log.e("result---", result);
                    if (response.code() == 200) {
                        if (TextUtils.isEmpty(result)) {
                            sendFailedStringCallback(response.request(), new IOException("empty body"), resCallBack);
                            return;
                        }

                        if (resCallBack.mType == String.class) {
                            sendSuccessResultCallback(result, resCallBack);
                        } else {

                            // Non-String mType callbacks receive the WithdrawcashModelBean
                            // whatever type they declare.
                            sendSuccessResultCallback(withdrawcashModelBean, resCallBack);
                        }
                    } else {
                        Exception ex = new Exception(response.code() + ":" + message);
                        sendFailedStringCallback(response.request(), ex, resCallBack);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, resCallBack);
                } catch (JsonParseException e) {//Json解析的错误

                    sendFailedStringCallback(response.request(), e, resCallBack);
                }

            }
        });

    }



    /**
     * Same flow as deliveryResult2, but the groups are read from data.incomes and collected as
     * IncomeBean entries in a SharedIncomeBean.
     */
    private void deliveryResult4(final ResultCallback resCallBack, Request request) {
        if (resCallBack == null)
            return;
        resCallBack.onBefore(request);
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                sendFailedStringCallback(call.request(), e, resCallBack);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String message = response.message();
                    String result = response.body().string();
                    SharedIncomeBean sharedIncomeBean = new SharedIncomeBean();

                    Log.e("===============result:", result);
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject jsonObject;
                        JSONArray jsonArray;
                        json.getString("retcode");
                        json = json.getJSONObject("data");
                        String total_fee = json.getString("total_fee");
                        Log.e("total_fee: ", total_fee);
                        sharedIncomeBean.setTotal_fee(total_fee);
                        List<IncomeBean> incomeBeanList;
                        IncomeBean incomeBean;
                        incomeBeanList = new ArrayList<IncomeBean>();
                        // A reply carrying pays instead of incomes fails here with JSONException
                        // and reaches onError.
                        jsonObject = json.getJSONObject("incomes");
                        Iterator<String> iterator = jsonObject.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            incomeBean = new IncomeBean();
                            incomeBean.setTime(key);
                            incomeBean.setType(1);
                            incomeBeanList.add(incomeBean);
                            Log.e("key: ", key);
                            jsonArray = jsonObject.getJSONArray(key);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                incomeBeanList.add(new Gson().fromJson(jsonArray.get(i).toString(), IncomeBean.class));

                            }

                        }
                        sharedIncomeBean.setIncomes(incomeBeanList);

                    } catch (JSONException exception) {
                        exception.printStackTrace();
                        sendFailedStringCallback(response.request(), exception, resCallBack);
                        return;
                    }


                    Log.e("result---", result);
                    if (response.code() == 200) {
                        if (TextUtils.isEmpty(result)) {
                            sendFailedStringCallback(response.request(), new IOException("empty body"), resCallBack);
                            return;
                        }

                        if (resCallBack.mType == String.class) {
                            sendSuccessResultCallback(result, resCallBack);
                        } else {

                            sendSuccessResultCallback(sharedIncomeBean, resCallBack);
                        }
                    } else {
                        Exception ex = new Exception(response.code() + ":" + message);
                        sendFailedStringCallback(response.request(), ex, resCallBack);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, resCallBack);
                } catch (JsonParseException e) {//Json解析的错误

                    sendFailedStringCallback(response.request(), e, resCallBack);
                }

            }
        });

    }


    /**
     * No parsing at all: any 200 reply with a non-empty body is delivered as a String, and mType
     * is never consulted.
     */
    private void deliveryResult5(final ResultCallback resCallBack, Request request) {
        if (resCallBack == null)
            return;
        resCallBack.onBefore(request);
        okHttpClient.newCall(request).enqueue(new Callback() {


            @Override
            public void onFailure(Call call, IOException e) {

                sendFailedStringCallback(call.request(), e, resCallBack);


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    String message = response.message();
                    String result = response.body().string();


                    Log.e("===============result:", result);


                    Log.e("result---", result);


                    if (response.code() == 200) {
                        if (TextUtils.isEmpty(result)) {
                            sendFailedStringCallback(response.request(), new IOException("empty body"), resCallBack);
                            return;
                        }

                        // The raw text goes to onResponse even if the callback expects another
                        // type.
                        sendSuccessResultCallback(result, resCallBack);


                    } else {
                        Exception ex = new Exception(response.code() + ":" + message);
                        sendFailedStringCallback(response.request(), ex, resCallBack);
                    }
                } catch (IOException e) {
                    sendFailedStringCallback(response.request(), e, resCallBack);
                } catch (JsonParseException e) {//Json解析的错误

                    sendFailedStringCallback(response.request(), e, resCallBack);
                }

            }
        });

    }


    /**
     * 发送成功的回调
     *
     * @param object   请求的bean
     * @param callBack 回调函数
     */
    private void sendSuccessResultCallback(final Object object, final ResultCallback callBack) {
        // Runs on the main thread through mDelivery; onAfter sits in the same Runnable after
        // onResponse, so it runs only once onResponse has returned.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {

                callBack.onResponse(object);
                callBack.onAfter();
            }
        });
    }

    /**
     * 发送失败的回调
     *
     * @param request  请求体
     * @param ex       异常
     * @param callBack 回调
     */
    private void sendFailedStringCallback(final Request request, final Exception ex, final ResultCallback callBack) {
        // Mirror of the success path: onError then onAfter on the main thread, so each outcome
        // delivered by the send methods ends with onAfter.
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(request, ex);
                callBack.onAfter();
            }
        });
    }


}

/*
 * Sends HTTP requests through OkGo, optionally with an "Authorization: Bearer <token>" header read
 * from SharedPreferencesUtil at call time, and routes each JSON reply by its "code" field to an
 * OkgoCallback. Every method builds a request and executes it asynchronously with an anonymous
 * StringCallback. Where a LoadingStyle argument exists, onBefore shows the matching loading
 * dialog. onSuccess parses the body: "1000" goes to okgoCallback.onSuccess, "1002" and "401" may
 * redirect to login, and other codes go to the failure callbacks. onAfter always ends with
 * okgoCallback.after() and WaitDialog.dismiss(), so callers can release UI state there whatever
 * the outcome.
 */
package com.sybedex.jhagent.utile;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.kongzue.dialog.v2.WaitDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装Okgo 网络请求
 */

public class OkgoRequest {

    /**
     * POST请求 添加头部信息
     *
     * @param context
     * @param url
     * @param map
     * @param okgoCallback
     * @param LoadingStyle
     */
    public static void OkgoPostWay(Context context, String url, Map<String, String> map, OkgoCallback okgoCallback, int LoadingStyle) {
        // The map may be null. The null branch logs an empty string so that toString is never
        // called on null.
        Log.d("url", url);
        if (map != null) {
            Log.d("map", map.toString());
        } else {
            Log.d("map", "");
        }
        // The token is read again on every call, so a request made after a login uses the newly
        // stored token.
        OkGo.post(url)
                .headers("Authorization", "Bearer "+SharedPreferencesUtil.getshare("token"))
                .params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String jsonData, Call call, Response response) {
                Log.e("jsonData", jsonData);
                // A body that is not JSON, or lacks a "code" or "msg" key, throws JSONException
                // here, which reaches the caller as onFaild with the exception's message.
                try {
                    JSONObject object = new JSONObject(jsonData);

                    // Codes are compared as text with equals. For example, a body
                    // {"code":"1000","msg":"ok"} reaches onSuccess with msg "ok".
                    if (object.getString("code").equals("1000")) {
                        // The caller gets the whole raw body as well as msg, and parses any
                        // payload beyond "code" and "msg" itself.
                        okgoCallback.onSuccess(jsonData,object.getString("msg"));

                    } else if (object.getString("code").equals("1002")){
                        // For "1002" the local data is cleared before the login screen opens. No
                        // failure callback fires, so the caller only sees after().
                        ClearUtil.clearLocalData(context);

                        UIHelper.showLoginActivity(context);

                    }  else if (object.getString("code").equals("401")){

                        // "401" opens login but, unlike "1002", leaves the local data in place.
                        UIHelper.showLoginActivity(context);

                    } else {
                        // Any other code shows msg as a toast, then fires three failure callbacks
                        // in this order: onFaild with msg, onFaildCode with code and msg, and
                        // onFaildJson with the raw body.
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                        okgoCallback.onFaild(object.getString("msg"));
                        okgoCallback.onFaildCode(object.getString("code"), object.getString("msg"));
                        okgoCallback.onFaildJson(jsonData);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    okgoCallback.onFaild(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // This is a transport or HTTP failure rather than a reply with a code. The
                // callback gets the exception message, which can be null.
                okgoCallback.onFaild(e.getMessage());
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                // The ifs are independent, but the values are distinct, so at most one dialog is
                // shown. A style outside 0–5 and 99, such as -1, shows none, yet onAfter still
                // calls WaitDialog.dismiss.
                if (LoadingStyle == 0) {
                    Dialogutile.AnimationStyle0(context);
                }
                if (LoadingStyle == 1) {
                    Dialogutile.AnimationStyle1(context);
                }
                if (LoadingStyle == 2) {
                    Dialogutile.AnimationStyl2(context);
                }
                if (LoadingStyle == 3) {
                    Dialogutile.AnimationStyl3(context);
                }
                if (LoadingStyle == 4) {
                    Dialogutile.AnimationStyl4(context);
                }
                if (LoadingStyle == 5) {
                    Dialogutile.AnimationStyl5(context);
                }
                if (LoadingStyle == 99) {
                    Dialogutile.AnimationStyl99(context);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                // onAfter runs once the request finishes, after whichever of onSuccess or onError
                // ran. after() is therefore the single place that fires for every outcome.
                okgoCallback.after();
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * POST请求
     *
     * @param context
     * @param url
     * @param map
     * @param okgoCallback
     * @param LoadingStyle
     */
    public static void OkgoPost(Context context, String url, Map<String, String> map, OkgoCallback okgoCallback, int LoadingStyle) {
        // This is the same flow as OkgoPostWay but without the Authorization header, and it logs
        // at error level.
        Log.e("url", url);
        if (map != null) {
            Log.e("map", map.toString());
        } else {
            Log.e("map", "");
        }
        OkGo.post(url)
                .params(map).execute(new StringCallback() {
            @Override
            public void onSuccess(String jsonData, Call call, Response response) {
                Log.e("jsonData", jsonData);
                try {
                    JSONObject object = new JSONObject(jsonData);

                    // Routing differs from OkgoPostWay. "401" gets no special case, and "250" gets
                    // its own branch.
                    if (object.getString("code").equals("1000")) {
                        okgoCallback.onSuccess(jsonData,object.getString("msg"));
                    } else if (object.getString("code").equals("1002")){
                        ClearUtil.clearLocalData(context);
                        UIHelper.showLoginActivity(context);
                    } else if (object.getString("code").equals("250")){
                        // For "250" the callback receives the whole JSON body instead of msg, so
                        // the caller must parse it.
                        okgoCallback.onFaild(jsonData);
                    }   else {
                        // For other codes only the toast is shown. No failure callback fires here,
                        // so the caller sees only after().
                        Toast.makeText(context, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    okgoCallback.onFaild(e.getMessage());
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                okgoCallback.onFaild(e.getMessage());
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);

                if (LoadingStyle == 0) {
                    Dialogutile.AnimationStyle0(context);
                }
                if (LoadingStyle == 1) {
                    Dialogutile.AnimationStyle1(context);
                }
                if (LoadingStyle == 2) {
                    Dialogutile.AnimationStyl2(context);
                }
                if (LoadingStyle == 3) {
                    Dialogutile.AnimationStyl3(context);
                }
                if (LoadingStyle == 4) {
                    Dialogutile.AnimationStyl4(context);
                }
                if (LoadingStyle == 5) {
                    Dialogutile.AnimationStyl5(context);
                }
                if (LoadingStyle == 99) {
                    Dialogutile.AnimationStyl99(context);
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
                okgoCallback.after();
                WaitDialog.dismiss();
            }
        });
    }

    /**
     * GET请求
     *
     * @param context
     * @param url
     * @param okgoCallback
     */
    public static void OkgoGetWay(Context context, String url, OkgoCallback okgoCallback) {
        // This GET sends no header and no parameters. onBefore shows no loading dialog, yet
        // onAfter still dismisses WaitDialog.
        Log.d("url", url);
        OkGo.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonData, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(jsonData);
                            // The success log happens after the callback, so an exception thrown
                            // inside onSuccess would skip it.
                            if (object.getString("code").equals("1000")) {
                                okgoCallback.onSuccess(jsonData,object.getString("msg"));
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg") + "," + jsonData);
                            }  else if (object.getString("code").equals("1002")){
                                // Here "1002" is only logged. Local data is not cleared, login is
                                // not opened and no callback fires apart from after().
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg"));
                            }  else {
                                // Failures show no toast in the GET variants. The three callbacks
                                // fire in the same order as in OkgoPostWay.
                                okgoCallback.onFaild(object.getString("msg"));
                                okgoCallback.onFaildCode(object.getString("code"), object.getString("msg"));
                                okgoCallback.onFaildJson(jsonData);
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            okgoCallback.onFaild(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        okgoCallback.onFaild(e.getMessage());
                        Log.e("okgoCallback", "Message:" + e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        okgoCallback.after();
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * GET 请求url    map  参数
     *
     * @param context
     * @param url
     * @param map
     * @param okgoCallback
     */
    public static void OkgoGetWay(Context context, String url, Map<String, String> map, OkgoCallback okgoCallback) {
        // This overload adds the map as query parameters. Otherwise it matches the no-map
        // OkgoGetWay, including the logged-only "1002".
        Log.d("url", url);
        OkGo.get(url)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonData, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(jsonData);
                            if (object.getString("code").equals("1000")) {
                                okgoCallback.onSuccess(jsonData,object.getString("msg"));
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg") + "," + jsonData);
                            } else if (object.getString("code").equals("1002")){
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg"));
                            } else {
                                okgoCallback.onFaild(object.getString("msg"));
                                okgoCallback.onFaildCode(object.getString("code"), object.getString("msg"));
                                okgoCallback.onFaildJson(jsonData);
                                Log.e("okgoCallback", object.getString("code") + "," + object.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            okgoCallback.onFaild(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        okgoCallback.onFaild(e.getMessage());
                        Log.e("okgoCallback", "Message:" + e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        okgoCallback.after();
                        WaitDialog.dismiss();
                    }
                });
    }

    /**
     * 添加头部信息 Get请求
     *
     * @param context
     * @param url
     * @param okgoCallback
     * @param LoadingStyle
     */

    public static void OkgogetWay(Context context, String url, OkgoCallback okgoCallback, int LoadingStyle) {
        // This method differs from OkgoGetWay only by the lowercase "g" in its name. It adds the
        // bearer header and a LoadingStyle dialog, and handles "1002" and "401" like OkgoPostWay.
        Log.d("url", url);
        OkGo.get(url)
                .headers("Authorization", "Bearer "+SharedPreferencesUtil.getshare("token"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String jsonData, Call call, Response response) {
                        Log.e("jsonData", jsonData);
                        try {
                            JSONObject object = new JSONObject(jsonData);

                            if (object.getString("code").equals("1000")) {
                                okgoCallback.onSuccess(jsonData,object.getString("msg"));
                            } else if (object.getString("code").equals("1002")){
                                ClearUtil.clearLocalData(context);

                                UIHelper.showLoginActivity(context);

                            } else if (object.getString("code").equals("401")){

                                UIHelper.showLoginActivity(context);

                            } else {
                                // Unlike OkgoPostWay, a failing code shows no toast. Only the
                                // three callbacks report it.
                                okgoCallback.onFaild(object.getString("msg"));
                                okgoCallback.onFaildCode(object.getString("code"), object.getString("msg"));
                                okgoCallback.onFaildJson(jsonData);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            okgoCallback.onFaild(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        okgoCallback.onFaild(e.getMessage());
                    }

                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);

                        if (LoadingStyle == 0) {
                            Dialogutile.AnimationStyle0(context);
                        }
                        if (LoadingStyle == 1) {
                            Dialogutile.AnimationStyle1(context);
                        }
                        if (LoadingStyle == 2) {
                            Dialogutile.AnimationStyl2(context);
                        }
                        if (LoadingStyle == 3) {
                            Dialogutile.AnimationStyl3(context);
                        }
                        if (LoadingStyle == 4) {
                            Dialogutile.AnimationStyl4(context);
                        }
                        if (LoadingStyle == 5) {
                            Dialogutile.AnimationStyl5(context);
                        }
                        if (LoadingStyle == 99) {
                            Dialogutile.AnimationStyl99(context);
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                        okgoCallback.after();
                        WaitDialog.dismiss();
                    }
                });
    }



}

/*
 * Gathers device identifiers, screen size, model and brand into one parameter map, signs it and
 * sends it to the device-info URL through a RequestTask, only logging the reply.
 */
package com.yq.fm.sdk.deviceInfor;

import android.content.Context;

import com.yq.fm.sdk.utils.HttpParamsUtils;
import com.yq.fm.sdk.utils.JsonUtils;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.PhoneUtils;
import com.yq.fm.sdk.utils.ReqResult;
import com.yq.fm.sdk.utils.RequestParams;
import com.yq.fm.sdk.utils.RequestTask;
import com.yq.fm.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class YQPostDeviceInfo {
    private Context context;

    public YQPostDeviceInfo(Context context) {
        this.context = context;
    }

    //上传设备信息
    public void postToService(){
        final String imei = PhoneUtils.getPhoneIMEI(context);
        final Map<String, String> params = new HashMap<>();
        HttpParamsUtils.getCommonParamDatas(params);
        params.put("imei", imei);
        params.put("oaid",PhoneUtils.getOAID());//上传 oaid
        // Concatenating with "" turns a null value into the text "null" rather than storing a null
        // entry; imei and oaid above are put exactly as returned.
        params.put("imsi", "" + PhoneUtils.getPhoneIMSI(context));
        params.put("px", "" + PhoneUtils.getPhoneResolution(context));
        params.put("model", "" + PhoneUtils.getPhoneModelType());
        params.put("mac", "" + PhoneUtils.getPhoneMAC(context));
        params.put("factory", "" + PhoneUtils.getPhoneBrand());

        HttpParamsUtils.getSDKVersionParms(params);
        // The sign is computed after every other field is added and before "sign" itself is put,
        // so it covers all sent fields but not itself.
        String sign = JsonUtils.reqDataMD5(params);
        params.put("sign", sign);


        final RequestParams requestParams = new RequestParams(params, UrlUtils.getPostDeviceInfoUrl());

        RequestTask rTask = new RequestTask(new ReqResult() {
            @Override
            public void requestResult(final String result) {

                LogUtils.d("上传的手机信息："+String.valueOf(params),"url:"+UrlUtils.getPostDeviceInfoUrl()," The YQPostDeviceInfo result is " + result);
            }
        });
        rTask.execute(requestParams);
    }
}

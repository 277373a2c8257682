/*
 * Fetches the device OAID through MdidSdkHelper and reports it to an IOAIDCallback. Init failures
 * report "" at once. When the helper answers asynchronously, a 3-second timer posts to a Handler,
 * and whichever of OnSupport or the timeout reaches callback first delivers the value. The
 * synchronized callback and the isReturnOAID flag keep that delivery to one.
 */
package com.yq.fm.sdk.oaid;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.yq.fm.sdk.oaid.inter.IOAIDCallback;
import com.yq.fm.sdk.utils.LogUtils;
import com.yq.fm.sdk.utils.TimeTaskUtils;

import java.util.TimerTask;

public class HandleOAID implements IIdentifierListener {

    private static final int OAID_TIMEOUT_TASK = 999;
    private String mOAID = ""; //获取到的oaid
    private boolean isReturnOAID = false;//标记是否已经返回oaid
    private IOAIDCallback mIOAIDCallback;//回调接口
    /**
     * Fires once after 3000 ms; callback stops it if OnSupport answers first.
     */
    private TimeTaskUtils mTimeTaskUtils = new TimeTaskUtils(3000, new TimerTask() {
        @Override
        public void run() {
            // An uptime of 0 is already past, so the message is handled as soon as the Handler's
            // looper gets to it.
            mHander.sendEmptyMessageAtTime(OAID_TIMEOUT_TASK, 0);
        }
    });

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object.
     */
    private Handler mHander = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OAID_TIMEOUT_TASK:
                    // If OnSupport has not run by then, mOAID is still "" and that is what gets
                    // delivered.
                    callback();//oaid最多只多返回一次。当oaid没有返回时，等待3秒后返回默认值""
                    break;
            }
        }
    };

    /**
     * 初始化自己写的
     *
     * @param context
     * @return
     */
    public int initCallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    /***
     * 初始化oaid
     *
     * @param context
     */
    public void asyncGetOAIDEntify(Context context, IOAIDCallback mIOAIDCallback) {
        this.mIOAIDCallback = mIOAIDCallback;
        long timeb = System.currentTimeMillis();
        // The elapsed time in offset is measured but not used below.
        int nres = initCallFromReflect(context);
        long timee = System.currentTimeMillis();
        long offset = timee - timeb;
        String retStr = "";
        // On these failure codes the callback gets "" directly, and isReturnOAID stays false.
        if (nres == 1008612) {
            retStr = "不支持设备";
            if (mIOAIDCallback != null) {
                mIOAIDCallback.onCallBack("");
            }
        } else if (nres == 1008613) {
            retStr = "加载配置文件出错";
            if (mIOAIDCallback != null) {
                mIOAIDCallback.onCallBack("");
            }
        } else if (nres == 1008611) {
            retStr = "不支持的设备厂商";
            if (mIOAIDCallback != null) {
                mIOAIDCallback.onCallBack("");
            }
        } else if (nres == 1008614) {
            retStr = "获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程";
            // Only the asynchronous result starts the timeout; for any other return value nothing
            // here calls back or starts the timer.
            mTimeTaskUtils.startTask();//开启定时去返回默认值，如果在3秒内返回了oaid的话，撤销这个定时任务
        } else if (nres == 1008615) {
            retStr = "反射调用出错";
            if (mIOAIDCallback != null) {
                mIOAIDCallback.onCallBack("");
            }
        }

        LogUtils.w(retStr);
    }

    /**
     * 返回oaid
     *
     * @param isSupport
     * @param idSupplier
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier gives "", the same value the timeout path reports.
        mOAID = idSupplier == null ? "" : idSupplier.getOAID();
        LogUtils.v("isSupport:" + isSupport, "oaid:" + mOAID);
        callback();
    }

    /**
     * Synchronized because OnSupport may arrive on a worker thread while the timeout arrives on
     * the Handler's thread. Only the first caller delivers; any later call just logs the value
     * already sent.
     */
    private synchronized void callback() {
        if (!isReturnOAID) {
            isReturnOAID = true;
            if (mTimeTaskUtils != null) {
                mTimeTaskUtils.stopTask();//定时器撤销
            }
            if (mIOAIDCallback != null) {
                mIOAIDCallback.onCallBack(mOAID);
            }
        } else {
            LogUtils.w("已经返回oaid，当前oaid：" + mOAID);
        }
    }
}

/*
 * Tracks how many seconds a user has played today for anti-addiction limits, through one shared
 * instance. Construction restores the saved count for the current user from the "UserTime"
 * preferences, starts a background fetch of the current date, and registers a resume callback that
 * calls startTimer. startTimer arms a one-second Timer whose task adds to the count, saves it
 * every 30 ticks and opens HWGameIDActivity when the count reaches either configured limit;
 * stopTimer cancels that Timer and saves. The count is shared by the main thread, the date thread
 * and the timer thread, and both the date reset and the increment run under this object's lock.
 */
package com.yq.fm.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.yq.fm.sdk.adapter.ActivityCallbackAdapter;
import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.identify.HWGameIDActivity;
import com.yq.fm.sdk.utils.LogUtils;

import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YQFMTimeCalculation {

    /**
     * True from startTimer until stopTimer cancels a running timer.
     */
    public static boolean timeStart = false;

    private static YQFMTimeCalculation instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static YQFMTimeCalculation getInstance() {
        if (instance == null) {
            instance = new YQFMTimeCalculation();
        }
        return instance;
    }

    private Activity mActivity;

    private Timer mTimer;

    /**
     * Seconds of play counted for userId on the current day; each timer tick adds one.
     */
    private int times = 0;
    private int userId = 0;

    /**
     * Limits in seconds, read from the first two entries of the identify info's array; a prompt
     * opens on the tick where times equals either one.
     */
    private int time1 = 0, time2 = 0;
    private JSONArray jsonArray;

    /**
     * currentDate is filled in by the background date thread and stays null until that thread
     * finishes; lastDate is the date stored with the restored count.
     */
    private String currentDate;
    private String lastDate;

    /**
     * Field initializers run before the constructor body, so these preferences are ready when
     * getCacheData reads them.
     */
    SharedPreferences sharedPreferences = YQFMSDK.getInstance().getApplication()
            .getSharedPreferences("UserTime",
                    Activity.MODE_PRIVATE);

    public YQFMTimeCalculation() {
        // currentDate is still null here, so getCacheData cannot reset by date; the date thread
        // started next does that once the date arrives.
        getCacheData();
        getCurrentDate();
        setActivityCallback();
    }

    /**
     * 读取保存数据
     */
    private void getCacheData() {
        // Without a token the count starts at zero and userId keeps its previous value.
        if (YQFMSDK.getInstance().getUToken() == null) {
            times = 0;
            lastDate = null;
        } else {
            userId = YQFMSDK.getInstance().getUToken().getUid();
            // The entry is keyed by the uid as a string and holds times as a string plus the date,
            // in the form saveTime writes.
            String dateData = sharedPreferences.getString("" + userId, null);
            if (dateData != null) {
                try {
                    JSONObject dateJson = new JSONObject(dateData);
                    times = Integer.parseInt(dateJson.getString("times"));
                    lastDate = dateJson.getString("date");
                    // A count saved on an earlier day than the known current date starts anew.
                    if (currentDate != null && currentDate.compareTo(lastDate) > 0) {
                        times = 0;
                    }
                } catch (Exception e) {
                    times = 0;
                    lastDate = null;
                }
            } else {
                times = 0;
                lastDate = null;
            }
        }
    }

    private void setActivityCallback() {
        YQFMSDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

            @Override
            public void onResume() {
                // Every resume starts counting once a token and identify info exist; setTimerTask
                // never creates a second Timer while one is running.
                if (YQFMSDK.getInstance().tokenData != null && YQFMSDK.getInstance().getIdentifyInfo() != null) {
                    startTimer();
                }
            }
        });
    }

    /**
     * 获取服务器当前日期
     */
    private void getCurrentDate() {
        // Runs off the main thread because Android rejects network calls there. currentDate stays
        // null until this finishes. The reset below only drops a count restored from an earlier
        // day, so seconds counted since startTimer began are kept when no count was restored.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(YQFMSDK.getInstance().getURL(YQFMConstants.key_URL));
                    URLConnection uc = url.openConnection();//生成连接对象
                    uc.connect(); //发出连接
                    long ld = uc.getDate(); //取得网站日期时间
                    Date date = new Date(ld);
                    SimpleDateFormat dfDateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd");
                    // The date string from identify info is preferred; otherwise the connection's
                    // Date header is formatted as year-month-day.
                    currentDate = YQFMSDK.getInstance().getIdentifyInfo().getDateString();
                    if (currentDate == null || TextUtils.isEmpty(currentDate)) {
                        currentDate = dfDateFormat.format(date);
                    }
                    LogUtils.d("currentDate", "日期：" + currentDate);
                    LogUtils.d("lastDate", "日期：" + lastDate);
                    //如果当前日期大于上次保存的日期，视为新的一天，刷新时间记录
                    synchronized (YQFMTimeCalculation.this) {
                        // For zero-padded year-month-day strings of fixed width, compareTo above
                        // zero means a later day.
                        if (lastDate != null && currentDate.compareTo(lastDate) > 0) {
                            times = 0;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * 计时器开始计时
     */
    public void startTimer() {
        timeStart = true;
        mActivity = YQFMSDK.getInstance().getContext();
        LogUtils.d("YQFMTimeCalculation", "startTimer");
        // Needs a token and identify info; when the user differs from the one whose count is
        // loaded, that user's saved count is loaded before timing resumes.
        int curUserId = YQFMSDK.getInstance().getUToken().getUid();
        // With the switch off no timer is set, though timeStart has already been set true.
        if (YQFMSDK.getInstance().getIdentifyInfo().isSwitch()) {
            if (userId != curUserId) {
                userId = curUserId;
                getCacheData();
            }
            setTimerTask();
        }
    }

    /**
     * 设置防沉迷计时器
     */
    private void setTimerTask() {
        // Limits are re-read on every call, even while a Timer exists, so a running task sees new
        // values; if the array holds fewer than two ints, the caught exception leaves earlier
        // values in place.
        jsonArray = YQFMSDK.getInstance().getIdentifyInfo().getJsonArray();
        try {
            time1 = jsonArray.getInt(0);
            time2 = jsonArray.getInt(1);
            LogUtils.d("YQFMTimeCalculation", "time1:" + time1);
            LogUtils.d("YQFMTimeCalculation", "time2:" + time2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("YQFMTimeCalculation", "setTimerTask");
        if (mTimer == null) {
            mTimer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // For an adult the next tick cancels the Timer from inside its own task and
                    // saves the count.
                    if (YQFMSDK.getInstance().getIdentifyInfo().getIsAdult()) {
                        stopTimer();
                    } else {
                        synchronized (YQFMTimeCalculation.this) {
                            times++;
                        }
                        // Saving every 30 ticks keeps the loss on a crash under 30 seconds; e.g.
                        // times 60 saves, 61 to 89 do not.
                        if (times % 30 == 0) {
                            saveTime();
                        }
                        // Equality means each limit fires only on its exact tick; with time1 of
                        // 3600 the prompt opens once, after an hour of counted play, and a count
                        // restored already past a limit never fires that limit.
                        if (times == time1 || (times == time2 && !YQFMSDK.getInstance().getIdentifyInfo().getIsAdult())) {
                            boolean createTime = YQFMSDK.getInstance().getIdentifyInfo().getCreateTime();
                            boolean isSwitch = YQFMSDK.getInstance().getIdentifyInfo().getIsSwitch();
                            boolean isAuth = YQFMSDK.getInstance().getIdentifyInfo().getIsAuth();
                            boolean isAdult = YQFMSDK.getInstance().getIdentifyInfo().getIsAdult();
                            boolean forceAuth = YQFMSDK.getInstance().getIdentifyInfo().getForceAuth();
                            String identifyJson = "{" +
                                    "\"createTime\":" + "\"" + createTime + "\"" + "," +
                                    "\"isSwitch\":" + "\"" + isSwitch + "\"" + "," +
                                    "\"isAuth\":" + "\"" + isAuth + "\"" + "," +
                                    "\"isAdult\":" + "\"" + isAdult + "\"" + "," +
                                    "\"forceAuth\":" + "\"" + forceAuth + "\"" +
                                    "}";
                            Gson gson = new Gson();
                            // Gson turns the built string into a JSON string literal, adding outer
                            // quotes and escaping the inner ones, and that literal becomes the
                            // intent's json extra.
                            String quotedJson = gson.toJson(identifyJson);
                            LogUtils.d("防沉迷","JSON:" + quotedJson,"url:" + YQFMConstants.KEY_ANTIADDTION_URL );
                                startActivity(YQFMSDK.getInstance().getURL(YQFMConstants.KEY_ANTIADDTION_URL), quotedJson);
                        }
                    }
                }
            };
            // First tick after one second, then one per second, on the Timer's own thread.
            mTimer.schedule(task, 1000, 1000);
        }
    }

    /**
     * 保存累计游戏时长及日期
     */
    private void saveTime() {
        JSONObject jsonObject = new JSONObject();

        try {
            // times is written as a string to match the Integer.parseInt of getString in
            // getCacheData; if currentDate is still null, org.json drops the date key, so the next
            // read of this entry falls into the catch and restarts at zero.
            jsonObject.put("times", "" + times);
            jsonObject.put("date", currentDate);
        } catch (Exception e) {
        }

        String dateStr = jsonObject.toString();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("" + userId, dateStr);
        editor.commit();
    }

    /**
     * 防沉迷弹窗
     *
     * @param url 防沉迷地址
     */
    private void startActivity(final String url, final String params) {
        // Posts the launch to the UI thread of the activity captured by the latest startTimer
        // call, since the tick runs on the Timer thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("YQFMTimeCalculation", "未认证防沉迷提醒:" + times);
                Intent intent = new Intent(mActivity, HWGameIDActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("fcm2", 2);
                intent.putExtra("json", params);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 计时器停止计时
     */
    public void stopTimer() {
        // With no running timer nothing happens: timeStart keeps its value and nothing is saved.
        if (mTimer != null) {
            timeStart = false;
            mTimer.cancel();
            mTimer = null;
            saveTime();
        }
    }
}

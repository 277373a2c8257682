/*
 * Singleton wrapper around the XG push library that Unity calls into. InitXinGe must run first
 * because it stores the Unity object and method names and the application context that every
 * library call here receives. registerPush switches on debug logging and registers the device. On
 * success it keeps the token in a static field and sends it to the stored Unity object and method.
 */
package com.xk.xinge;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.unity3d.player.UnityPlayer;

public class PushManager{

  /**
   * Null until InitXinGe runs; the library calls receive whatever it holds at that moment.
   */
  private static Context m_Context;
  public static  PushManager Instance = new PushManager();

  private static String  UnityOBJ;
  private static String  UnityCALL;

  /**
   * Empty until a registration succeeds; getToken asks the library instead of reading this field.
   */
  public static String token ="";

  public static PushManager getInstance(){
    return Instance;
  }

  public void InitXinGe(String unityOBJ, String unityCALL){
    UnityOBJ = unityOBJ;
    UnityCALL = unityCALL;

    m_Context = UnityPlayer.currentActivity.getApplicationContext();
  }

  public void deleteTag(String tag) {
    XGPushManager.deleteTag(m_Context,tag);
  }

  public void enableDebug( boolean debug) {
    XGPushConfig.enableDebug(m_Context,debug);
  }

  public String getAccessKey() {
    return XGPushConfig.getAccessKey(m_Context);
  }

  public String getInstallChannel() {
    return XGPushConfig.getInstallChannel(m_Context);
  }

  public String getToken() {
    return XGPushConfig.getToken(m_Context);
  }

  public void registerPush() {
    // Debug logging is switched on every time registration runs, whatever enableDebug set before.
    XGPushConfig.enableDebug(m_Context,true);
    XGPushManager.registerPush(m_Context, new XGIOperateCallback() {
      @Override
      public void onSuccess(Object data, int flag) {
        Log.w("TPush", "+++ . token:" + data);

        token = data.toString();

        // UnitySendMessage delivers the token string to the method named by UnityCALL on the
        // object named by UnityOBJ.
        UnityPlayer.UnitySendMessage(UnityOBJ, UnityCALL,token);

      }

      @Override
      public void onFail(Object data, int errCode, String msg) {
        // Failure is only logged: Unity receives no message and token keeps its previous value.
        Log.w("TPush", "+++ register push fail. token:" + data
          + ", errCode:" + errCode + ",msg:"
          + msg);
      }
    });
  }

  public void setAccessId( long accessId) {
    XGPushConfig.setAccessId(m_Context,accessId);
  }

  public void setAccessKey(String accessKey) {
    XGPushConfig.setAccessKey(m_Context,accessKey);
  }

  public void setHuaweiDebug( boolean debug) {
    XGPushConfig.setHuaweiDebug(debug);
  }

  public void setInstallChannel( String channel) {
    XGPushConfig.setInstallChannel(m_Context,channel);
  }

  public void setMiPushAppId( String appId) {
    XGPushConfig.setMiPushAppId(m_Context,appId);
  }

  public void setMiPushAppKey( String appKey) {
    XGPushConfig.setMiPushAppKey(m_Context,appKey);
  }

  public void setMzPushAppId( String appId) {
    XGPushConfig.setMzPushAppId(m_Context,appId);
  }

  public void setMzPushAppKey( String appKey) {
    XGPushConfig.setMzPushAppKey(m_Context,appKey);
  }

  public void setTag( String tag) {
    XGPushManager.setTag(m_Context,tag);
  }
}

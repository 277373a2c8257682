/*
 * Shows a full-screen panel inflated from the "yyb_login" layout, placed near the bottom of the
 * screen, and closes with a result code that names which of its two buttons was tapped. onCreate
 * sets up the window before super.onCreate and setContentView, measures the panel itself to work
 * out its margins, and attaches the click handlers in a runnable posted to the panel. The caller
 * reads YSdk.RES_QQ or YSdk.RES_WX in onActivityResult; leaving any other way returns the default
 * cancelled result.
 */
package com.yq.fm.sdk.ysdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.yq.fm.sdk.ysdk.YSdk;

public class YSDKLoginActivity extends Activity {
    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setWindowStatusBarColor(this);
        // Must run before setContentView at the end of onCreate, because Android rejects window
        // feature requests once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        super.onCreate(savedInstanceState);
        // Gap in pixels between the panel's bottom edge and the screen's bottom edge (see the top
        // margin below); it is 200 when the extra is absent.
        int Height = getIntent().getIntExtra("Height", 200);
        final int layoutId = getResources().getIdentifier("yyb_login", "layout", getPackageName());
        final View vmLogin = getLayoutInflater().inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Both specs 0 mean UNSPECIFIED, so the panel reports its natural content size even though
        // it has no parent yet; both margins below depend on these measured values.
        vmLogin.measure(0,0);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // getWidth() is still 0 because no layout pass has run yet, so this only centres the
        // panel: a 1080-wide screen and a 600-wide panel give (1080 - 600) / 2 = 240.
        params.leftMargin = (outSize.x - vmLogin.getMeasuredWidth()) / 2 + vmLogin.getWidth();
        // With a 1920-high screen, a 400-high panel and Height 200, the panel's top edge lands at
        // 1920 - 400 - 200 = 1320.
        params.topMargin = outSize.y - vmLogin.getMeasuredHeight() - Height;
        Log.d("xy", String.format("%d,%d,%d,%d,%d,%d", params.leftMargin, params.topMargin, outSize.x, outSize.y, vmLogin.getMeasuredWidth(), vmLogin.getMeasuredHeight()));
        final View btnQQ = vmLogin.findViewById(getResources().getIdentifier("btn_qq", "id", getPackageName()));
        final View btnWX = vmLogin.findViewById(getResources().getIdentifier("btn_wx", "id", getPackageName()));
        vmLogin.post(new Runnable() {
            @Override
            public void run() {
                btnQQ.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setResult comes before finish so that the code reaches the caller's
                        // onActivityResult.
                        setResult(YSdk.RES_QQ);
                        finish();
                    }
                });
                btnWX.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(YSdk.RES_WX);
                        finish();
                    }
                });
            }
        });
        setContentView(vmLogin, params);
    }

    /**
     * Makes the status bar transparent on API 21 and later; FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
     * needed for setStatusBarColor to take effect. Older versions are left as they are, and any
     * exception is printed and swallowed so window setup goes on.
     */
    @SuppressLint("NewApi")
    public static void setWindowStatusBarColor(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

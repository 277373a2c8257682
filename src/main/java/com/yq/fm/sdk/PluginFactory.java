package com.yq.fm.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Xml;

import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates plugins from the plugin config asset:
 * {@code <plugins><plugin type="1" name="class"/>...</plugins>}.
 */
public class PluginFactory {

    private static PluginFactory instance;
    /**
     * Plugin type to class name, read from the asset on first use.
     */
    private Map<Integer, String> supportedPlugins;

    private PluginFactory() {

    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Creates the plugin of this type with its (Activity) constructor and the SDK's activity.
     * Returns null when the type is not configured or the class cannot be created.
     */
    public Object initPlugin(int type) {
        Activity activity = YQFMSDK.getInstance().getContext();
        if (supportedPlugins == null) {
            supportedPlugins = loadPluginConfig(YQFMSDK.getInstance().getApplication());
        }
        String name = supportedPlugins.get(type);
        if (name == null) {
            LogUtils.d("plugin type " + type + " is not configured");
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            return clazz.getDeclaredConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            LogUtils.e("create plugin failed. type: " + type, "class: " + name, e);
            e.printStackTrace();
        }
        return null;
    }

    private Map<Integer, String> loadPluginConfig(Context context) {
        Map<Integer, String> plugins = new HashMap<Integer, String>();
        InputStream in = null;
        try {
            in = context.getAssets().open(YQFMConstants.KEY_PLUGIN_CONFIG);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())) {
                    String type = parser.getAttributeValue(null, "type");
                    String name = parser.getAttributeValue(null, "name");
                    plugins.put(Integer.parseInt(type.trim()), name.trim());
                }
                event = parser.next();
            }
        } catch (Exception e) {
            LogUtils.e("load " + YQFMConstants.KEY_PLUGIN_CONFIG + " failed", e);
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.d("plugins: " + plugins);
        return plugins;
    }
}

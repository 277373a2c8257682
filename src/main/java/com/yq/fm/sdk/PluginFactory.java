package com.yq.fm.sdk;

import android.app.Activity;
import android.util.Xml;

import com.yq.fm.sdk.constant.YQFMConstants;
import com.yq.fm.sdk.utils.LogUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates plugins from the plugin config asset:
 * {@code <plugins><plugin type="1" name="class"/>...</plugins>}.
 */
public class PluginFactory {

    private static PluginFactory instance;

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
        String name = pluginName(type);
        if (name == null) {
            LogUtils.d("plugin type " + type + " is not configured");
            return null;
        }
        try {
            return Class.forName(name).getDeclaredConstructor(Activity.class)
                    .newInstance(YQFMSDK.getInstance().getContext());
        } catch (Exception e) {
            LogUtils.e("create plugin failed. type: " + type, "class: " + name, e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The class name the plugin config asset gives this type; null when it names none.
     */
    private String pluginName(int type) {
        try (InputStream in = YQFMSDK.getInstance().getApplication().getAssets()
                .open(YQFMConstants.KEY_PLUGIN_CONFIG)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "plugin".equals(parser.getName())
                        && String.valueOf(type).equals(parser.getAttributeValue(null, "type"))) {
                    return parser.getAttributeValue(null, "name");
                }
            }
        } catch (Exception e) {
            LogUtils.e("load " + YQFMConstants.KEY_PLUGIN_CONFIG + " failed", e);
            e.printStackTrace();
        }
        return null;
    }
}

// Stand-in for Capacitor's Bridge: loads the plugins and runs the web layer's calls on them by name.
package com.getcapacitor;

import android.app.Activity;

import com.getcapacitor.annotation.CapacitorPlugin;

import org.json.JSONException;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bridge {

    private final Activity activity;
    private final Map<String, Plugin> plugins = new HashMap<>();

    Bridge(Activity activity, List<Class<? extends Plugin>> pluginClasses) throws ReflectiveOperationException {
        this.activity = activity;
        for (Class<? extends Plugin> pluginClass : pluginClasses) {
            Plugin plugin = pluginClass.getDeclaredConstructor().newInstance();
            plugin.bridge = this;
            plugin.load();
            plugins.put(pluginClass.getAnnotation(CapacitorPlugin.class).name(), plugin);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /** Runs pluginId.methodName with the JSON data; the call holds the outcome once settled. */
    public PluginCall callPluginMethod(String pluginId, String methodName, String data) throws JSONException, ReflectiveOperationException {
        PluginCall call = new PluginCall(new JSObject(data));
        Plugin plugin = plugins.get(pluginId);
        for (Method method : plugin == null ? new Method[0] : plugin.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(PluginMethod.class)) {
                // Runs the method at once on the caller's thread; Capacitor's Bridge queues plugin
                // calls on a background handler thread.
                method.invoke(plugin, call);
                return call;
            }
        }
        call.reject("No method " + methodName + " in plugin " + pluginId);
        return call;
    }
}

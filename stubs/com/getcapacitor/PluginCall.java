// Stand-in for Capacitor's PluginCall: the web layer's data, and the outcome it reads back.
package com.getcapacitor;

public class PluginCall {

    private final JSObject data;
    private JSObject result;
    private String errorMessage;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String key, String defaultValue) {
        return data.optString(key, defaultValue);
    }

    public void resolve() {
        resolve(new JSObject());
    }

    public void resolve(JSObject data) {
        // Only stores the data for getResult; Capacitor sends it back to the web layer.
        result = data;
    }

    public void reject(String message) {
        errorMessage = message;
    }

    public JSObject getResult() {
        return result;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

package com.tencent.tauth;

import org.json.JSONObject;

/**
 * Stand-in for the Tencent open SDK's callback of QQ sign-in (the SDK and QQ cannot be had here):
 * the members listenner/TencentUiListener implements. Nothing here signs in.
 */
public interface IUiListener {
    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}

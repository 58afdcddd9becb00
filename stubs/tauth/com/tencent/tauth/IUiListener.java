// Stand-in for the Tencent QQ open SDK's IUiListener (com.tencent.tauth), which no registry serves:
// the result callback of a QQ login or share. The app makes no QQ call, so nothing calls it here.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}

package com.dalnetra.interactionlib.inter;

/**
 * The own-ads interstitial's events, from loading its config to its close.
 */
public interface IInteractionCallback {

    void onError(String code);

    void onNativeExpressAdLoad(String msg);

    void onShow(String msg);

    void onClick(String msg);

    void onClose(String msg);

    void onRenderFail(String msg);

    void onRenderSuccess(String msg);

    void onConfigError(String msg);

    void onConfigLoading();
}

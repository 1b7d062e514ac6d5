package com.fenrorex.universal.mvp;

import android.content.Intent;

/**
 * Stand-in for the device framework's MVP view contract.
 */
public interface IView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void launchActivity(Intent intent);

    void launchActivityForResult(Intent intent, int requestCode);

    void killMyself();
}

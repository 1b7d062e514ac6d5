package com.fenrorex.universal.mvp;

/**
 * Stand-in for the device framework's MVP model contract.
 */
public interface IModel {
    void onDestroy();
}

package com.fenrorex.universal.mvp;

/**
 * Stand-in for the device framework's MVP presenter contract.
 */
public interface IPresenter {
}

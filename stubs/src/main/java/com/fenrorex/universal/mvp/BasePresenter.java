package com.fenrorex.universal.mvp;

/**
 * Stand-in for the device framework's MVP presenter base: holds the model and the view.
 */
public class BasePresenter<M extends IModel, V extends IView> implements IPresenter {
    protected M mModel;
    protected V mView;

    public BasePresenter(M model, V view) {
        this.mModel = model;
        this.mView = view;
    }
}

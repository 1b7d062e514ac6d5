package com.fenrorex.universal.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenrorex.universal.dagger.component.AppComponent;

/**
 * Stand-in for the device framework's screen base: onCreate sets up the component, sets the
 * content view that initContextView gives and calls initData.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(null);
        setContentView(initContextView(savedInstanceState));
        initData(savedInstanceState);
    }

    public abstract void setupActivityComponent(AppComponent appComponent);

    public abstract int initContextView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public abstract void showLoading();

    public abstract void hideLoading();
}

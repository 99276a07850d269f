/*
 * Base activity that ties ButterKnife bindings and RxJava subscriptions to the activity's lifetime
 * and releases both in onDestroy.
 */
package com.pellefen.common.base;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Screen base: layout, view binding, then the init chain initData → initWidget → initClick → processLogic.
 * ExitUtil tracks the open activities through the application's lifecycle callbacks.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected CompositeDisposable mDisposable;
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding needs the views from setContentView, and it must come before the init chain so
        // bound fields are ready there.
        mUnbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    /**
     * The composite is created on first use, so an activity that never adds a subscription has
     * nothing to dispose.
     */
    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @SuppressLint({"InternalInsetResource", "DiscouragedApi"})
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns zero when the platform has no status_bar_height dimension.
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDisposable != null) {
            // dispose() rather than clear(), because the composite is not reused once the activity
            // is destroyed.
            mDisposable.dispose();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}

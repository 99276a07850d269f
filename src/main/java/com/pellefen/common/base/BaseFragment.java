/*
 * Base fragment that inflates getLayout(), binds views with ButterKnife and runs the init chain
 * each time its view is created. It clears subscriptions when the view goes and unbinds when the
 * fragment is destroyed.
 */
package com.pellefen.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseFragment extends Fragment {

    protected CompositeDisposable mDisposable;
    private Unbinder mUnbinder;

    protected abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be recreated, for example on return from the back stack, so the previous
        // binding is released before the new view is bound.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initWidget(savedInstanceState);
        initClick();
        processLogic();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget(Bundle savedInstanceState) {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    protected void addDisposable(Disposable disposable) {
        if (mDisposable == null) {
            mDisposable = new CompositeDisposable();
        }
        mDisposable.add(disposable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) {
            // clear() keeps the composite usable for subscriptions added when the view is created
            // again, unlike dispose().
            mDisposable.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}

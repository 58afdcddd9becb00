/*
 * Base fragment that wraps each subclass layout inside a common frame, then runs initView,
 * initListener and initData in that order once the host activity is created. It keeps the host
 * when that host is a BaseActivity so loading dialogs go through it, and records the last
 * user-visible hint for subclasses to read.
 */
package com.selvevia.android.callmet.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selvevia.android.callmet.R;

import java.lang.reflect.Field;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public BaseActivity activity;
    public boolean userVisible;

    public abstract int getLayoutId();

    /**
     * 初始化相关视图
     */
    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);


    /**
     * Both loading helpers do nothing when the host is not a BaseActivity, since activity stays
     * null then.
     */
    public void showLoading() {
        if(activity != null){
            activity.showLoadingDialog();
        }
    }

    public void dismissLoading() {
        if(activity != null) {
            activity.dismissLoadingDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindActivity();
    }

    public void bindActivity() {
        if(getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(R.layout.fragment_base, container,
                false);
        // The subclass layout uses the container only for its layout params and is added as the
        // frame's child.
        frameLayout.addView(inflater.inflate(getLayoutId(), container, false));
        return frameLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView(getView(),savedInstanceState);
        initListener(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // On detach the private child fragment manager field of Fragment is cleared by
            // reflection; if that field is absent or not accessible, the exception is rethrown
            // unchecked.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

}

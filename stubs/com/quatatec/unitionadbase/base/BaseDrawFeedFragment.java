/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.base.BaseDrawFeedFragment）。
 * 没有广告可展示：页面只是一块空白视图。 */
package com.quatatec.unitionadbase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 竖版视频流 / 双列信息流广告页
 */
public class BaseDrawFeedFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 没有广告内容，返回一个空容器，宿主照常加入页面
        return new FrameLayout(inflater.getContext());
    }
}

/*
 * Click callback contracts for the edu list items, one nested interface per item kind. The bean
 * argument may be null, and pos is the index of the tapped entry within its banner or function
 * group.
 */
package com.ns.module.edu.holder;

import com.ns.module.edu.bean.http.CourseBean;
import com.ns.module.edu.bean.http.EduBannerBean;
import com.ns.module.edu.bean.http.EduCardBean;
import com.ns.module.edu.bean.http.EduFunctionBean;

import edu.TitleItemBean;

import org.jetbrains.annotations.Nullable;

public interface IEduListener {
    interface OnAdBannerListener {
        void onAdBannerItemClick(int pos, @Nullable EduBannerBean bean);
    }

    interface OnBannerListener {
        void onBannerItemClick(int pos, @Nullable EduBannerBean bean);
    }

    interface OnCourseListener {
        void onCourseItemClick(@Nullable CourseBean bean);
    }

    interface OnFillCardListener {
        void onCardItemClick(@Nullable EduCardBean bean);
    }

    interface OnFunctionListener {
        void onFunctionItemClick(int pos, @Nullable EduFunctionBean bean);
    }

    interface OnGridCardListener {
        void onCardItemClick(@Nullable EduCardBean bean);
    }

    interface OnHorizontalFunctionListener {
        void onHorizontalFunctionItemClick(int pos, @Nullable EduFunctionBean bean);
    }

    interface OnSearchEmptyListener {
        /**
         * Takes no arguments; the empty-search item reports only a feedback tap.
         */
        void onFeedbackClick();
    }

    interface OnTitleListener {
        void onTitleItemClick(@Nullable TitleItemBean bean);
    }
}

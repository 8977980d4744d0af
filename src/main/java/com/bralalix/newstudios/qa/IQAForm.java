/*
 * Declares a paged questionnaire: page ids for the first, next and previous pages, each page's
 * question, recorded selections, a selection cap and teardown.
 */
package com.bralalix.newstudios.qa;

import com.ns.module.common.bean.QABean;

import java.util.List;

public interface IQAForm {

    void setInitPageAnswer(String answerId);

    List<String> getSelectedAnswers();

    int getMaxSelectedCount();

    String getInitPage();

    String getNextPage();

    String getLastPage();

    QABean.QuestionBean getQuestion(String pageId);

    boolean isInitPage();

    void destroy();
}

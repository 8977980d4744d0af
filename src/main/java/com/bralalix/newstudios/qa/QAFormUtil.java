/*
 * Holds one shared questionnaire session: showFormIfNeeded fetches the survey from QA_CHECK and
 * stores it with its relation map, the form screens then walk pages and record answers through the
 * shared state, and submitAnswers posts them to QA_SUBMIT. Pages start at question1, and the
 * answer given there, set by setInitPageAnswer, picks an ordered array of follow-up page keys from
 * relation. getNextPage and getLastPage step along that array by updating currentPage. Answers are
 * kept per page key as comma-joined strings in one JSONObject, and destroy clears them but keeps
 * survey and relation.
 */
package com.bralalix.newstudios.qa;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ns.module.account.login.LoginActivity;
import com.ns.module.common.ApiConfig;
import com.ns.module.common.base.BaseMagicActivity;
import com.ns.module.common.bean.QABean;
import com.ns.module.common.bean.QAResultBean;
import com.ns.module.common.http.MagicApiRequest;
import com.dorrono.libs.basiclib.Logger2;
import com.bralalix.newstudios.videodetail.VideoDetailActivity2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.galterix.utils.async.Promise;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class QAFormUtil implements IQAForm {
    public interface OnQAFormCallback {

        void onShowQAForm();
    }

    /**
     * Matched by exact class through List.contains, so subclasses of these activities are not
     * excluded.
     */
    private static final Class[] NOT_ALLOW_LIST = new Class[]{QAFormActivity.class, QAResultActivity.class,
            LoginActivity.class, VideoDetailActivity2.class};

    /**
     * The instance is created when this holder class is first initialized, which happens on the
     * first getInstance call.
     */
    private static class SingletonHolder {
        private static final QAFormUtil INSTANCE = new QAFormUtil();
    }

    public static QAFormUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    static final String FIRST_QUESTION = "question1";

    /**
     * Key of the page the user is on; the navigation methods move it, and isInitPage,
     * getMaxSelectedCount and the answer methods read it.
     */
    private String currentPage = FIRST_QUESTION;
    private String setCurrentPage(String page) {
        currentPage = page;
        return page;
    }

    /**
     * Answer chosen on question1, used as the key into relation, so it must be set before leaving
     * the first page.
     */
    private String initialAnswer;

    private JsonObject survey;

    private JsonObject relation;

    private JSONObject answers;

    /**
     * Keeps only the answers on the chosen path: question1 plus each page listed under
     * initialAnswer in relation, with optString giving an empty string for path pages never
     * answered. Example: relation {"A":["q2","q3"]} and answers {question1:"A", q2:"x", q9:"y"}
     * give {question1:"A", q2:"x", q3:""}.
     */
    private JSONObject buildAnswerJson() {

        final JSONObject anJson = new JSONObject();

        if (answers != null) {
            try {
                anJson.put(FIRST_QUESTION, answers.optString(FIRST_QUESTION));

                final JsonArray arr = relation.getAsJsonArray(initialAnswer);

                for (int i = 0; i < arr.size(); i++) {
                    final String key = arr.get(i).getAsString();
                    anJson.put(key, answers.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return anJson;
    }

    private QAFormUtil() {
    }

    @Override
    public void destroy() {
        answers = null;
        initialAnswer = null;
        setCurrentPage(FIRST_QUESTION);
    }

    @Override
    public QABean.QuestionBean getQuestion(String question) {
        return parseQuestion(survey.getAsJsonObject(question));
    }

    private static QABean.QuestionBean parseQuestion(JsonElement element) {
        return new Gson().fromJson(element, QABean.QuestionBean.class);
    }

    @Override
    public String getInitPage() {
        return setCurrentPage(FIRST_QUESTION);
    }

    @Override
    public String getLastPage() {

        // Nothing comes before question1, so null is returned and currentPage stays as it is.
        if (FIRST_QUESTION.equals(currentPage)) {
            return null;
        }

        final JsonArray array = relation.getAsJsonArray(initialAnswer);

        int index = -1;
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            if (currentPage.equals(element.getAsString())) {
                index = i;
                break;
            }
        }

        // Moving back from the first path page returns to question1. Example with path [q2,q3]: q3
        // goes to q2, and q2 goes to question1. A currentPage that is not in the path yields null
        // without moving.
        if (index != -1) {
            index--;
            if (index >= 0) {
                JsonElement element = array.get(index);
                return setCurrentPage(element.getAsString());
            } else {
                return setCurrentPage(FIRST_QUESTION);
            }
        }

        return null;
    }

    @Override
    public int getMaxSelectedCount() {
        return getQuestion(currentPage).getMaxSelectedCount();
    }

    @Override
    public String getNextPage() {
        // From question1 the next page is the first entry of the path for initialAnswer.
        if (FIRST_QUESTION.equals(currentPage)) {
            return setCurrentPage(relation.getAsJsonArray(initialAnswer).get(0).getAsString());
        } else {
            final JsonArray array = relation.getAsJsonArray(initialAnswer);
            int index = -1;
            for (int i = 0; i < array.size(); i++) {
                JsonElement element = array.get(i);
                if (currentPage.equals(element.getAsString())) {
                    index = i;
                    break;
                }
            }

            // Past the last path page null is returned and currentPage stays on that last page.
            if (index != -1) {
                index++;
                if (index < array.size()) {
                    return setCurrentPage(array.get(index).getAsString());
                }
            }
        }
        return null;
    }

    @Override
    public List<String> getSelectedAnswers() {
        List<String> answer = new ArrayList<>();
        if (answers != null) {
            String temp = answers.optString(currentPage);
            if (!TextUtils.isEmpty(temp)) {
                // Splits the comma-joined string written by saveAnswer: "a,b" gives [a, b], and a
                // missing or empty value gives an empty list.
                if (temp.contains(",")) {
                    answer.addAll(Arrays.asList(temp.split(",")));
                } else {
                    answer.add(temp);
                }
            }
        }
        return answer;
    }

    /**
     * Single-select pages overwrite the stored answer. Multi-select pages append with a comma
     * unless the stored list already holds the value. Example: "a" plus "b" gives "a,b";
     * saving "a" again leaves "a,b". Needs survey and currentPage set, because getMaxSelectedCount
     * reads them.
     */
    void saveAnswer(String anwsers2) {
        if (anwsers2 == null) {
            return;
        }
        if (answers == null) {
            answers = new JSONObject();
        }

        try {
            if (getMaxSelectedCount() == 1) {
                answers.put(currentPage, anwsers2);
            } else {
                String temp = answers.optString(currentPage);
                if (!TextUtils.isEmpty(temp)) {
                    if (!Arrays.asList(temp.split(",")).contains(anwsers2)) {
                        temp = temp + ",";
                        anwsers2 = temp + anwsers2;
                    } else {
                        anwsers2 = temp;
                    }
                }
                answers.put(currentPage, anwsers2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isInitPage() {
        return FIRST_QUESTION.equals(currentPage);
    }

    /**
     * When skipping, the raw answers object is sent as is, including pages off the path; otherwise
     * buildAnswerJson filters it. If answers is null, org.json's put removes the answer key
     * instead of storing a value.
     */
    Promise<QAResultBean> submitAnswers(boolean isSkip) {

        final JSONObject json = new JSONObject();

        try {
            json.put("skip", isSkip);
            json.put("answer", isSkip ? answers : buildAnswerJson());
        } catch (JSONException e) {
            e.printStackTrace();
            // A failure while building the JSON is reported through the returned promise instead
            // of being thrown.
            return Promise.make(locker -> locker.reject(e));
        }

        // The promise resolves with the response's data bean and rejects with the request's error.
        return Promise.make(locker -> MagicApiRequest.builder(QAResultBean.class)
                .post(ApiConfig.QA_SUBMIT)
                .setJsonEntity(json)
                .setResponseListener(response -> {
                    locker.resolve(response.data);
                }).setErrorListener(locker::reject).send());
    }

    public void showFormIfNeeded(BaseMagicActivity activity, OnQAFormCallback callback) {
        Class clazz = activity.getClass();
        if (Arrays.asList(NOT_ALLOW_LIST).contains(clazz)) {
            Logger2.debug("qa_form", "clazz is in not allow list, dont show!");
            return;
        }
        // The check runs silently, and the callback fires only when the response says show is true
        // and the survey carries a relation object.
        MagicApiRequest.jsonBuilder().setSilent(true).get(ApiConfig.QA_CHECK).setResponseListener(response -> {

            final JsonObject data = response.data.getAsJsonObject();

            final boolean show = data.get("show").getAsBoolean();

            if (show) {
                this.survey = data.get("survey").getAsJsonObject();
                final JsonObject relation = this.relation = this.survey.getAsJsonObject("relation");
                if (this.survey != null && relation != null) {
                    callback.onShowQAForm();
                }
            }
        }).send();
    }

    @Override
    public void setInitPageAnswer(String answer) {
        initialAnswer = answer;
    }
}

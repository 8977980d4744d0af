package com.ns.module.common.bean;

import java.util.List;

/**
 * The questionnaire shown to new users. Each page is a QuestionBean, parsed on its own from the
 * questionnaire config.
 */
public class QABean {

    /**
     * One page: its title and subtitle, an optional tip and summary, how its answers are laid out
     * (showType), the answers and the two buttons under them.
     */
    public static class QuestionBean {
        private String title;
        private String subTitle;
        private String tips;
        private String summary;
        private String showType;
        private List<AnswersBean> answers;
        private ButtonBean button1;
        private ButtonBean button2;
        /** How many answers the page lets the user pick; 1 is a single choice. */
        private int maxSelectedCount;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTips() {
            return tips;
        }

        public String getSummary() {
            return summary;
        }

        public String getShowType() {
            return showType;
        }

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public ButtonBean getButton1() {
            return button1;
        }

        public int getMaxSelectedCount() {
            return maxSelectedCount;
        }

        public ButtonBean getButton2() {
            return button2;
        }

        /** One answer: its id (what is submitted), the text and icon shown, and the pick state. */
        public static class AnswersBean {
            private String answerID;
            private String name;
            private String icon;
            private boolean selected;

            public String getAnswerID() {
                return answerID;
            }

            public String getName() {
                return name;
            }

            public String getIcon() {
                return icon;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }

        /** A button under the answers, by its label. */
        public static class ButtonBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}

/*
 * Serializable questionnaire item with its id, type, module and title. The options are held in
 * recommendQuestions. answer is a list of strings and is the only outer field that can be changed,
 * through setAnswer.
 */
package com.elrinex.monitor.activity.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐方案问卷的题目
 */
public class RecomPlanQuestionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    private String module;
    private String title;
    private List<String> answer;
    /**
     * The option list is read-only here; only the per-option score and pm can be changed.
     */
    private List<AnswerBean> recommendQuestions;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getModule() {
        return module;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
    }

    public List<AnswerBean> getRecommendQuestions() {
        return recommendQuestions;
    }

    /**
     * Must be Serializable as well: the outer bean holds a list of these, and serializing it would
     * otherwise throw NotSerializableException.
     */
    public static class AnswerBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private String key;
        private String content;
        private String score;
        private String pm;

        public String getKey() {
            return key;
        }

        public String getContent() {
            return content;
        }

        public String getScore() {
            return score;
        }

        /**
         * score and pm are the only option fields with setters; key and content stay as received.
         */
        public void setScore(String score) {
            this.score = score;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }
    }
}

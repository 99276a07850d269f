/*
 * Read-only evaluation result holding a record id and time, the explanation it belongs to, a
 * title, and a list of schemes. Each RecomSchemes holds a title and its RecomContent lines, so the
 * result is a two-level list of texts.
 */
package com.elrinex.monitor.activity.model.bean;

import java.util.List;

/**
 * 推荐方案评估结果
 */
public class RecomPlanBean {
    private String recordId;
    private String recordTime;
    private String explainId;
    private String explainName;
    private String title;
    private List<RecomSchemes> recommendSchemes;

    public String getRecordId() {
        return recordId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getExplainId() {
        return explainId;
    }

    public String getExplainName() {
        return explainName;
    }

    public String getTitle() {
        return title;
    }

    public List<RecomSchemes> getRecommendSchemes() {
        return recommendSchemes;
    }

    /**
     * Static nested, so scheme objects exist without a RecomPlanBean instance. Either list stays
     * null when its field was never filled, so callers check before iterating.
     */
    public static class RecomSchemes {
        private String title;
        private List<RecomContent> recommendSchemeContents;

        public String getTitle() {
            return title;
        }

        public List<RecomContent> getRecommendSchemeContents() {
            return recommendSchemeContents;
        }
    }

    public static class RecomContent {
        private String content;

        public String getContent() {
            return content;
        }
    }
}

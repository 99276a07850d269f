/*
 * One titled group of RecomBean rows; title and list both stay null unless filled.
 */
package com.elrinex.monitor.activity.model.bean.pkg;

import com.elrinex.monitor.activity.model.bean.RecomBean;
import java.util.List;

/**
 * 推荐方案分组
 */
public class RecomListPackage {
    private String title;
    private List<RecomBean> recommendExplains;

    public String getTitle() {
        return title;
    }

    public List<RecomBean> getRecommendExplains() {
        return recommendExplains;
    }
}

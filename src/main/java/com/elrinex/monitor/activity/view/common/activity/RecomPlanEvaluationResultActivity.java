/*
 * Computes a score from the passed answer list and shows the recommended plan for it, in a state
 * layout that starts out loading. initData reads the explanation id and the optional answer list
 * from the intent, and initWidget then picks one of two paths. With answers, the score is summed
 * and posted with the answers in requestQuestionResult, and the record id in that reply feeds
 * requestRecom. Without answers, requestRecom runs at once with the passed id. requestRecom fills
 * the title and a text block from its reply, and a failure in either request puts the layout into
 * its error state with the server message.
 */
package com.elrinex.monitor.activity.view.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomPlanBean;
import com.elrinex.monitor.activity.model.bean.RecomPlanQuestionBean;
import com.elrinex.monitor.activity.model.remote.RemoteRepository;
import com.elrinex.monitor.activity.model.remote.RemoteSubcriber;
import com.elrinex.monitor.activity.model.remote.RemoteUtils;
import com.elrinex.monitor.activity.util.UserUtil;
import com.elrinex.monitor.activity.view.widget.MyStateLayout;
import com.google.gson.Gson;
import com.pellefen.common.base.BaseActivity;
import com.pellefen.common.util.LogUtils;
import com.pellefen.common.util.SystemBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows an evaluation result. With an answer list, it totals the score, posts it, then loads the
 * recommendation by the record id the server returns. Without a list (opened from the history),
 * the id passed in is already a record id and the recommendation is loaded by it directly.
 */
public class RecomPlanEvaluationResultActivity extends BaseActivity {
    @BindView(R.id.state_layout)
    MyStateLayout mStateLayout;
    @BindView(R.id.tv_plan_title)
    TextView mTitleTv;
    @BindView(R.id.tv_recom)
    TextView mRecomTv;

    /**
     * Read from the intent extra param_id. It is sent as explainId in the posted result, and when
     * no list is passed it is used directly as the record id.
     */
    private String mExplainId;
    /**
     * Null when the caller passed no list, and that null is what selects the direct-load path in
     * initWidget. Its entries are also changed in place during scoring and are then posted.
     */
    private List<RecomPlanQuestionBean> mResultList;

    /**
     * The cast means the list must be a Serializable implementation. Passing null for list selects
     * the path that loads the recommendation directly by explainId.
     */
    public static void showActivity(Activity activity,String explainId ,List<RecomPlanQuestionBean> list) {
        Intent intent = new Intent(activity, RecomPlanEvaluationResultActivity.class);
        intent.putExtra("param_id", explainId);
        intent.putExtra("param_list", (Serializable) list);
        activity.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mExplainId = getIntent().getStringExtra("param_id");
        // Unchecked cast of whatever list was stored under param_list. It is null when the extra
        // is absent.
        mResultList = (List<RecomPlanQuestionBean>) getIntent().getSerializableExtra("param_list");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        SystemBarUtils.setStatusBarTextColor(this, true);
        SystemBarUtils.setStatusBarColor(this, R.color.white);

        // Loading is shown before either request starts, and only a successful requestRecom calls
        // showFinish.
        mStateLayout.showLoading();
        if (mResultList == null) {
            requestRecom(mExplainId);
        } else {
            // sum the scores of the chosen answers; a negative total counts as 0
            int score = 0;
            for (RecomPlanQuestionBean item : mResultList) {
                // An option counts only when its key is contained in the question's answer.
                // Options with an empty score are never counted.
                for (RecomPlanQuestionBean.AnswerBean answerBean : item.getRecommendQuestions()) {
                    if (!TextUtils.isEmpty(answerBean.getScore())) {
                        if (item.getAnswer().contains(answerBean.getKey())) {
                            // The score must be a decimal integer string, because Integer.parseInt
                            // throws NumberFormatException on other text.
                            int recordScore = Integer.parseInt(answerBean.getScore());
                            // A pm of "1" adds the score and any other pm subtracts it. For
                            // example, chosen options (3, pm "1") and (5, pm "0") give 3 - 5 = -2,
                            // which the clamp below turns into 0.
                            if (answerBean.getPm().equals("1")) {
                                score += recordScore;
                            } else {
                                score -= recordScore;
                            }
                        }
                    } else {
                        // Options without a score are set to "0" in place, so the list serialized
                        // in requestQuestionResult carries "0" rather than an empty score.
                        answerBean.setScore("0");
                        answerBean.setPm("0");
                    }
                }
            }
            if (score < 0) score=0;
            // Posts the clamped total. The recommendation is loaded only after the server returns
            // a record id.
            requestQuestionResult(score);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recom_plan_evaluation_result;
    }

    @OnClick({R.id.iv_back_btn})
    public void OnClick(View v) {
        if (v.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    private void requestQuestionResult(int scoreCount){
        // Builds the JSON body with Gson, whose keys are the QuestionResult field names.
        // scoreCount is sent as text (7 becomes "7"), and the answers are sent with the in-place
        // changes made during scoring.
        QuestionResult param =new QuestionResult();
        param.setUserId(UserUtil.getUserID());
        param.setExplainId(mExplainId);
        param.setScoreCount(scoreCount+"");
        param.setRecommendQuestions(mResultList);
        addDisposable(RemoteRepository.getInstance().postQustionResult(new Gson().toJson(param))
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<RecomPlanBean>() {
                    @Override
                    protected void onSuccess(RecomPlanBean planBean) {
                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                        // The record id from the posted result becomes the id that requestRecom
                        // loads, so the second request runs only after the first succeeds.
                        requestRecom(planBean.getRecordId());
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        // A failed post never reaches requestRecom, and the layout stays on this
                        // error message.
                        mStateLayout.showError(msg);
                    }
                })
        );
    }

    /**
     * The id is the record id passed in when the screen was opened without answers, otherwise the record id
     * from the posted result.
     */
    private void requestRecom(String id){
        // Requests the recommendation with the user's token and the given record id.
        addDisposable(RemoteRepository.getInstance().creat().postEvaluationResult(UserUtil.getToken(),id)
                .compose(RemoteUtils.schedulerHelper())
                .compose(RemoteUtils.handleResult())
                .subscribeWith(new RemoteSubcriber<RecomPlanBean>() {
                    @Override
                    protected void onSuccess(RecomPlanBean planBean) {
                        LogUtils.i("postPurchaseVipOrder - onSuccess");
                        mTitleTv.setText(planBean.getTitle());
                        // Builds one text block. Each scheme's title goes on its own line, each of
                        // its contents on the following lines, then one empty line. For example,
                        // scheme A with contents x and y gives A, x and y each followed by a
                        // newline, then a blank line.
                        String resultStr="";
                        for (RecomPlanBean.RecomSchemes recomSchemes : planBean.getRecommendSchemes()) {
                            resultStr += recomSchemes.getTitle()+"\n";
                            for (RecomPlanBean.RecomContent recomContent : recomSchemes.getRecommendSchemeContents()) {
                                resultStr += recomContent.getContent()+"\n";
                            }
                            resultStr += "\n";
                        }
                        mRecomTv.setText(resultStr);

                        // The content is revealed only after both the title and the text have been
                        // set.
                        mStateLayout.showFinish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                        mStateLayout.showError(msg);
                    }
                })
        );
    }



    /**
     * Request body posted by requestQuestionResult. Its getters return an empty string or an empty
     * list in place of null.
     */
    class QuestionResult{
        // 答卷人员主键
        private String userId;
        // 解释表主键
        private String explainId;
        //得分总和传递
        private String scoreCount;
        //填写形式
        private List<RecomPlanQuestionBean> recommendQuestions;

        public String getUserId() {
            return userId ==null ? "":userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getExplainId() {
            return explainId ==null ? "":explainId;
        }

        public void setExplainId(String explainId) {
            this.explainId = explainId;
        }

        public String getScoreCount() {
            return scoreCount ==null ? "":scoreCount;
        }

        public void setScoreCount(String scoreCount) {
            this.scoreCount = scoreCount;
        }

        public List<RecomPlanQuestionBean> getRecommendQuestions() {
            return recommendQuestions== null ? new ArrayList<>():recommendQuestions;
        }

        public void setRecommendQuestions(List<RecomPlanQuestionBean> recommendQuestions) {
            this.recommendQuestions = recommendQuestions;
        }
    }




}

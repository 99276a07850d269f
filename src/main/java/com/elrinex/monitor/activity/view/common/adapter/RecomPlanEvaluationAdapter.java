/*
 * Shows a list of RecomPlanQuestionBean questions as a questionnaire and writes each choice back
 * into the bean's answer list. getItemViewType picks a type code from the bean's module and then
 * from either its exact title or its type. createViewHolder maps that code to one of six holders.
 * Each holder's onBind fills its views and installs listeners that call setAnswer on the bound
 * bean. The sex, height, weight and single-answer holders also store a default answer while
 * binding, so those questions hold an answer even if the user never touches them.
 */
package com.elrinex.monitor.activity.view.common.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elrinex.monitor.activity.R;
import com.elrinex.monitor.activity.model.bean.RecomPlanQuestionBean;
import com.elrinex.monitor.activity.view.widget.RulerView;
import com.pellefen.common.base.rv.BaseRecyclerAdapter;
import com.pellefen.common.base.rv.IViewHolder;
import com.pellefen.common.base.rv.ViewHolderImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders get the bean and its adapter position in onBind and keep the bean inside their
 * listeners, so answers are written into the list items themselves.
 */
public class RecomPlanEvaluationAdapter extends BaseRecyclerAdapter<RecomPlanQuestionBean> {
    /**
     * View type codes: the 0x1xx codes are for module "1" questions, the 0x2xx codes for module
     * "2", and 0x301 is the fallback. The two methods below only compare them for equality, so
     * only their distinctness matters.
     */
    private final int ITEM_TYPE1_AGE = 0x0101;
    private final int ITEM_TYPE1_SEX = 0x102;
    private final int ITEM_TYPE1_HEIGHT = 0x103;
    private final int ITEM_TYPE1_WEIGHT = 0x104;
    private final int ITEM_TYPE1_SMOKE = 0x105;
    private final int ITEM_TYPE1_DISEASE = 0x106;
    private final int ITEM_TYPE2_SINGLE_ANSWER = 0x201;
    private final int ITEM_TYPE2_MULTIPLE_ANSWER = 0x202;
    private final int ITEM_TYPE3_DEFAULT = 0x301;

    @Override
    public int getItemViewType(int position) {
        RecomPlanQuestionBean recomPlanQuestionBean = mList.get(position);
        if ("1".equals(recomPlanQuestionBean.getModule())) {
            if ("您的年龄__周岁".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_AGE;
            } else if ("您的性别".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_SEX;
            } else if ("您的身高".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_HEIGHT;
            } else if ("您的体重".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_WEIGHT;
            } else if ("吸烟".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_SMOKE;
            } else if ("是否有以下疾病？（可多选）".equals(recomPlanQuestionBean.getTitle())) {
                return ITEM_TYPE1_DISEASE;
            } else {
                return ITEM_TYPE3_DEFAULT;
            }
        } else if ("2".equals(recomPlanQuestionBean.getModule())) {
            if ("2".equals(recomPlanQuestionBean.getType())) {
                return ITEM_TYPE2_MULTIPLE_ANSWER;
            } else if ("1".equals(recomPlanQuestionBean.getType())) {
                return ITEM_TYPE2_SINGLE_ANSWER;
            }
        }
        return ITEM_TYPE3_DEFAULT;
    }

    @Override
    protected IViewHolder<RecomPlanQuestionBean> createViewHolder(int viewType) {
        if (viewType == ITEM_TYPE1_AGE) {
            return new Type1NameHolder();
        } else if (viewType == ITEM_TYPE1_SEX) {
            return new Type1SexHolder();
        } else if (viewType == ITEM_TYPE1_HEIGHT) {
            return new Type1HeightHolder();
        } else if (viewType == ITEM_TYPE1_WEIGHT) {
            return new Type1WeightHolder();
        } else if (viewType == ITEM_TYPE1_SMOKE) {
            return new TypeCommonSingleAnswerHolder();
        } else if (viewType == ITEM_TYPE1_DISEASE) {
            return new TypeCommonMultipleAnswerHolder();
        } else if (viewType == ITEM_TYPE2_MULTIPLE_ANSWER) {
            return new TypeCommonMultipleAnswerHolder();
        } else {
            return new TypeCommonSingleAnswerHolder();
        }
    }

    /**
     * Age question: whatever is typed in the text field becomes the answer. Nothing is stored
     * until the text changes.
     */
    class Type1NameHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;

        @BindView(R.id.et_user_age)
        EditText mUserAgeEt;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_type1_name;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            // The int sum happens before the concatenation, so position 0 shows "1、" rather than
            // "01、".
            mNumberTv.setText(position + 1 + "、");
            mUserAgeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text stores an empty list, never null. Any other text is stored whole
                    // as the single answer: typing "3" then "5" stores ["3"] and then ["35"].
                    if (TextUtils.isEmpty(s)) {
                        data.setAnswer(new ArrayList<String>());
                    } else {
                        List<String> ans = new ArrayList<>();
                        ans.add(s.toString());
                        data.setAnswer(ans);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Sex question: two buttons act as a two-way choice, with the key held on the holder.
     */
    class Type1SexHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;
        @BindView(R.id.tv_sex_man_btn)
        TextView mManBtn;
        @BindView(R.id.tv_sex_woman_btn)
        TextView mWomanBtn;

        /**
         * Selected key: "A" for the man button and "B" for the woman button. It starts at "A".
         */
        private String answer = "A";

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_type1_sex;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            mNumberTv.setText(position + 1 + "、");
            // Binding writes the holder's current key into the bean at once, so the question
            // answers ["A"] even if neither button is clicked.
            List<String> ans = new ArrayList<>();
            ans.add(answer);
            data.setAnswer(ans);
            // The backgrounds follow the key: the selected button gets its colored shape and the
            // other gets the grey one.
            mManBtn.setBackgroundResource("A".equals(answer) ? R.drawable.bg_shape_4f99fe_corner_6 : R.drawable.bg_shape_dddddd_corner_6);
            mWomanBtn.setBackgroundResource("B".equals(answer) ? R.drawable.bg_shape_fc8e8e_corner_6 : R.drawable.bg_shape_dddddd_corner_6);
            // A click on the button that is already selected does nothing. Otherwise the handler
            // changes the key, refills the same list, swaps both backgrounds and stores the list
            // again.
            mManBtn.setOnClickListener(v -> {
                if (!answer.equals("A")) {
                    answer = "A";
                    ans.clear();
                    ans.add(answer);
                    mManBtn.setBackgroundResource(R.drawable.bg_shape_4f99fe_corner_6);
                    mWomanBtn.setBackgroundResource(R.drawable.bg_shape_dddddd_corner_6);
                    data.setAnswer(ans);
                }
            });
            mWomanBtn.setOnClickListener(v -> {
                if (!answer.equals("B")) {
                    answer = "B";
                    ans.clear();
                    ans.add(answer);
                    mManBtn.setBackgroundResource(R.drawable.bg_shape_dddddd_corner_6);
                    mWomanBtn.setBackgroundResource(R.drawable.bg_shape_fc8e8e_corner_6);
                    data.setAnswer(ans);
                }
            });
        }
    }

    /**
     * Height ruler. It stores "170" before any scrolling, and each scroll result then replaces the
     * answer; a rebound item shows the answer it holds.
     */
    class Type1HeightHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;
        @BindView(R.id.rv_height_value)
        RulerView mHeightRv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_type1_height;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            mNumberTv.setText(position + 1 + "、");
            // A first answer already stored in the bean is reused when the item is bound again. A
            // null or empty answer falls back to "170". The value must parse as a float, or
            // parseFloat throws NumberFormatException.
            String height = data.getAnswer() != null && !data.getAnswer().isEmpty() ? data.getAnswer().get(0) : "170";
            // The ruler starts at the same value that is stored just below, so what is shown and
            // what is answered agree.
            mHeightRv.setFirstScale(Float.parseFloat(height));
            List<String> ans = new ArrayList<>();
            ans.add(height);
            data.setAnswer(ans);
            mHeightRv.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                @Override
                public void onEndResult(String result) {
                }

                @Override
                public void onScrollResult(String result) {
                    List<String> ans = new ArrayList<>();
                    ans.add(result);
                    data.setAnswer(ans);
                }
            });
        }
    }

    /**
     * Weight question: a ruler whose value is the answer, with the same flow as the height
     * question.
     */
    class Type1WeightHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;
        @BindView(R.id.rv_weight_value)
        RulerView mWeightRv;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_type1_weight;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            mNumberTv.setText(position + 1 + "、");
            // A stored first answer wins, so a saved "65.5" is parsed and shown. A null or empty
            // answer falls back to "70".
            String weight = data.getAnswer() != null && !data.getAnswer().isEmpty() ? data.getAnswer().get(0) : "70";
            mWeightRv.setFirstScale(Float.parseFloat(weight));
            List<String> ans = new ArrayList<>();
            ans.add(weight);
            // Storing the shown value right away means an untouched weight question still answers
            // ["70"].
            data.setAnswer(ans);
            mWeightRv.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                @Override
                public void onEndResult(String result) {
                }

                @Override
                public void onScrollResult(String result) {
                    // Every scroll step overwrites the answer, so the most recent ruler value is
                    // the one kept.
                    List<String> ans = new ArrayList<>();
                    ans.add(result);
                    data.setAnswer(ans);
                }
            });
        }
    }

    /**
     * Single-choice question: the buttons are rebuilt from the bean's options on every bind.
     */
    class TypeCommonSingleAnswerHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.rg_answer)
        RadioGroup mRg;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_common_single_answer;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            mNumberTv.setText(position + 1 + "、");
            mTitleTv.setText(data.getTitle());
            // 根据问题，添加答案选项
            mRg.setOnCheckedChangeListener(null);
            // The old listener was removed first, so clearing the check and removing the old
            // buttons here cannot write into the bean this recycled holder showed before.
            mRg.clearCheck();
            mRg.removeAllViews();
            int i = 0;
            for (RecomPlanQuestionBean.AnswerBean answerBean : data.getRecommendQuestions()) {
                RadioButton view = new RadioButton(getContext());
                view.setText(answerBean.getContent());
                // Button ids are the option indexes 0, 1, 2 and so on. This lets the listener
                // below use checkedId directly as an index into getRecommendQuestions.
                view.setId(i);
                mRg.addView(view);
                i++;
            }
            // 设置默认选项
            if (mRg.getChildCount() > 0) {
                // The stored answer (on a rebind), else the first option, is checked and its key
                // stored here because check runs before the listener is attached. An untouched
                // question still has an answer.
                int checked = 0;
                for (int k = 0; k < mRg.getChildCount(); k++) {
                    // Child k corresponds to option k, because exactly one button was added per
                    // option. Example: a stored ["C"] with keys A, B, C gives checked = 2; if
                    // nothing matches, checked stays 0.
                    if (data.getAnswer() != null && data.getAnswer().contains(data.getRecommendQuestions().get(k).getKey())) {
                        checked = k;
                        break;
                    }
                }
                mRg.check(checked);
                List<String> answers = new ArrayList<>();
                answers.add(data.getRecommendQuestions().get(checked).getKey());
                data.setAnswer(answers);
            }
            // 设置监听器
            mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    List<String> answers = new ArrayList<>();
                    // Replaces the answer with the key of the newly checked option. For example,
                    // checkedId 1 stores the second option's key.
                    answers.add(data.getRecommendQuestions().get(checkedId).getKey());
                    data.setAnswer(answers);
                }
            });

        }
    }

    /**
     * Multiple-choice question: one checkbox per option, and the ticked keys form the answer.
     */
    class TypeCommonMultipleAnswerHolder extends ViewHolderImpl<RecomPlanQuestionBean> {
        @BindView(R.id.tv_item_number)
        TextView mNumberTv;
        @BindView(R.id.tv_title)
        TextView mTitleTv;
        @BindView(R.id.cb_answer)
        LinearLayout mAnswerLayout;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_rp_question_common_multiple_answer;
        }

        @Override
        public void initView() {

        }

        @Override
        public void onBind(RecomPlanQuestionBean data, int position) {
            mNumberTv.setText(position + 1 + "、");
            mTitleTv.setText(data.getTitle());
            // 存放选项值的List, starting from the ticks already stored on a rebind
            List<String> answers = data.getAnswer() != null ? new ArrayList<>(data.getAnswer()) : new ArrayList<String>();
            // 添加答案选项
            mAnswerLayout.removeAllViews();
            // Ids are the option indexes, but the listener does not read them; it uses the
            // answerBean it captured.
            int i = 0;
            for (RecomPlanQuestionBean.AnswerBean answerBean : data.getRecommendQuestions()) {
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setText(answerBean.getContent());
                checkBox.setId(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 16 above and below each checkbox are not scaled
                // to the screen density.
                params.setMargins(0, 16, 0, 16);
                checkBox.setLayoutParams(params);
                // The tick is set before the listener is attached, so restoring stored ticks does
                // not add the same keys to answers a second time.
                checkBox.setChecked(answers.contains(answerBean.getKey()));
                // All checkboxes share one answers list and store it after every change. Example:
                // starting from [A], ticking B gives [A, B], and then unticking A gives [B].
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        answers.add(answerBean.getKey());
                    } else {
                        answers.remove(answerBean.getKey());
                    }
                    data.setAnswer(answers);
                });
                mAnswerLayout.addView(checkBox);
                i++;
            }
        }
    }
}

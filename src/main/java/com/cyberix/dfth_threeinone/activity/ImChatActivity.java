/*
 * Opens a chat between the signed-in patient and one doctor inside the embedded IM chat view.
 * initView starts the IM SDK if it has no context yet, inflates the layout, then builds both chat
 * participants from the "doctor" intent extra and the default user and hands them to the view. The
 * activity also passes its own results and its destruction on to that view, and registers itself
 * as the view's jump listener.
 */
package com.cyberix.dfth_threeinone.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.responsebody.DoctorInfoResponse;
import com.cyberix.dfth_threeinone.utils.UserUtils;
import com.elrinex.im.ImSdk;
import com.elrinex.im.entity.ImUser;
import com.elrinex.im.entity.message.ImECGResultMessage;
import com.elrinex.im.listener.ImChatJumpListener;
import com.elrinex.im.widget.ImMainView;
import com.elrinex.monitor.activity.R;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.user.DfthUser;

public class ImChatActivity extends BaseActivity implements ImChatJumpListener {

    /**
     * Filled from the "doctor" intent extra in initSetUser; every field of the chat partner is
     * read from it.
     */
    private DoctorInfoResponse mDoctor;

    private ImMainView mImMainView;

    public ImChatActivity() {
        mTitleNameRes = R.string.title_activity_chat_doctor;
        mTitleColorRes = R.color.google_white;
        mTitleNameColorRes = R.color.google_black;
        mStatus = 17L;
    }

    @Override
    public View initView() {
        // the chat module starts once per process, before its views are built
        if (ImSdk.sContext == null) {
            ImSdk.init(this, DfthSDKManager.getManager().getClientId());
        }
        View view = LayoutInflater.from(this).inflate(R.layout.activity_im_chat, null);
        mImMainView = view.findViewById(R.id.im_main_view);
        initSetUser();
        return view;
    }

    /**
     * Expects the launching intent to carry a DoctorInfoResponse under "doctor", because mDoctor
     * is dereferenced right after the check with no fallback.
     */
    private void initSetUser() {
        if (getIntent() != null) {
            if (getIntent().hasExtra("doctor")) {
                mDoctor = (DoctorInfoResponse) getIntent().getSerializableExtra("doctor");
            }
        }
        ImUser toUser = new ImUser();
        toUser.setId(mDoctor.id);
        toUser.setGender(mDoctor.gender);
        toUser.setName(mDoctor.name);
        // doctor
        toUser.setType(2);
        toUser.setBirth(mDoctor.birthday);
        toUser.setHeadUrl(mDoctor.headHttpUrl);

        DfthUser dfthUser = UserManager.getInstance().getDefaultUser();
        ImUser fromUser = new ImUser();
        fromUser.setId(dfthUser.getUserId());
        fromUser.setGender(dfthUser.getGender());
        fromUser.setName(dfthUser.getName());
        // patient
        fromUser.setType(1);
        fromUser.setBirth(dfthUser.getBirthday());
        // The patient's avatar is a local file path derived from the user id, while the doctor's
        // comes from its HTTP URL.
        fromUser.setHeadUrl(UserUtils.generateLocalFile(dfthUser.getUserId()).getAbsolutePath());

        // Passing this registers the activity as the ImChatJumpListener whose to* callbacks the
        // view calls.
        mImMainView.setUser(fromUser, toUser, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the chat view release its own resources once the activity is torn down.
        mImMainView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so that images picked through an activity the chat view launched
        // reach the view.
        mImMainView.onImageSelect(requestCode, resultCode, data);
    }

    @Override
    public void toDoctor(ImUser user) {

    }

    @Override
    public void toPatient(ImUser user) {

    }

    @Override
    public void toAdvice() {

    }

    @Override
    public void toImage() {

    }

    @Override
    public void toECG(ImUser user, ImECGResultMessage message) {

    }
}

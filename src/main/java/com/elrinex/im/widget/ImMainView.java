/*
 * Shows one two-party chat: a pull-to-refresh message list and an input bar that sends text,
 * pictures and voice clips. setUser connects the adapter to the shared mMessages list and loads
 * the newest page. Every send goes through sendMessage; on success the stored message is fetched
 * by its id, appended, sorted by saveTime and shown. Picture sends go through doImageType and then
 * onImageSelect, which acts on activity results passed in by the host. Voice sends are driven by
 * VoiceTextView calling the inner QuestionVoiceListener. A receiver registered at construction
 * scrolls to the bottom when the keyboard opens, and destroy unregisters it.
 */
package com.elrinex.im.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrinex.dfthim.R;
import com.elrinex.im.ImSdk;
import com.elrinex.im.adapter.ImMessageAdapter;
import com.elrinex.im.dialog.ImDialogFactory;
import com.elrinex.im.entity.IMMessage;
import com.elrinex.im.entity.ImUser;
import com.elrinex.im.handler.DelayPerformMethod;
import com.elrinex.im.listener.FileUploadListener;
import com.elrinex.im.listener.ImChatJumpListener;
import com.elrinex.im.network.DfthImNetworkManager;
import com.elrinex.im.network.requestbody.IMMessageRequestBody;
import com.elrinex.im.network.response.ImSendResponse;
import com.elrinex.im.utils.ImConstant;
import com.elrinex.im.utils.ImFileUtil;
import com.elrinex.im.utils.ImImageUtils;
import com.elrinex.im.voice.AudioRecordManager;
import com.elrinex.im.voice.VoiceDialog;
import com.elrinex.im.voice.VoiceDisplayUtil;
import com.elrinex.im.voice.VoicePermissionException;
import com.elrinex.im.voice.VoiceTextListener;
import com.elrinex.im.voice.VoiceUtils;
import com.elrinex.im.widget.pulltorefresh.PullToRefreshBase;
import com.elrinex.im.widget.pulltorefresh.PullToRefreshListView;
import com.elrinex.sdk.Others.Utils.FileUtils;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImMainView extends LinearLayout implements View.OnClickListener, TextWatcher, PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Count passed to every history request; each pull asks for at most this many messages.
     */
    private static final int PAGE_SIZE = 100;
    /**
     * Broadcast actions the receiver listens for; only the open action triggers a delayed scroll.
     */
    public static final String KEY_BOARD_OPEN = "key_board_open";
    public static final String KEY_BOARD_CLOSE = "key_board_close";

    private ImageView mVoiceIv;
    private LinearLayout mMenuLl;
    private RelativeLayout mVoiceRl;
    private ImageView mSendIv;
    private TextView mSendTv;
    private ImageView mAdviceAddIv;
    private ImageView mImageAddIv;
    private EditText mInputEt;
    private VoiceTextView mVoiceView;
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mQuestionLv;

    private ImMessageAdapter mQuestionAdapter;
    /**
     * The same list instance is handed to the adapter in setUser, so it must be changed in place
     * (add, addAll, clear, sort) and never replaced, followed by notifyDataSetChanged.
     */
    private List<IMMessage> mMessages = new ArrayList<>();

    /**
     * Index of the item chosen in the image-type dialog, later mapped to the message's subDataType
     * in sendImageMessage.
     */
    private int mImageType;
    /**
     * Output file of the zoom step; when null at the zoom-done result, the picture is taken from
     * the returned Intent instead.
     */
    private File mFile;
    private ImUser mSelfUser;
    private ImUser mOtherUser;
    /**
     * Raw camera capture, or its rotated copy; deleted once the zoomed or cropped picture is ready
     * to upload.
     */
    private File mTempFile;
    private ImChatJumpListener mJumpListener;
    private QuestionVoiceListener mVoiceListener;


    public ImMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this view before initView looks up its children by id.
        LayoutInflater.from(context).inflate(R.layout.layout_im_main_view, this);
        initView();
    }

    private void initView() {
        mVoiceIv = findViewById(R.id.fragment_question_voice_iv);
        mMenuLl = findViewById(R.id.fragment_question_menu_ll);
        mVoiceRl = findViewById(R.id.fragment_question_content_rl);
        mSendIv = findViewById(R.id.fragment_question_send_iv);
        mSendTv = findViewById(R.id.fragment_question_send_tv);
        mAdviceAddIv = findViewById(R.id.fragment_question_advice_add_iv);
        mImageAddIv = findViewById(R.id.fragment_question_pic_add_iv);
        mInputEt = findViewById(R.id.fragment_question_send_content_et);
        mVoiceView = findViewById(R.id.fragment_question_voice_vtv);
        mPullToRefreshListView = findViewById(R.id.fragment_question_lv);
        // BOTH lets the list fire onPullDownToRefresh for older history and onPullUpToRefresh to
        // reload the newest page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//上下拉刷新
        mPullToRefreshListView.setOnRefreshListener(this);
        mQuestionLv = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.addHeaderView();
        mPullToRefreshListView.addFooterView();
        mVoiceIv.setOnClickListener(this);
        mSendIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
        mImageAddIv.setOnClickListener(this);
        mAdviceAddIv.setOnClickListener(this);
        mInputEt.addTextChangedListener(this);
        mVoiceListener = new QuestionVoiceListener();
        mVoiceView.setmVoiceTextListener(mVoiceListener);
        IntentFilter filter = new IntentFilter(KEY_BOARD_OPEN);
        filter.addAction(KEY_BOARD_CLOSE);

        // Registered with the view's context here and unregistered only in destroy, so the owner
        // must call destroy to release it.
        getContext().registerReceiver(mReceiver, filter);
        mQuestionLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping any message hides the attachment menu and the soft keyboard.
                if (mMenuLl.getVisibility() == View.VISIBLE) {
                    mMenuLl.setVisibility(View.GONE);
                }
                ImImageUtils.disappearKeyboard(ImMainView.this.getContext(), ImMainView.this);

            }
        });
    }

    /**
     * Must run before any send or refresh, because those read mSelfUser, mOtherUser and
     * mQuestionAdapter. It loads the latest page using the current time as the stamp and isUp set
     * to true.
     */
    public void setUser(ImUser selfUser, ImUser otherUser, ImChatJumpListener jumpListener) {
        this.mSelfUser = selfUser;
        this.mOtherUser = otherUser;
        this.mJumpListener = jumpListener;
        mQuestionAdapter = new ImMessageAdapter(getContext(), mQuestionLv, mSelfUser, mOtherUser, mJumpListener);
        mQuestionAdapter.setDataList(mMessages);
        mQuestionLv.setAdapter(mQuestionAdapter);
        getDataTask(System.currentTimeMillis(), true);
    }

    @Override
    public void onClick(View v) {
        // Voice toggle: shows either the hold-to-talk view or the text input row, never both, and
        // swaps the icon to match.
        if (v.equals(mVoiceIv)) {
            if (mVoiceView.getVisibility() == View.GONE) {
                mVoiceView.setVisibility(View.VISIBLE);
                mVoiceRl.setVisibility(View.GONE);
                mVoiceIv.setImageResource(R.drawable.im_question_text);
            } else {
                mVoiceView.setVisibility(View.GONE);
                mVoiceRl.setVisibility(View.VISIBLE);
                mVoiceIv.setImageResource(R.drawable.im_question_voice);
            }
        } else if (v.equals(mSendIv)) {
            toggleMenu();
        } else if (v.equals(mSendTv)) {
            // The text is trimmed first, so input made only of spaces counts as empty and is
            // refused with a toast.
            String content = mInputEt.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(getContext(), "输入内容不能为空", Toast.LENGTH_LONG).show();
                return;
            }
            ImImageUtils.disappearKeyboard(getContext(), v);
            // A text message uses dataType 0 here, where picture sends use 1 and voice sends use
            // 2. The text is sent as both the title and the content.
            IMMessageRequestBody requestBody = new IMMessageRequestBody(ImSdk.sAppId);
            requestBody.title = content;
            requestBody.content = content;
            requestBody.newsType = mSelfUser.getType();
            requestBody.dataType = 0;
            requestBody.receiverId = mOtherUser.getId();
            requestBody.senderId = mSelfUser.getId();
            requestBody.subDataType = 99;
            sendMessage(requestBody);
        } else if (v.equals(mImageAddIv)) {
            showChoiceType();
        } else if (v.equals(mAdviceAddIv)) {
            // Assumes setUser supplied a non-null jump listener.
            mJumpListener.toAdvice();
        }
    }

    private void showChoiceType() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The chosen index is passed through both dialogs and stored in mImageType by doImageType.
        final String[] host = getResources().getStringArray(R.array.im_image_type);
        builder.setSingleChoiceItems(host, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                dialog.dismiss();
                ImDialogFactory.showImImagePhoto(ImMainView.this.getContext(), new ImDialogFactory.ImImagePhoneCallBack() {
                    @Override
                    public void imageSelectType(int type) {
                        doImageType(which, type);
                    }
                });
            }
        });
        builder.create().show();
    }

    /**
     * which is the image-type index; type is the source chosen in the second dialog (10 for
     * camera, 11 for album). Other type values do nothing. The context must be an Activity,
     * because both branches cast it.
     */
    private void doImageType(int which, int type) {
        mImageType = which;
        switch (type) {
            case 10: // camera
                // The temp file is created even when permission is missing. In that case only the
                // permission request with code 101 is made, and no photo is taken in this call.
                mTempFile = ImFileUtil.createImageTempFile(mSelfUser.getId(), mOtherUser.getId());
                if (!ImSdk.checkCameraPermission()) {
                    ImSdk.assertCamerPermission(getContext(), 101);
                } else {
                    ImImageUtils.takePhoto((Activity) getContext(), mTempFile);
                }
                break;
            case 11: // album
                ImImageUtils.selectPhoto((Activity) getContext());
                break;
        }
    }

    /**
     * Ignores every result that is not RESULT_OK. Camera and album results both lead to a 720×1280
     * zoom into mFile; the zoom-done or UCrop result then sends the finished file.
     */
    public void onImageSelect(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 30001: // taken by camera
                if (mTempFile != null) {
                    int rotaion = ImImageUtils.readPictureDegree(mTempFile.getAbsolutePath());
                    // A photo with a non-zero EXIF rotation is swapped for a rotated copy before
                    // zooming, so the zoom step receives an upright image.
                    if (rotaion != 0) {
                        mTempFile = ImImageUtils.getDegreeFile(mTempFile);
                    }
                    mFile = ImFileUtil.createImageFile(mSelfUser.getId(), mOtherUser.getId());
                    ImImageUtils.photoZoom((Activity) getContext(), Uri.fromFile(mTempFile), 720, 1280, mFile);
                }
                break;
            case 30002: // picked from the phone
                // An album pick with no Intent stops here; the picked Uri is resolved to a file
                // path before zooming.
                if (data == null) return;
                mFile = ImFileUtil.createImageTempFile(mSelfUser.getId(), mOtherUser.getId());
                String picPath = ImImageUtils.getPath(getContext(), data.getData());
                Uri uri = Uri.fromFile(new File(picPath));
                ImImageUtils.photoZoom((Activity) getContext(), uri, 720, 1280, mFile);
                break;
            case 30003: // zoom finished
                File upLoad = ImFileUtil.createImageFile(mSelfUser.getId(), mOtherUser.getId());
                // For example, after the camera path mFile holds the zoom output, so that file is
                // copied into upLoad; if mFile was never set, the picture is read from data.
                if (mFile == null) {
                    ImImageUtils.getZoomDonePhoto(data, upLoad);
                } else {
                    ImImageUtils.getZoomDonePhoto(mFile, upLoad);
                }
                // The raw capture is no longer needed once upLoad exists. deleteFile receives
                // mTempFile even after an album pick, when it may be null or left over from an
                // earlier capture.
                FileUtils.deleteFile(mTempFile);
                sendImageMessage(upLoad);
                break;
            case UCrop.REQUEST_CROP:
                FileUtils.deleteFile(mTempFile);
                final Uri resultUri = UCrop.getOutput(data);
                try {
                    // UCrop returns a Uri; it is turned into a java.net.URI so that a File can be
                    // built from it. A malformed Uri is only printed and nothing is sent.
                    sendImageMessage(new File(new URI(resultUri.toString())));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * mAttach carries the local path of the image file. The menu is hidden right after the request
     * is queued, without waiting for the response.
     */
    private void sendImageMessage(File upLoad) {
        IMMessageRequestBody requestBody = new IMMessageRequestBody(ImSdk.sAppId);
        requestBody.title = "您有一条图片消息";
        requestBody.content = "图片";
        requestBody.newsType = mSelfUser.getType();
        requestBody.dataType = 1;
        requestBody.subDataType = ImConstant.getSubDataType(mImageType);
        requestBody.receiverId = mOtherUser.getId();
        requestBody.senderId = mSelfUser.getId();
        requestBody.mAttach = upLoad.getAbsolutePath();
        sendMessage(requestBody);
        if (mMenuLl.getVisibility() == View.VISIBLE) {
            mMenuLl.setVisibility(View.GONE);
        }
    }

    /**
     * Upload progress and completion callbacks are left empty; only the final response is handled.
     * Success requires both the service result and the inner result to be 0. The input box is then
     * cleared, for picture and voice sends as well, and the saved message is fetched so the list
     * shows the server's copy.
     */
    private void sendMessage(IMMessageRequestBody requestBody) {
        DfthImNetworkManager.getManager().getService().sendIMMessage(requestBody, new FileUploadListener() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onComplete(boolean success) {

            }
        }).asyncExecute(new DfthServiceCallBack<ImSendResponse>() {
            @Override
            public void onResponse(DfthServiceResult<ImSendResponse> result) {
                if (result.mResult == 0 && result.mData != null && result.mData.result == 0) {
                    mInputEt.setText("");
                    getSingleMessage(result.mData.id);
                } else {
                    Log.e("ImMainView", "send_error-->" + result.mMessage);
                }
            }
        });

    }

    /**
     * The fetched message is added only when its account or senderId equals the current user's id.
     * After sorting by saveTime, the list scrolls to the bottom after a delay.
     */
    public void getSingleMessage(String id) {
        DfthImNetworkManager.getManager().getService().getImMessageById(id).asyncExecute(new DfthServiceCallBack<IMMessage>() {
            @Override
            public void onResponse(DfthServiceResult<IMMessage> result) {
                if (result.mResult == 0 && result.mData != null && (result.mData.account.equals(mSelfUser.getId()) || result.mData.senderId.equals(mSelfUser.getId()))) {
                    mMessages.add(result.mData);
                    sortMessages(mMessages);
                    refreshView(true);
                }
            }
        });
    }


    private void toggleMenu() {
        if (mMenuLl.getVisibility() == View.VISIBLE) {
            mMenuLl.setVisibility(View.GONE);
        } else {
            mMenuLl.setVisibility(View.VISIBLE);
            // The scroll is scheduled by method name, so scroll_to_bottom must keep that exact
            // public name; the 1000 ms delay leaves time for the menu to lay out first.
            DelayPerformMethod.getMethod().performMethodDelayTime(1000, this, "scroll_to_bottom");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Non-empty input shows the send text button in place of the menu button. INVISIBLE keeps
        // both buttons' space in the layout, so the row does not shift.
        if (s.length() > 0) {
            mSendTv.setVisibility(VISIBLE);
            mSendIv.setVisibility(INVISIBLE);
        } else {
            mSendTv.setVisibility(INVISIBLE);
            mSendIv.setVisibility(VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Asks for history older than the first and oldest loaded message, e.g. saveTime 1000 →
        // stamp 1000; an empty list falls back to the current time.
        getDataTask(mMessages.size() == 0 ? System.currentTimeMillis() : mMessages.get(0).saveTime, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulling up does not page forward; it reloads the newest page and replaces the list.
        getDataTask(System.currentTimeMillis(), true);
    }

    /**
     * isUp true clears the list before inserting, so the result replaces it; false inserts the
     * page at the front, keeping loaded messages. Example: loaded [50, 60] plus page [30, 40]
     * gives [30, 40, 50, 60] after the sort. An empty or failed page leaves the list unchanged,
     * but the refresh indicator is always stopped.
     */
    private void getDataTask(long stamp, final boolean isUp) {
        DfthImNetworkManager.getManager().getService().getImMessages(mOtherUser.getId(), mSelfUser.getId(), stamp, 1, PAGE_SIZE).asyncExecute(new DfthServiceCallBack<List<IMMessage>>() {
            @Override
            public void onResponse(DfthServiceResult<List<IMMessage>> result) {
                if (result.mResult == 0) {
                    if (result.mData != null && result.mData.size() > 0) {
                        if (isUp) {
                            mMessages.clear();
                        }
                        mMessages.addAll(0, result.mData);
                        sortMessages(mMessages);
                        refreshView(isUp);
                    }
                }
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Only a full reload (isUp) scrolls to the bottom; loading older history leaves the scroll
     * position alone.
     */
    public void refreshView(boolean isUp) {
        mQuestionAdapter.notifyDataSetChanged();
        if (isUp) {
            DelayPerformMethod.getMethod().performMethodDelayTime(1000, this, "scroll_to_bottom");
        }
    }

    public void destroy() {
        getContext().unregisterReceiver(mReceiver);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits the two keyboard actions, so this fires for KEY_BOARD_OPEN.
            // The longer 2000 ms delay leaves time for the keyboard to resize the layout.
            if (!intent.getAction().equals(KEY_BOARD_CLOSE)) {
                DelayPerformMethod.getMethod().performMethodDelayTime(2000, ImMainView.this, "scroll_to_bottom");
            }
        }
    };

    public void scroll_to_bottom() {
        if (mQuestionLv != null) {
            // getCount includes the header and footer added by the refresh list, so count − 1
            // selects the last row, the footer.
            mQuestionLv.setSelection(mQuestionLv.getCount() - 1);
        }
    }

    private void vibrate() {
        // Vibrator.vibrate needs the VIBRATE permission declared by the app.
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    /**
     * Receives the hold-to-talk events from VoiceTextView. One recording manager is created per
     * press and the dialog is reused between presses; reset clears both.
     */
    public class QuestionVoiceListener implements VoiceTextListener {
        private AudioRecordManager audioRecordManager;
        private VoiceDialog voiceDialog;

        @Override
        public void longPress() {
            mVoiceView.setText(R.string.im_s_up_send);
            vibrate();
            mVoiceView.setBackgroundResource(R.drawable.voice_text_back_p);
            if (voiceDialog == null) {
                voiceDialog = new VoiceDialog(getContext(), this);
            }
            // Each press records a fresh file for the other user; any manager left from a previous
            // press is replaced, not stopped.
            audioRecordManager = new AudioRecordManager(mOtherUser);
            try {
                audioRecordManager.startRecord(System.currentTimeMillis());
                voiceDialog.setStatus(VoiceTextView.PRESS);
                voiceDialog.show();
                // Playback of any voice clip is stopped so that it does not overlap the new
                // recording.
                VoiceDisplayUtil.stopPlay();
            } catch (VoicePermissionException e) {
                // A permission failure goes through the normal completion path with status -2.
                // That status is neither NORMAL nor a known value, so it ends in the discard
                // branch unless an earlier check returns first.
                onComplete(-2);
            }
        }

        @Override
        public void statusCancel() {
            mVoiceView.setText(R.string.im_s_finger_cancel_send);
            voiceDialog.setStatus(VoiceTextView.CANCEL);
        }

        @Override
        public void statusSuccess() {
            mVoiceView.setText(R.string.im_s_up_send);
            voiceDialog.setStatus(VoiceTextView.PRESS);
        }

        @Override
        public void onComplete(int status) {
            // The button text and background are restored first, whatever the outcome.
            mVoiceView.setText(R.string.im_s_down_say);
            mVoiceView.setBackgroundResource(R.drawable.voice_text_back_n);
            // A manager without a file path is treated as a denied microphone: a permission toast
            // is shown and nothing is sent.
            if (audioRecordManager != null && audioRecordManager.getPath() == null) {
                Toast.makeText(getContext(), R.string.im_s_voice_close_permission, Toast.LENGTH_LONG).show();
                reset();
                return;
            }
            if (audioRecordManager != null) {
                File file = new File(audioRecordManager.getPath());
                // Clips whose length, derived from the file size, is under 1 are deleted with a
                // too-short toast, whatever the status.
                if (VoiceUtils.getVoiceLength(file.length()) < 1) {
                    Toast.makeText(getContext(), R.string.im_s_voice_time_short, Toast.LENGTH_LONG).show();
                    ImFileUtil.deleteFile(file);
                    reset();
                    return;
                }
                // VoiceTextView reports NORMAL when the finger lifts in the PRESS state, which
                // sends the clip; any other status (PRESS after a cancel, or -2) deletes the file.
                switch (status) {
                    case VoiceTextView.NORMAL:
                        if (file.exists() && file.length() > 0) {
                            // reset runs before sending, so the recorder is stopped and the file
                            // is complete before its path is attached.
                            reset();
                            Log.e("ImMainView", "file-->" + file.getAbsolutePath());
                            IMMessageRequestBody requestBody = new IMMessageRequestBody(ImSdk.sAppId);
                            requestBody.title = "您有一条语音消息";
                            requestBody.content = "语音";
                            requestBody.newsType = mSelfUser.getType();
                            requestBody.dataType = 2;
                            requestBody.receiverId = mOtherUser.getId();
                            requestBody.senderId = mSelfUser.getId();
                            requestBody.mAttach = file.getAbsolutePath();
                            requestBody.subDataType = 99;
                            sendMessage(requestBody);
                        }
                        break;
                    default:
                        Log.e("ImMainView", "delete_file-->" + file.getAbsolutePath());
                        ImFileUtil.deleteFile(file);
                        reset();
                        break;
                }
            }
        }

        /**
         * The recorder is stopped only when the dialog exists. Both fields are nulled, so later
         * getLevel calls return 0 and the next press builds a new dialog.
         */
        private void reset() {
            if (voiceDialog != null) {
                voiceDialog.dismiss();
                voiceDialog = null;
                audioRecordManager.stopRecord();
                audioRecordManager = null;
            }
        }

        /**
         * Feeds the dialog's level display; 0 when nothing is recording.
         */
        @Override
        public int getLevel() {
            if (audioRecordManager != null) {
                return audioRecordManager.getLevel();
            }
            return 0;
        }
    }


    /**
     * Ascending by saveTime, so index 0 is the oldest message. Collections.sort is stable, so
     * messages with equal times keep their current order.
     */
    private void sortMessages(List<IMMessage> messages) {
        Collections.sort(messages, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage o1, IMMessage o2) {
                if (o1.saveTime < o2.saveTime) {
                    return -1;
                } else if (o1.saveTime > o2.saveTime) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }
}

/*
 * Keeps the task cards of the current default user in one CardModel. The model loads its saved
 * JSON through SugarRecord, merges cards downloaded from the server and receives BP and ECG
 * contents taken from the newest local SDK database results. After a change it stores the JSON,
 * posts "card_change" on EventBus and, on the manager's paths, uploads the list. changeUser or
 * getCardModel must run before onResume, onClear, updateDevice or isHaveTaskCard, because those
 * read mCurrentModel directly.
 */
package com.cyberix.dfth_threeinone.card;

import com.cyberix.dfth_threeinone.card.bo.BoTaskCard;
import com.cyberix.dfth_threeinone.card.bp.BpData;
import com.cyberix.dfth_threeinone.card.bp.BpTaskCard;
import com.cyberix.dfth_threeinone.card.ecg.EcgData;
import com.cyberix.dfth_threeinone.card.ecg.EcgTaskCard;
import com.cyberix.dfth_threeinone.card.glu.GluTaskCard;
import com.elrinex.sdk.device.BindedDevice;
import com.cyberix.dfth_threeinone.manager.UserManager;
import com.cyberix.dfth_threeinone.network.DfthNetworkManager;
import com.elrinex.sdk.DfthSDKManager;
import com.elrinex.sdk.Others.Utils.PreferenceHandle;
import com.elrinex.sdk.database.DfthLocalDatabase;
import com.elrinex.sdk.dispatch.DfthServiceCallBack;
import com.elrinex.sdk.event.DfthMessageEvent;
import com.elrinex.sdk.model.bp.BpResult;
import com.elrinex.sdk.model.ecg.ECGResult;
import com.elrinex.sdk.network.response.DfthServiceResult;
import com.google.gson.Gson;
import com.pellefen.common.util.LogUtils;
import com.orm.SugarRecord;
import com.orm.annotation.Column;
import com.orm.annotation.Unique;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskCardManager {

    private static TaskCardManager sManager;
    /**
     * Model of the current user; replaced as a whole by changeUser.
     */
    private CardModel mCurrentModel;

    private TaskCardManager() {
    }

    public static TaskCardManager getManager() {
        if (sManager == null) {
            sManager = new TaskCardManager();
        }
        return sManager;
    }

    /**
     * The new model first reads the local row and then starts an asynchronous download that may
     * merge cards in later.
     */
    public  void changeUser() {
        mCurrentModel = new CardModel(UserManager.getInstance().getDefaultUser().getUserId());
    }

    public boolean isHaveTaskCard() {
        return mCurrentModel.getTaskCards().size() > 0;
    }

    /**
     * Type 0 refreshes card contents but keeps old content when a kind has no result.
     */
    public void onResume() {
        doHandleData(0);

    }

    /**
     * Type 1 refreshes like onResume but also empties the content of an existing card whose newest
     * result is missing.
     */
    public void onClear() {
        doHandleData(1);
    }

    /**
     * Fetches the newest BP result and the newest ECG results for second arguments 1 and 12, which
     * feed the S_ECG and T_ECG cards, then saves and uploads once after all three.
     */
    private void doHandleData(int type) {
        DfthLocalDatabase database = DfthSDKManager.getManager().getDatabase();

        BpResult bpResult = database.getLastestBpResult(mCurrentModel.mUserId);
        onMessage(DfthMessageEvent.create("bp_result_return", bpResult), type);
        ECGResult singleEcgResult = database.getLastestECGResult(mCurrentModel.mUserId, 1);
        onMessage(DfthMessageEvent.create("single_ecg_result_return", singleEcgResult), type);
        ECGResult ecgResult = database.getLastestECGResult(mCurrentModel.mUserId, 12);
        onMessage(DfthMessageEvent.create("ecg_result_return", ecgResult), type);

        mCurrentModel.save();
        mCurrentModel.upload();
    }

    public void updateDevice(CardType cardType) {
        // The stored card for this kind must be a DataTaskCard subtype for this cast.
        DataTaskCard taskCard = (DataTaskCard) mCurrentModel.getTaskCard(cardType);
        if (taskCard == null) {
            // Only T_ECG, S_ECG, BP, GLU and BO get a new card; for any other kind without a card
            // the method returns before saving or uploading.
            if (cardType.equals(CardType.T_ECG) || cardType.equals(CardType.S_ECG)) {
                taskCard = new EcgTaskCard();
            } else if (cardType.equals(CardType.BP)) {
                taskCard = new BpTaskCard();
            } else if (cardType.equals(CardType.GLU)) {
                taskCard = new GluTaskCard();
            } else if (cardType.equals(CardType.BO)) {
                taskCard = new BoTaskCard();
            } else if (cardType.equals(CardType.WEIGHT)) {
            }
            if (taskCard == null) {
                return;
            }
            // Setting type lets getTaskCard find this card later.
            taskCard.type = cardType.getType();
            mCurrentModel.mTaskCards.add(taskCard);
        }

        // Binding data is read from SDK preferences keyed by the device-type number as a string;
        // without an entry the binding fields stay as they were, but the card is still saved and
        // uploaded.
        String contents = PreferenceHandle.getString(String.valueOf(cardType.deviceType()), null);
        LogUtils.i("updateDevice - deviceType:"+cardType.deviceType()+" - content:" + contents);

        if (contents != null) {
            BindedDevice bindedDevice = new Gson().fromJson(contents, BindedDevice.class);

            taskCard.bindDevice = bindedDevice.getMacAddress();
            taskCard.bindTime = bindedDevice.getBindTime();
            taskCard.bindDeviceName = bindedDevice.getDeviceName();
            taskCard.bindDeviceVersion = bindedDevice.getDeviceVersion();
            taskCard.isVoice = bindedDevice.isVoiceDevice();
        }
        mCurrentModel.save();
        mCurrentModel.upload();
    }

    public CardModel getCardModel() {
        // Builds the model for the default user on first access.
        if (mCurrentModel == null) {
            changeUser();
        }
        return mCurrentModel;
    }

    /**
     * type is 0 from onResume and 1 from onClear.
     */
    private void onMessage(DfthMessageEvent event, int type) { // 处理 bp ecg
        String eventName = event.getEventName();
        if (eventName.equals("bp_result_return")) {
            BpResult result = (BpResult) event.getData();

            BpTaskCard bpTaskCard = (BpTaskCard) mCurrentModel.getTaskCard(CardType.BP);
            // A result creates the card if needed and copies pulse, diastolic, systolic and
            // measure time into its content.
            if (result != null) {
                if (bpTaskCard == null) {
                    bpTaskCard = new BpTaskCard();
                    bpTaskCard.type = CardType.BP.getType();
                    mCurrentModel.mTaskCards.add(bpTaskCard);
                }

                if (bpTaskCard.content == null) {
                    bpTaskCard.content = new BpData();
                }

                bpTaskCard.content.pluseRate = result.getPulseRate();
                bpTaskCard.content.diastolic = result.getDbp();
                bpTaskCard.content.systolic = result.getSbp();
                bpTaskCard.content.measureTime = result.getMeasureTime();
            } else if (bpTaskCard != null && type == 1) {
                bpTaskCard.content = null;
            }
        } else if (eventName.equals("single_ecg_result_return") || eventName.equals("ecg_result_return")) {
            ECGResult result = (ECGResult) event.getData();
            // The event name picks the ECG kind: the single event feeds S_ECG and the other feeds
            // T_ECG.
            CardType cardType = eventName.equals("single_ecg_result_return")? CardType.S_ECG: CardType.T_ECG;

            EcgTaskCard ecgTaskCard = (EcgTaskCard) mCurrentModel.getTaskCard(cardType);
            if (result != null) {
                if (ecgTaskCard == null) {
                    ecgTaskCard = new EcgTaskCard();
                    ecgTaskCard.type = cardType.getType();
                    mCurrentModel.mTaskCards.add(ecgTaskCard);
                }

                if (ecgTaskCard.content == null) {
                    ecgTaskCard.content = new EcgData();
                }

                ecgTaskCard.content.mMeasureTime = result.getMeasureStartTime();
                ecgTaskCard.content.mAverHr = result.getAverHr();
                // Doctor text is kept only for the four doctor statuses, or when service time is
                // above zero, doctor text exists and the status is not invalid; for example, an
                // invalid status with doctor text still clears mAnalysis.
                if (result.getDoctorAnalysisStatus() != null) {
                    ECGResult.DoctorResultStatus status = ECGResult.DoctorResultStatus.create(result.getDoctorAnalysisStatus());

                    if (status.equals(ECGResult.DoctorResultStatus.ECG_DOCTOR_ANALYSIS_NORMAL) ||
                            status.equals(ECGResult.DoctorResultStatus.ECG_DOCTOR_WARN) ||
                            status.equals(ECGResult.DoctorResultStatus.ECG_DOCTOR_ANALYSIS_EXCEPTION) ||
                            status.equals(ECGResult.DoctorResultStatus.ECG_DOCTOR_OAUTH_EXCEPTION) ||
                            ((result.getServiceTime() > 0) && (result.getDoctorResult() != null) && (!status.equals(ECGResult.DoctorResultStatus.ECG_DOCTOR_INVALID)))) {
                        ecgTaskCard.content.mAnalysis = result.getDoctorResult();
                    } else {
                        ecgTaskCard.content.mAnalysis = null;
                    }
                } else {
                    ecgTaskCard.content.mAnalysis = null;
                }
                ecgTaskCard.content.mSpCount = result.getMinHr();
                ecgTaskCard.content.mPvcCount = result.getMaxHr();
            } else if (ecgTaskCard != null && type == 1) {
                ecgTaskCard.content = null;
            }
        }
    }

    /**
     * One row per user: user_id is a unique column and content holds the cards as a JSON array,
     * while mTaskCards is the in-memory list rebuilt from and saved back to that JSON.
     */
    public static class CardModel {

        @Column(name = "user_id")
        @Unique
        private String mUserId;
        @Column(name = "content")
        private String mContent;

        private List<TaskCard> mTaskCards;

        /**
         * The no-argument constructor lets the ORM build instances when it reads rows.
         */
        public CardModel() {
            mTaskCards = new ArrayList<>();
        }

        /**
         * Local cards are loaded first, so the later download merges against them.
         */
        CardModel(String userID) {
            mTaskCards = new ArrayList<>();
            mUserId = userID;
            init();
            update();
        }

        private void init() {
            // Only the first stored row for the user is used; with no row the list stays empty.
            List<CardModel> models = SugarRecord.find(CardModel.class, "user_id = ?", mUserId);
            if (models != null && models.size() > 0) {
                mContent = models.get(0).mContent;
                initCards();
            }
        }

        private void initCards() {
            try {
                // Each element's "type" picks the class to parse into, and unknown types are
                // dropped; a JSON error, such as a missing "type", ends the loop and keeps only
                // the cards read before it.
                JSONArray array = new JSONArray(mContent);
                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String type = object.getString("type");
                    if (CardType.T_ECG.getType().equals(type) || CardType.S_ECG.getType().equals(type)) {
                        mTaskCards.add(gson.fromJson(object.toString(), EcgTaskCard.class));
                    } else if (CardType.BP.getType().equals(type)) {
                        mTaskCards.add(gson.fromJson(object.toString(), BpTaskCard.class));
                    } else if (CardType.GLU.getType().equals(type)) {
                        mTaskCards.add(gson.fromJson(object.toString(), GluTaskCard.class));
                    } else if (CardType.BO.getType().equals(type)) {
                        mTaskCards.add(gson.fromJson(object.toString(), BoTaskCard.class));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the whole list asynchronously; the response is ignored.
         */
        public void upload() {
            DfthNetworkManager.getManager().getService()
                    .updateCards(mUserId, mTaskCards)
                    .asyncExecute(new DfthServiceCallBack<Void>() {
                        @Override
                        public void onResponse(DfthServiceResult<Void> result) {

                        }
                    });
        }

        public void update() {
            DfthNetworkManager.getManager().getService()
                    .downloadCards(mUserId)
                    .asyncExecute(new DfthServiceCallBack<List<TaskCard>>() {
                        @Override
                        public void onResponse(DfthServiceResult<List<TaskCard>> result) {
                            // Merges only when the result code is 0 and the list is not empty. A
                            // remote card is added when there is no local card of its kind, and
                            // replaces the local one when the local updateTime is not newer, so
                            // ties go to the remote card (local 100, remote 100 means replaced).
                            // Unknown remote types map to BP through CardType.create. The merge is
                            // saved but not uploaded.
                            if (result.mResult == 0 && result.mData.size() > 0) {
                                for (TaskCard remoteCard : result.mData) {
                                    TaskCard card = getTaskCard(CardType.create(remoteCard.type));
                                    if (card == null) {
                                        mTaskCards.add(remoteCard);
                                    } else if (card.updateTime <= remoteCard.updateTime) {
                                        mTaskCards.remove(card);
                                        mTaskCards.add(remoteCard);
                                    }
                                }

                                save();
                            }
                        }
                    });
        }

        public void save() {
            // Content is rebuilt from the list before the row is written, so the stored JSON
            // matches memory.
            mContent = new Gson().toJson(mTaskCards);
            SugarRecord.update(this);
            // Listeners hear about every save, including those after a download merge.
            EventBus.getDefault().post(DfthMessageEvent.create("card_change"));
        }

        /**
         * Returns the first card whose type string matches, or null.
         */
        public TaskCard getTaskCard(CardType type) {
            for (TaskCard taskCard: mTaskCards) {
                if (type.getType().equals(taskCard.type)) {
                    return taskCard;
                }
            }
            return null;
        }

        public String getUserId() {
            return mUserId;
        }

        public String getContent() {
            return mContent;
        }

        /**
         * Returns the live list, so changes through it change the model.
         */
        public List<TaskCard> getTaskCards() {
            return mTaskCards;
        }
    }
}

/*
 * Navigation callbacks out of a chat; the ECG, doctor and patient targets receive the related
 * ImUser.
 */
package com.elrinex.im.listener;

import com.elrinex.im.entity.ImUser;
import com.elrinex.im.entity.message.ImECGResultMessage;

public interface ImChatJumpListener {
    void toAdvice();

    void toECG(ImUser imUser, ImECGResultMessage resultMessage);

    void toDoctor(ImUser imUser);

    void toPatient(ImUser imUser);

    void toImage();
}

/*
 * Message payload carrying a single text content field.
 */
package com.elrinex.im.entity.message;

public class ImChatMessage extends BaseImMessage {

    public String content;
}

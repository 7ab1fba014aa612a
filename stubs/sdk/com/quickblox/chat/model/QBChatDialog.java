// Stand-in for the QuickBlox SDK (not served by the registry): a dialog between chat users, with
// its messages kept in memory.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.exception.QBResponseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QBChatDialog implements Serializable {
    private String dialogId;
    private String name;
    private QBDialogType type = QBDialogType.PRIVATE;
    private List<Integer> occupantsIds = new ArrayList<>();
    private Integer userId;
    private Integer readerId;

    public String getDialogId() { return dialogId; }
    public void setDialogId(String dialogId) { this.dialogId = dialogId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public QBDialogType getType() { return type; }
    public void setType(QBDialogType type) { this.type = type; }
    public List<Integer> getOccupants() { return occupantsIds; }
    /** The user who created the dialog. */
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }

    /** Messages from others that the user the dialog was fetched for has not fetched yet. */
    public Integer getUnreadMessageCount() {
        List<QBChatMessage> messages = QBChatService.messagesOf(dialogId);
        int unread = 0;
        for (QBChatMessage message : messages.subList(QBChatService.lastRead(dialogId, readerId), messages.size())) {
            if (!message.getSenderId().equals(readerId)) unread++;
        }
        return unread;
    }
    public void setReaderId(Integer readerId) { this.readerId = readerId; }
    public void setOccupantsIds(List<Integer> occupantsIds) { this.occupantsIds = occupantsIds; }

    /** Sends a message from the signed-in chat user into this dialog. */
    public void sendMessage(QBChatMessage message) throws QBResponseException {
        if (QBChatService.getInstance().getUser() == null) throw new QBResponseException(401, "Not logged in to chat");
        message.setSenderId(QBChatService.getInstance().getUser().getId());
        QBChatService.messagesOf(dialogId).add(message);
    }
}

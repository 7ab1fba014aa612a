// Stand-in for the QuickBlox SDK (not served by the registry): a dialog between chat users, with
// its messages kept in memory.
package com.quickblox.chat.model;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QBChatDialog implements Serializable {
    private String dialogId;
    private String name;
    private QBDialogType type = QBDialogType.PRIVATE;
    private List<Integer> occupantsIds = new ArrayList<>();
    private Integer userId;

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

    /** Messages from others that the signed-in user has not fetched yet. */
    public Integer getUnreadMessageCount() {
        QBUser me = QBChatService.getInstance().getUser();
        int unread = 0;
        for (QBChatMessage message : QBChatService.messagesOf(dialogId)) {
            if (me == null || !me.getId().equals(message.getSenderId()) && message.getDateSent() > QBChatService.lastRead(dialogId, me.getId())) unread++;
        }
        return unread;
    }
    public void setOccupantsIds(List<Integer> occupantsIds) { this.occupantsIds = occupantsIds; }

    /** Sends a message from the signed-in chat user into this dialog. */
    public void sendMessage(QBChatMessage message) throws QBResponseException {
        if (QBChatService.getInstance().getUser() == null) throw new QBResponseException(401, "Not logged in to chat");
        message.setSenderId(QBChatService.getInstance().getUser().getId());
        message.setDateSent(System.currentTimeMillis());
        QBChatService.messagesOf(dialogId).add(message);
    }
}

// Stand-in for the QuickBlox SDK (not served by the registry): the chat session of the signed-in
// user, and the dialogs and messages kept in memory.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.core.Performer;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QBChatService {
    private static final QBChatService INSTANCE = new QBChatService();
    static final List<QBChatDialog> DIALOGS = new ArrayList<>();
    private static final Map<String, List<QBChatMessage>> MESSAGES = new HashMap<>();
    private static final Map<String, Integer> LAST_READ = new HashMap<>();
    private QBUser user;

    /** How many of the dialog's messages the user has fetched. */
    public static int lastRead(String dialogId, Integer userId) {
        Integer count = LAST_READ.get(dialogId + "/" + userId);
        return count == null ? 0 : count;
    }

    static void markRead(String dialogId, Integer userId) {
        LAST_READ.put(dialogId + "/" + userId, messagesOf(dialogId).size());
    }

    public static QBChatService getInstance() {
        return INSTANCE;
    }

    public static List<QBChatMessage> messagesOf(String dialogId) {
        List<QBChatMessage> messages = MESSAGES.get(dialogId);
        if (messages == null) {
            messages = new ArrayList<>();
            MESSAGES.put(dialogId, messages);
        }
        return messages;
    }

    /** A REST sign-in opens a session for this user, as a chat login does. */
    public void startSession(QBUser user) {
        this.user = user;
    }

    public QBUser getUser() {
        return user;
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public void login(QBUser login, QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            QBUser stored = QBUsers.find(login.getLogin());
            if (stored == null) throw new QBResponseException(401, "Unauthorized");
            login.setId(stored.getId());
            startSession(stored);
            return null;
        }).performAsync(callback);
    }

    public void logout(QBEntityCallback<Void> callback) {
        new Performer<Void>(() -> {
            user = null;
            return null;
        }).performAsync(callback);
    }
}

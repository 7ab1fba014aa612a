// Stand-in for the QuickBlox SDK (not served by the registry): dialogs created and listed for the
// signed-in chat user, and a dialog's messages.
package com.quickblox.chat;

import com.quickblox.chat.model.QBChatDialog;
import com.quickblox.chat.model.QBChatMessage;
import com.quickblox.chat.model.QBDialogType;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.request.QBRequestGetBuilder;

import java.util.ArrayList;

public final class QBRestChatService {
    private QBRestChatService() {
    }

    /** A private dialog between the same two users is the same dialog. */
    public static Performer<QBChatDialog> createChatDialog(QBChatDialog dialog) {
        return new Performer<>(() -> {
            if (!QBChatService.getInstance().isLoggedIn()) throw new QBResponseException(401, "Not logged in to chat");
            for (QBChatDialog existing : QBChatService.DIALOGS) {
                if (existing.getType() == dialog.getType() && existing.getOccupants().containsAll(dialog.getOccupants())
                        && dialog.getOccupants().containsAll(existing.getOccupants())) return existing;
            }
            dialog.setDialogId("dialog-" + (QBChatService.DIALOGS.size() + 1));
            dialog.setUserId(QBChatService.getInstance().getUser().getId());
            QBChatService.DIALOGS.add(dialog);
            return dialog;
        });
    }

    /**
     * The request builder is ignored: every matching dialog comes back in the order it was
     * created, whereas QuickBlox applies the builder's filters, sorting and paging.
     */
    public static Performer<ArrayList<QBChatDialog>> getChatDialogs(QBDialogType type, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            if (!QBChatService.getInstance().isLoggedIn()) throw new QBResponseException(401, "Not logged in to chat");
            Integer me = QBChatService.getInstance().getUser().getId();
            ArrayList<QBChatDialog> mine = new ArrayList<>();
            for (QBChatDialog dialog : QBChatService.DIALOGS) {
                if (dialog.getType() == type && dialog.getOccupants().contains(me)) {
                    dialog.setReaderId(me);
                    mine.add(dialog);
                }
            }
            return mine;
        });
    }

    /**
     * The builder is ignored here too, so all of the dialog's messages come back, with no limit or
     * skip.
     */
    public static Performer<ArrayList<QBChatMessage>> getDialogMessages(QBChatDialog dialog, QBRequestGetBuilder builder) {
        return new Performer<>(() -> {
            if (QBChatService.getInstance().isLoggedIn()) {
                QBChatService.markRead(dialog.getDialogId(), QBChatService.getInstance().getUser().getId());
            }
            return new ArrayList<>(QBChatService.messagesOf(dialog.getDialogId()));
        });
    }
}

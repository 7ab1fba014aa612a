// Stand-in for the QuickBlox SDK (not served by the registry): the chat users, kept in memory for
// this app process. A login is unique; signing in needs a registered login (the app's chat passwords
// are placeholders, so none is checked).
package com.quickblox.users;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.Performer;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;

import java.util.ArrayList;
import java.util.List;

public final class QBUsers {
    static final List<QBUser> USERS = new ArrayList<>();

    private QBUsers() {
    }

    public static QBUser find(String login) {
        for (QBUser user : USERS) {
            if (user.getLogin() != null && user.getLogin().equals(login)) return user;
        }
        return null;
    }

    public static Performer<QBUser> signUp(QBUser user) {
        return new Performer<>(() -> {
            if (user.getLogin() == null || user.getPassword() == null) throw new QBResponseException(422, "login and password are required");
            if (find(user.getLogin()) != null) throw new QBResponseException(422, "login has already been taken");
            QBUser stored = copy(user);
            // Unlike QuickBlox, whose server assigns user ids, the id here is the count of users
            // registered in this process plus one, so ids start again at 1 on every run.
            stored.setId(USERS.size() + 1);
            USERS.add(stored);
            user.setId(stored.getId());
            return copy(stored);
        });
    }

    public static Performer<QBUser> signIn(QBUser user) {
        return new Performer<>(() -> {
            QBUser stored = find(user.getLogin());
            if (stored == null) throw new QBResponseException(401, "Unauthorized");
            user.setId(stored.getId());
            QBChatService.getInstance().startSession(stored);
            return copy(stored);
        });
    }

    public static Performer<QBUser> getUserByLogin(String login) {
        return new Performer<>(() -> {
            QBUser stored = find(login);
            if (stored == null) throw new QBResponseException(404, "Entity you are looking for was not found");
            return copy(stored);
        });
    }

    static QBUser copy(QBUser user) {
        QBUser copy = new QBUser();
        copy.setId(user.getId());
        copy.setLogin(user.getLogin());
        copy.setFullName(user.getFullName());
        copy.setPassword(user.getPassword());
        copy.setWebsite(user.getWebsite());
        return copy;
    }
}

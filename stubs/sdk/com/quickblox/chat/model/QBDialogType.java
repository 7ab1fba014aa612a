// Stand-in for the QuickBlox SDK (not served by the registry): the kinds of chat dialog.
package com.quickblox.chat.model;

public enum QBDialogType {
    PRIVATE, GROUP
}

/*
 * Opens the one chat dialog passed in the intent, lists its messages as "sender: body" lines in a
 * plain list, and sends what the user types. Each send clears the field and reloads the whole
 * history through the REST service, and leaving with back reports RESULT_OK to the screen that
 * started it.
 */
package com.soldarel.connect.chat.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.request.QBRequestGetBuilder
import com.quickblox.users.model.QBUser
import com.soldarel.connect.R
import com.soldarel.connect.base.BaseActivity
import com.soldarel.connect.chat.utils.qb.QbUsersHolder
import com.soldarel.connect.model.dashboard.ChildDoctor
import com.soldarel.connect.model.dashboard.Children
import com.soldarel.connect.util.AppAndroidUtils

/** A chat with the doctor: the dialog's messages, and a field to send one. */
class ChatActivity : BaseActivity() {

    private lateinit var dialog: QBChatDialog
    private var opponent: QBUser? = null
    /**
     * Backing list of the message adapter; the adapter reads it directly, so it is changed in
     * place and then announced with notifyDataSetChanged.
     */
    private val lines = ArrayList<String>()

    companion object {
        private const val EXTRA_DIALOG = "dialog"
        private const val EXTRA_IS_NEW = "is_new"
        private const val EXTRA_DOCTOR = "doctor"
        private const val EXTRA_CHILD = "child"
        private const val EXTRA_OPPONENT = "opponent"

        // The caller's requestCode comes back with RESULT_OK when the user leaves with back.
        fun startForResult(activity: Activity, requestCode: Int, dialog: QBChatDialog, isNew: Boolean,
                           doctor: ChildDoctor, child: Children, opponent: QBUser) {
            activity.startActivityForResult(Intent(activity, ChatActivity::class.java)
                .putExtra(EXTRA_DIALOG, dialog)
                .putExtra(EXTRA_IS_NEW, isNew)
                .putExtra(EXTRA_DOCTOR, doctor)
                .putExtra(EXTRA_CHILD, child)
                .putExtra(EXTRA_OPPONENT, opponent), requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat)
        // Required: a missing dialog extra makes this cast fail, while a missing opponent or
        // doctor only leaves null.
        dialog = intent.getSerializableExtra(EXTRA_DIALOG) as QBChatDialog
        opponent = intent.getSerializableExtra(EXTRA_OPPONENT) as QBUser?
        val doctor = intent.getParcelableExtra<ChildDoctor>(EXTRA_DOCTOR)
        // The title is the doctor's formatted name when AppAndroidUtils gives one, else the
        // dialog's name, else empty.
        setUpActivityToolBar(AppAndroidUtils.getDoctorNameWithDr(doctor?.doctor_name, doctor?.specialization) ?: dialog.name ?: "")
        findViewById<ListView>(R.id.listViewMessages).adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, lines)
        findViewById<android.view.View>(R.id.buttonSend).setOnClickListener { send() }
        loadMessages()
    }

    private fun loadMessages() {
        QBRestChatService.getDialogMessages(dialog, QBRequestGetBuilder()).performAsync(object : QBEntityCallback<ArrayList<QBChatMessage>> {
            override fun onSuccess(messages: ArrayList<QBChatMessage>, params: Bundle?) {
                // Replaces all lines with the latest history instead of appending, so repeated
                // loads never duplicate messages.
                lines.clear()
                lines.addAll(messages.map { "${senderName(it.senderId)}: ${it.body}" })
                (findViewById<ListView>(R.id.listViewMessages).adapter as ArrayAdapter<*>).notifyDataSetChanged()
            }

            override fun onError(e: QBResponseException) {
                showSnackBar(e.message)
            }
        })
    }

    /**
     * Messages from the opponent use the opponent's full name, and any other sender is looked up
     * in QbUsersHolder. A null sender is looked up as -1, and a sender missing from the holder or
     * without a full name shows the "you" string.
     */
    private fun senderName(senderId: Int?): String =
        if (senderId != null && senderId == opponent?.id) opponent?.fullName ?: "" else
            QbUsersHolder.getUserById(senderId ?: -1)?.fullName ?: getString(R.string.you)

    private fun send() {
        val field = findViewById<EditText>(R.id.editTextMessage)
        val text = field.text.toString().trim()
        // Blank or whitespace-only input sends nothing.
        if (text.isEmpty()) return
        try {
            dialog.sendMessage(QBChatMessage().apply { body = text })
            field.setText("")
            // The field is cleared only after sendMessage returns, and the whole history is
            // fetched again so the new message shows up.
            loadMessages()
        } catch (e: QBResponseException) {
            showSnackBar(e.message)
        }
    }

    override fun onBackPressed() {
        // Set before the default back handling finishes the screen, so the caller sees RESULT_OK.
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}

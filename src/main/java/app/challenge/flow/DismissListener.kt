package app.challenge.flow

import android.content.DialogInterface

/**
 * A dialog button that only dismisses its dialog. The index tells the callers apart and changes
 * nothing.
 */
class DismissListener(private val index: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

typealias DialogDismissListener = DismissListener

typealias ChallengeDialogListener = DismissListener

typealias ButtonClickListener = DismissListener

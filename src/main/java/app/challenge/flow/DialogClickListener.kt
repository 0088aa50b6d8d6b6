package app.challenge.flow

import android.content.DialogInterface

/**
 * A dialog button that reports its choice to onResult. Index 0 reports true and any other index
 * reports false, as a cancel button does.
 */
class DialogClickListener(private val index: Int, private val onResult: (Boolean) -> Unit) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        onResult(index == 0)
    }
}

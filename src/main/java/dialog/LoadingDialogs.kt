package dialog

import android.app.Dialog
import android.content.Context
import com.meldemex.hongtang.util.CustomProgressDialog

object LoadingDialogs {
    fun create(context: Context, message: String): Dialog =
        CustomProgressDialog.createLoadingDialog(context, message)
}

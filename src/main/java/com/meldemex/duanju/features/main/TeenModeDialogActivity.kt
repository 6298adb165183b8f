/*
 * Shows a bottom sheet dialog on top of an otherwise empty activity, so the sheet can be opened by
 * starting this activity. onCreate builds the sheet and wires its open button to the teen settings
 * screen and its close button to dismissal. Every dismissal finishes the activity, so the activity
 * lasts only as long as the sheet.
 */
package com.meldemex.duanju.features.main

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.meldemex.duanju.features.user.TeenagersSettingActivity
import com.meldemex.hongbao.databinding.DialogTeenModeLayoutBinding

class TeenModeDialogActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The blank full-screen frame is the activity's only content; everything visible comes
        // from the sheet.
        this.setContentView(FrameLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        LogUtils.i("TeenModeDialogActivity，show")


        val binding = DialogTeenModeLayoutBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(this)

        dialog.setContentView(binding.root)


        binding.btnOpen.setOnClickListener { view ->
           this@TeenModeDialogActivity.onOpenClicked(view)
        }

        binding.btnClose.setOnClickListener { view ->
            this@TeenModeDialogActivity.onCloseClicked(dialog, view)
        }

        // Without this finish, an empty activity would stay on screen after the sheet closes.
        dialog.setOnDismissListener { dialogInterface ->
          this@TeenModeDialogActivity.onDialogDismissed(dialogInterface)
        }

        dialog.show()
    }


    /**
     * The sheet is not dismissed here, so it is still showing when the user returns from settings.
     */
    private fun onOpenClicked(view: View) {
        val intent = Intent(
            this@TeenModeDialogActivity,
            TeenagersSettingActivity::class.java
        )

        startActivity(intent)
    }


    /**
     * Closing goes through the dismiss listener, which then finishes the activity.
     */
    private fun onCloseClicked(dialog: BottomSheetDialog, view: View) {
        dialog.dismiss()
    }


    private fun onDialogDismissed(dialogInterface: DialogInterface) {
        finish()
    }
}

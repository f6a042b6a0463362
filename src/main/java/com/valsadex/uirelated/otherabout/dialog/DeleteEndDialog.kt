/*
 * Shows a dialog reporting the end of a delete, with a localized title and an OK button that
 * dismisses it. If the FileNode list is non-empty, the body shows a failure prompt followed by the
 * list's size.
 */
package com.valsadex.uirelated.otherabout.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode
import com.valsadex.orico.R
import com.valsadex.orico.databinding.DialogDeleteEndBinding
import com.valsadex.uirelated.otherabout.Language.Strings
import com.valsadex.uirelated.otherabout.valsadexUtil.UtilTools

/**
 * 删除提示操作
 */
class DeleteEndDialog(context: Context, val list:List<FileNode>) : BaseDialog(context, R.style.wdDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Color 0 is fully transparent, so this removes the window's default background.
        window?.setBackgroundDrawable(ColorDrawable(0))

        val binding: DialogDeleteEndBinding = DialogDeleteEndBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val m = window?.attributes
        // 260dp is converted to pixels for the screen density, while the height keeps its existing
        // value.
        m?.width = UtilTools.dp2px(context, 260f)
        window?.attributes = m

        binding.comfirm.text = Strings.getString(R.string.App_Button_OK,context)


        binding.title.text = Strings.getString(R.string.Delete_End_Title,context)

        // An empty list keeps the layout's own content text. A list of three nodes shows the
        // prompt followed by ：3.
        if (!list.isEmpty()){

            binding.conetent.text = Strings.getString(R.string.Delete_End_Failed_Prompt,context)+"："+list.size

        }

        binding.comfirm.setOnClickListener {
            this.dismiss()
        }

    }

}

/*
 * Shows read-only details of one FileNode: its name, its size when it is a file, its time, its
 * device path and, for local nodes of type 1 or 2, its pixel dimensions. onCreate inflates the
 * view binding, fills each row with a localized title and a value from the node, and hides the
 * rows that do not apply. The close button dismisses the dialog.
 */
package com.valsadex.uirelated.functionview.filemanager.fileshow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;

import com.valsadex.logicrelated.system.fileacceptandoperation.bean.FileNode;
import com.valsadex.orico.R;
import com.valsadex.orico.databinding.DialogFileDetailsBinding;
import com.valsadex.uirelated.otherabout.Language.Strings;

public class FileDetailsDialog extends Dialog {

    private FileNode fileNode;
    /**
     * Set in onCreate; null until then.
     */
    DialogFileDetailsBinding binding;

    public FileDetailsDialog(Context context, FileNode fileNode) {
        super(context, R.style.wdDialog);
        this.fileNode = fileNode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogFileDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.close.setOnClickListener(v -> {
            dismiss();
        });
        binding.fileNameTitle.setText(Strings.getString(R.string.File_Operate_Label_Sort_Name,getContext()));
        binding.fileNameValue.setText(fileNode.getmFileName());
        // For a node that is not a file, both size views are hidden rather than left blank.
        if(fileNode.isFile()){
            binding.fileSizeTitle.setText(Strings.getString(R.string.File_Operate_Label_Sort_Size,getContext()));
            binding.fileSizeValue.setText(fileNode.getmFileSize());
        }else{
            binding.fileSizeTitle.setVisibility(View.GONE);
            binding.fileSizeValue.setVisibility(View.GONE);
        }
        binding.fileTimeTitle.setText(Strings.getString(R.string.update_time_label,getContext()));
        binding.fileTimeValue.setText(fileNode.getmFileTime());
        binding.filePathTitle.setText(Strings.getString(R.string.path_label,getContext()));
        binding.filePathValue.setText(fileNode.getmFileDevPath());
        // Dimensions are read straight from the path, so only local nodes qualify. Type 2 goes
        // through MediaMetadataRetriever and type 1 through bitmap bounds.
        if(fileNode.isLocal() && (fileNode.getmFileTypeMarked()==1 || fileNode.getmFileTypeMarked()==2)){
            binding.fileResolutionTitle.setText(Strings.getString(R.string.resolution_label,getContext()));
            binding.fileResolutionValue.setText(getFileReslution(fileNode.getmFileTypeMarked(),fileNode.getmFileDevPath()));
        }else{
            binding.fileResolutionTitle.setVisibility(View.GONE);
            binding.fileResolutionValue.setVisibility(View.GONE);
        }
    }
    /**
     * Returns "width*height" as text, for example "1920*1080"; any type other than 1 or 2 gives an
     * empty string.
     */
    private String getFileReslution(int fileType,String path){
        String result = "";
        if(fileType==2){
            try{
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(path);
                String h = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String w = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                result = w + "*" + h;
            }catch (Exception e){
                result = "0*0";
            }
        }else if(fileType==1){
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes only the header dimensions and allocates no pixels. If the file cannot be
            // decoded, outWidth and outHeight stay -1, giving "-1*-1".
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path,options);
            result = options.outWidth + "*" + options.outHeight;
        }
        return result;
    }
}

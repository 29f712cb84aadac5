/*
 * Lets the user pick an image source for a form element. The dialog's content is a list of two
 * rows built from maps of icon and label, with camera first and gallery second. A tap on a row
 * starts the matching external app through the hosting activity and then closes the dialog. For
 * the camera, a new file is created and its path is stored on the element before the capture
 * starts.
 */
package br.com.sytezo.mobile.core.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import br.com.sytezo.mobile.core.R;
import br.com.sytezo.mobile.core.semantic.SemanticElementItem;
import br.com.sytezo.mobile.core.util.Constants;
import br.com.sytezo.mobile.core.util.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog offering two image sources, camera or gallery; results arrive in the activity's
 * onActivityResult under the camera and gallery request codes of Constants.
 */
public class ImagePickerDialogFragment extends DialogFragment implements AdapterView.OnItemClickListener {

    /**
     * Element whose K receives the camera file path. It may be left null, and then no path is
     * stored.
     */
    private SemanticElementItem semanticElementItem;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Row order here decides the positions handled in onItemClick: 0 is camera and 1 is
        // gallery.
        List<HashMap<String, Object>> optionsMap = new ArrayList<>();

        HashMap<String, Object> option = new HashMap<>();
        option.put("icon", R.drawable.ic_take_picture);
        option.put("description", getContext().getString(R.string.image_src_camera));
        optionsMap.add(option);

        option = new HashMap<>();
        option.put("icon", R.drawable.ic_image_from_gallery);
        option.put("description", getContext().getString(R.string.image_src_gallery));
        optionsMap.add(option);

        // The layout's root must itself be a ListView, since it is cast below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.image_picker_layout, null);
        builder.setView(view);

        ListView listView = (ListView) view;
        // The keys "icon" and "description" pair in order with item_icon and item_description in
        // each row.
        ListAdapter adapter = new SimpleAdapter(getContext(),
                optionsMap,
                R.layout.image_picker_item_layout,
                new String[]{"icon", "description"},
                new int[]{R.id.item_icon, R.id.item_description});
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        return builder.create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // If no app handles the capture intent, nothing starts and the dialog just closes.
                if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    File photoFile = null;
                    try {
                        // An IOException leaves photoFile null, which leads to the error toast
                        // below.
                        photoFile = ImageUtil.createImageFile(getActivity());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photoFile != null) {

                        // The file path is saved on the element before the capture starts, so the
                        // result handler can locate the photo written to EXTRA_OUTPUT; a cancelled
                        // capture gives K back its earlier value.
                        if (semanticElementItem != null) {
                            // Initializing path object
                            semanticElementItem.getElement().setK(photoFile.getAbsolutePath());
                        }

                        Uri uriFile = Uri.fromFile(photoFile);
                        Log.d("PIC", "Path : " + uriFile.toString());
                        // EXTRA_OUTPUT makes the camera app write the full image into this file.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                        // Started on the activity, not the fragment, so the result reaches the
                        // activity's onActivityResult after this dialog is gone.
                        getActivity().startActivityForResult(takePictureIntent, Constants.PICK_IMAGE_FROM_CAMERA_REQUEST_CODE);
                    } else {
                        Toast.makeText(getActivity(), "Houve um problema ao abrir a aplicação de câmera.", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
            case 1:
                /** getting image from gallery */
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                // Any image MIME type is accepted.
                i.setType("image/*");

                if (i.resolveActivity(getActivity().getPackageManager()) != null) {
                    getActivity().startActivityForResult(i, Constants.PICK_IMAGE_FROM_GALLERY_REQUEST_CODE);
                }
                break;
        }

        // Runs for every row, also when no app could be started.
        dismiss();
    }

    public SemanticElementItem getSemanticElementItem() {
        return semanticElementItem;
    }

    public void setSemanticElementItem(SemanticElementItem semanticElementItem) {
        this.semanticElementItem = semanticElementItem;
    }
}

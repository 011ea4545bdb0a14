// Stand-in for talex.zsw.basecore's RxDialogChooseImage (the library is not served by any registry).
package talex.zsw.basecore.view.dialog.rxdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import talex.zsw.basecore.interfaces.OnSimpleListener;
import talex.zsw.basecore.util.PermissionHelper;
import talex.zsw.basecore.util.PhotoTool;

/**
 * Offers camera, gallery or cancel. The camera result comes back to the activity as request 5001
 * (the picture is at PhotoTool.imageUriFromCamera), the gallery pick as request 5002.
 */
public class RxDialogChooseImage extends Dialog {
    private final Activity mActivity;

    public RxDialogChooseImage(Activity activity) {
        super(activity);
        mActivity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        addButton(root, "拍照", new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                PhotoTool.imageUriFromCamera = mActivity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoTool.imageUriFromCamera);
                mActivity.startActivityForResult(intent, 5001);
            }
        });
        addButton(root, "从相册选择", new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                mActivity.startActivityForResult(intent, 5002);
            }
        });
        addButton(root, "取消", new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
    }

    private void addButton(LinearLayout root, String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        root.addView(button, new LinearLayout.LayoutParams(-1, -2));
    }

    /** Shows the dialog once the camera and storage permissions are granted. */
    public void showWithPermission() {
        PermissionHelper.check(new OnSimpleListener() {
            @Override public void doSomething() {
                show();
            }
        }, "android.permission-group.CAMERA", "android.permission-group.STORAGE");
    }
}

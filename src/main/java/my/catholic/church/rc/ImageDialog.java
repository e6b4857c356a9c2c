/*
 * Builds a dialog without a title bar, stretched to the full window, that shows the bitmap passed
 * to the constructor and dismisses on a tap on the image.
 */
package my.catholic.church.rc;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows the tapped image large; a tap on it closes the dialog.
 */
public class ImageDialog extends Dialog {

    public Activity c;
    Bitmap bitmap;
    ImageView iv_zoom;

    public ImageDialog(Activity a, Bitmap bitmap) {
        super(a);
        this.c = a;
        this.bitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_image);
        // Without this the dialog wraps its content; MATCH_PARENT in both directions makes it fill
        // the screen so the image shows large.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iv_zoom = (ImageView) findViewById(R.id.iv_zoom);
        // A null bitmap leaves the view showing no image.
        iv_zoom.setImageBitmap(bitmap);
        iv_zoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

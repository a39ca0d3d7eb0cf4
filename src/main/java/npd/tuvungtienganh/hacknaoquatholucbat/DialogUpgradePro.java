/*
 * Full-screen upgrade offer shown as a dialog fragment. onCreateDialog builds a cancelable dialog
 * from its layout and wires a back icon that dismisses it. It also wires an upgrade button that
 * opens the store page of a fixed package and fills in the struck-through original price line.
 * addLaunchVersionPro tries the market: scheme first and falls back to the web store URL.
 */
package npd.tuvungtienganh.hacknaoquatholucbat;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class DialogUpgradePro extends DialogFragment {
    /**
     * Set in onCreateDialog and returned to the fragment, so the fragment owns showing and
     * dismissing it.
     */
    Dialog dialog;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_upgrade_pro);
        // The transparent background plus MATCH_PARENT width and height let the layout itself fill
        // the whole screen instead of sitting in a framed dialog box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the other window settings; only width and
        // height are then overridden.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.findViewById(R.id.imgBack).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUpgradePro.this.dismiss();
                    }
                }
        );
        dialog.findViewById(R.id.btnUpgrade).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addLaunchVersionPro("npd.tuvungtienganh.hacknaotienganhquatho_pro");
                    }
                }
        );
        ((TextView) dialog.findViewById(R.id.txtPriceUndiscount)).setText(Html.fromHtml("Giá gốc: <del>100.000VNĐ</del>"));

        return dialog;

    }

    public void addLaunchVersionPro(String UweAppsPackageName) {
        try {
            // The market: scheme opens the store app; if no activity handles it, startActivity
            // throws ActivityNotFoundException and the web URL is opened in its place.
            Uri uri = Uri.parse("market://details?id=" + UweAppsPackageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + UweAppsPackageName);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }
}

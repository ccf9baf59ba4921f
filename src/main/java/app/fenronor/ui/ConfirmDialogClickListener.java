package app.fenronor.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ws.divyabharat.R;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final PurchaseFragment fragment;

    public ConfirmDialogClickListener(PurchaseFragment purchaseFragment) {
        this.fragment = purchaseFragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ((TextView) ((Toolbar) fragment.f().findViewById(R.id.toolbar)).findViewById(R.id.txtTitle)).setText(fragment.r().getString(R.string.divya_fenronor));
        FenronorFragment lFragment = new FenronorFragment(false);
        b.l.a.i_2 fm = (b.l.a.i_2) fragment.f().i();
        if (fm == null) {
            throw null;
        }
        b.l.a.n ft = new b.l.a.a_2(fm);
        ft.a(R.id.frameLayout, lFragment);
        ft.a();
    }
}

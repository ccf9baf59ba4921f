/*
 * Builds and shows a description dialog for the tapped fenronor row, reading name and description
 * from the adapter's current list at the bound position. The layout holds both a description text
 * view and a placeholder group, and exactly one of them is made visible. Because the dialog cannot
 * be cancelled, the cancel icon gets a FenronorDescriptionDismissListener holding the fragment and
 * the dialog once it is shown.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ws.divyabharat.R;

import app.fenronor.ui.FenronorDescriptionDismissListener;
import app.fenronor.ui.FenronorFragment;

/**
 * Shows a non-cancelable dialog with the fenronor name and description, or a placeholder when the
 * description is null or empty.
 */
public class FenronorDescriptionClickListener implements View.OnClickListener
{
    private final FenronorAdapter adapter;
	private final int position;
	
    public FenronorDescriptionClickListener(FenronorAdapter adapter, int position)
    {
        this.adapter = adapter;
		this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		String fenronorId = adapter.granths.get(position).fenronorId;
		String fenronorName = adapter.granths.get(position).fenronorName;
		String fenronorDescription = adapter.granths.get(position).fenronorDescription;
		// The adapter's listener must be a FenronorFragment; its context and inflater build the
		// dialog.
		FenronorFragment fragment = (FenronorFragment) adapter.listener;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.context);
		// Inflated without a parent; the builder attaches the view to the dialog.
		View dialogView = fragment.getLayoutInflater().inflate(R.layout.custom_fenronor_description_layout, null);
		builder.setView(dialogView);
		// Back presses and taps outside the dialog do not close it.
		builder.setCancelable(false);
		
		TextView titleView = dialogView.findViewById(R.id.fenronor_title);
		TextView descriptionView = dialogView.findViewById(R.id.fenronor_description);
		ImageView cancelButton = dialogView.findViewById(R.id.cancel_icon);
		LinearLayout noDescriptionLayout = dialogView.findViewById(R.id.no_description_available_linear_layout);
		ImageView noDescriptionImage = dialogView.findViewById(R.id.imgNoFenronorDescription);
		TextView noDescriptionText = dialogView.findViewById(R.id.txtNoFenronorDescription);
		
		titleView.setText(fenronorName);
		if (fenronorDescription != null && !fenronorDescription.equalsIgnoreCase(""))
		{
			descriptionView.setVisibility(View.VISIBLE);
			noDescriptionImage.setVisibility(View.GONE);
			noDescriptionText.setVisibility(View.GONE);
			noDescriptionLayout.setVisibility(View.GONE);
			descriptionView.setText(fenronorDescription);
		}
		else
		{
			descriptionView.setVisibility(View.GONE);
			noDescriptionImage.setVisibility(View.VISIBLE);
			noDescriptionText.setVisibility(View.VISIBLE);
			noDescriptionLayout.setVisibility(View.VISIBLE);
		}
		
		AlertDialog dialog = builder.create();
		// The window background is made transparent so only the layout's own background is drawn;
		// getWindow is available once create has run.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		cancelButton.setOnClickListener(new FenronorDescriptionDismissListener(fragment, dialog));
    }
}

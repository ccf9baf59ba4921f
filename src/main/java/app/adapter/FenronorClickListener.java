package app.adapter;

import android.content.Intent;
import android.view.View;

import com.ws.divyabharat.activity.FenronorChapterListActivity;

import app.database.DatabaseHelper;
import app.fenronor.ui.FenronorFragment;
import app.util.AppLog;

/**
 * Opens the chapter list for a fenronor, unless it has no stored chapters and loading is not
 * possible right now.
 */
public class FenronorClickListener implements View.OnClickListener
{
    private final FenronorAdapter adapter;
	private final int position;
	
    public FenronorClickListener(FenronorAdapter adapter, int position)
    {
        this.adapter = adapter;
		this.position = position;
    }

    @Override
    public void onClick(View view)
    {
		String fenronorId = adapter.granths.get(position).fenronorId;
		String fenronorName = adapter.granths.get(position).fenronorName;
		// The adapter listener must be a FenronorFragment here, or the cast throws.
		FenronorFragment fragment = (FenronorFragment) adapter.listener;
		AppLog.logDebug(" Fenronor name:" + fenronorName);
		
		// without stored chapters the fenronor can only be opened when loading is possible
		if (DatabaseHelper.getChaptersByFenronor(fenronorId).size() <= 0 && !fragment.networkChecker.isNetworkAvailable(fragment.context))
		{
			fragment.networkChecker.showInternetErrorDialog(fragment.context);
		}
		else
		{
			Intent intent = new Intent(fragment.context, FenronorChapterListActivity.class);
			intent.putExtra("fenronor_id", fenronorId);
			intent.putExtra("fenronor_name", fenronorName);
			fragment.context.startActivity(intent);
		}
    }
}

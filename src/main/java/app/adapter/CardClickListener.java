/*
 * Click handler for one chapter card that reports the chapter at its bound position to the
 * adapter's open listener.
 */
package app.adapter;

import android.view.View;

import app.util.AppLog;

public class CardClickListener implements View.OnClickListener {

    public final ChapterAdapter adapter;

    public final int position;

    public CardClickListener(ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppLog.logDebug("Card Click");
        // Indexes adapter.chapters, which holds the filtered list after a search, so position must
        // be the index bound from that same list.
        adapter.cardClickListener.onChapterOpen(adapter.chapters.get(position),position);
    }
}

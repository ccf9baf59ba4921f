/*
 * Click handler for a chapter row's download area; it passes the chapter at its bound position,
 * read from the adapter's current list, to the adapter's download listener.
 */
package app.adapter;

import android.view.View;

public class CardDownloadListener implements View.OnClickListener {

    public final ChapterAdapter adapter;

    public final int position;

    public CardDownloadListener(ChapterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.downloadListener.onChapterDownloadClick(adapter.chapters.get(position), position);
    }
}

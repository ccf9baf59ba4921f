package app.listener;

import app.model.ResultList;

/**
 * Asks for a chapter to be downloaded, given the chapter and its position.
 */
public interface ChapterDownloadClickListener {
    void onChapterDownloadClick(ResultList selectedItem, int index);
}

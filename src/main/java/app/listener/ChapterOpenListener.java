package app.listener;

import app.model.ResultList;

/**
 * Opens a chapter's shlok list, given the chapter and its position.
 */
public interface ChapterOpenListener {
    void onChapterOpen(ResultList selectedItem, int index);
}

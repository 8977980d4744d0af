package selection;

/**
 * What the bookmark picker reports when the user submits: the article (video) it was opened for,
 * if any, and whether the article now sits in at least one bookmark folder. Posted on
 * BookmarkEventHub; cards and screens showing that article update their collected state from it.
 */
public class BookmarkSelectionResult {

    private Long articleId;

    private boolean hasSelection;

    public Long getArticleId() {
        return articleId;
    }

    public void setArticleId(Long articleId) {
        this.articleId = articleId;
    }

    public boolean getHasSelection() {
        return hasSelection;
    }

    public void setHasSelection(boolean hasSelection) {
        this.hasSelection = hasSelection;
    }
}
